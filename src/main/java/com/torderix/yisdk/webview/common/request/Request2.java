/*
 * Common abstract supertype of the request classes, declaring no members.
 */
package com.torderix.yisdk.webview.common.request;

public abstract class Request2 {}
