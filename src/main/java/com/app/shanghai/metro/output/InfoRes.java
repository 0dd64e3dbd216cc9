/*
 * Server reply holding the list of metro news items.
 */
package com.app.shanghai.metro.output;

import com.app.shanghai.metro.base.BaseResponse;
import java.util.List;

public class InfoRes extends BaseResponse {
    public List<MetroInfo> infoList;
}
