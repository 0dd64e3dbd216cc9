/*
 * Server reply with the signed-in rider's profile and pay state; every field is public, yet only
 * currentQrType has a setter.
 */
package com.app.shanghai.metro.output;

import com.app.shanghai.metro.base.BaseResponse;

/**
 * The signed-in rider: mobile, real-name state (isCertBody "1"), metro pay (isOpenMetropay "1",
 * metropayType "metropay", "unionmetropay" or "wechatmetropay") and the other cities' opened flags.
 */
public class GetUserInfoRes extends BaseResponse {
    public String userId;
    public String userMobile;
    public String nickName;
    public String sex;
    public String headImgUrl;
    /**
     * These flags are strings and are compared with "1", not read as booleans; isShowHelp is the
     * only boolean field.
     */
    public String isCertBody;
    public String isOpenMetropay;
    public String metropayType;
    public boolean isShowHelp;
    public String isOpenSjBusAlipay;
    public String isOpenSjBusUnion;
    public String isOpenNingBo;
    public String currentQrType;

    public void setCurrentQrType(String currentQrType) {
        this.currentQrType = currentQrType;
    }

    @Override
    public String toString() {
        // Leaves out the nickname, sex, head image and the other cities' flags, so a logged line
        // shows only the error and pay state.
        return "GetUserInfoRes{errCode=" + errCode + ", errMsg=" + errMsg + ", userId=" + userId
                + ", userMobile=" + userMobile + ", isCertBody=" + isCertBody + ", isOpenMetropay="
                + isOpenMetropay + ", metropayType=" + metropayType + "}";
    }
}
