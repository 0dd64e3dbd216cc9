/*
 * isHide is a boxed Boolean, so an absent value is null rather than false.
 */
package com.app.shanghai.metro.output;

import com.app.shanghai.metro.base.BaseResponse;

public class IsHideQrcodeMenuRes extends BaseResponse {
    public Boolean isHide;
}
