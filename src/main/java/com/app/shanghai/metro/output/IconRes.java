/*
 * Server reply holding the entries of the home page's icon grid.
 */
package com.app.shanghai.metro.output;

import com.app.shanghai.metro.base.BaseResponse;
import java.util.List;

public class IconRes extends BaseResponse {
    public List<HomeIcon> iconList;
}
