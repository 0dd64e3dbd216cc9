/*
 * Response carrying a line's stations as an ArrayList of Station entries.
 */
package com.app.shanghai.metro.output;

import com.app.shanghai.metro.base.BaseResponse;
import java.util.ArrayList;
import java.util.List;

public class getLineDetailRes extends BaseResponse {
    public ArrayList<Station> stationList;
}
