/*
 * Request2 subtype that adds no fields or behavior of its own.
 */
package com.torderix.yisdk.webview.common.request;

public class BareRequest extends Request2 {

}
