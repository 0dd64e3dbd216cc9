package com.app.shanghai.metro.output;

import com.app.shanghai.metro.base.BaseResponse;
import java.util.List;

/**
 * The cities (merchants) whose ride codes the app offers.
 */
public class MerchantListResp extends BaseResponse {
    public List<QrMarchant> data;
}
