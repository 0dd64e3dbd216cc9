package com.app.shanghai.metro.base;

import java.io.Serializable;

/**
 * Every reply of the app's server: errCode "9999" is a success, any other code comes with errMsg.
 */
public class BaseResponse implements Serializable {
    public String errCode;
    public String errMsg;

    public String getErrCode() {
        return errCode;
    }
}
