/*
 * Serves as the base for request objects. Parameters given to addParam are kept in a map and
 * copied onto the HTTP request's params when setRequest runs, and cancel aborts that request.
 * Parameters added after setRequest are only stored and are not written, so addParam calls must
 * come first.
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.client.module.req;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.methods.HttpRequestBase;

/**
 * 所有请求都可能使用到的一些字段
 */
public class BaseReq {
    protected HttpRequestBase request;
    protected Map<String, Object> params;

    /**
     * 设置请求内容，并写入已保存的参数
     */
    public final void setRequest(HttpRequestBase request) {
        this.request = request;

        if (this.request != null) {
            // get request params
            if (this.request.getParams() != null) {
                if(params!=null) {
                    for (Map.Entry<String, Object> paramEntry : params.entrySet()) {
                        this.request.getParams().setParameter(paramEntry.getKey(), paramEntry.getValue());
                    }
                }
            }
        }
    }

    /**
     * 取消请求
     *
     */
    public final void cancel() {
        // Before setRequest, or after setRequest(null), there is no request to abort and cancel
        // does nothing.
        if (request != null) {
            request.abort();
        }
    }

    /**
     * 设置请求Request级别的参数，先存起来，在setRequest时写入请求
     */
    public final void addParam(String key, Object paramObject) {
        // Null values are dropped, and the map is created on first use, so params stays null until
        // a non-null value arrives; a repeated key replaces the earlier value.
        if (paramObject != null) {
            if(this.params==null) {
                this.params = new HashMap<>();
            }
            this.params.put(key, paramObject);
        }
    }

    public final HttpRequestBase getRequest() {
        return this.request;
    }
}
