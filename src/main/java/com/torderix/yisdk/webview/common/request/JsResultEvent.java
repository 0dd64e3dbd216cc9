/*
 * Immutable request naming a page, the number of the WebView that holds it, a method, and the
 * argument string for that method.
 */
package com.torderix.yisdk.webview.common.request;

/**
 * H5请求原生回调某页面的函数：tag 为页面标识，id 为页面所在WebView的编号
 */
public class JsResultEvent extends Request2 {
    private final String tag;
    private final String method;
    /**
     * The arguments stay one raw string, and nothing in this class parses them.
     */
    private final String args;
    private final long id;

    public JsResultEvent(String tag, String method, String args, long id) {
        this.tag = tag;
        this.method = method;
        this.args = args;
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public String getTag() {
        return tag;
    }

    public String getMethod() {
        return method;
    }

    public String getArgs() {
        return args;
    }
}
