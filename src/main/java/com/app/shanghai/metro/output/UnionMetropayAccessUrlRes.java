/*
 * Response carrying one page URL beside BaseResponse's shared fields.
 */
package com.app.shanghai.metro.output;

import com.app.shanghai.metro.base.BaseResponse;

public class UnionMetropayAccessUrlRes extends BaseResponse {
    public String unionPageUrl;
}
