/*
 * Request describing a right button: its text, a callback name and an argument, all held in public
 * mutable fields.
 */
package com.torderix.yisdk.webview.common.request;

public class RightButtonEvent extends Request2 {
    public String text;
    public String callbackName;
    public String argument;

    public RightButtonEvent(String text, String callbackName, String argument) {
        this.text = text;
        this.callbackName = callbackName;
        this.argument = argument;
    }
}
