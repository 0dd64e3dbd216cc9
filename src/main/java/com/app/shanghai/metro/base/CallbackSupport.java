package com.app.shanghai.metro.base;

import java.io.IOException;

import retrofit2.HttpException;

/**
 * Turns a failed request into the (code, message) pair the callbacks hand on: the HTTP status for a
 * server reply, "-1" when the server could not be reached.
 */
class CallbackSupport {

    static String code(Throwable e) {
        if (e instanceof HttpException) {
            return String.valueOf(((HttpException) e).code());
        }
        return "-1";
    }

    static String message(Throwable e) {
        if (e instanceof HttpException) {
            return "服务器繁忙，请稍后再试";
        }
        if (e instanceof IOException) {
            return "网络不给力，请检查网络";
        }
        return e.getMessage() != null ? e.getMessage() : String.valueOf(e);
    }
}
