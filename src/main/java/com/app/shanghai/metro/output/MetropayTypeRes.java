/*
 * The Shanghai pay methods, plus limitMessage, a text the server sends with them.
 */
package com.app.shanghai.metro.output;

import com.app.shanghai.metro.base.BaseResponse;
import java.util.List;

public class MetropayTypeRes extends BaseResponse {
    public List<MetropayType> metropayTypeList;
    public String limitMessage;
}
