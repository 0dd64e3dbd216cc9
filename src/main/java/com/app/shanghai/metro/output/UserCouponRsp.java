package com.app.shanghai.metro.output;

import com.app.shanghai.metro.base.BaseResponse;

import java.util.List;

/**
 * A page of the rider's coupons and the number of pages.
 */
public class UserCouponRsp extends BaseResponse {
    public List<UserCoupon> data;
    public int totalPage;
}
