package com.app.shanghai.metro.output;

import com.app.shanghai.metro.base.BaseResponse;
import java.util.List;

/**
 * The award items the exit page offers.
 */
public class TMarketRes extends BaseResponse {
    public List<TMarketModel> marketList;
}
