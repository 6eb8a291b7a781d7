/*
 * Turns any throwable from a request into a LoginException that keeps the original as its cause,
 * along with a short user-facing message and a numeric code. handleException tests the most
 * specific types first and ends in a catch-all. Any input, null included, therefore yields an
 * exception; null falls to the 1000 case.
 */
package com.zx.sealguard.login.presenter;

import com.google.gson.JsonParseException;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * Turns a request error into a user message and a code (the HTTP status, or 1001 parse, 1002
 * network, 1003 timeout, 1000 other).
 */
public class LoginException extends Exception {
    private final int code;

    private LoginException(Throwable cause, int code, String message) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static LoginException handleException(Throwable e) {
        if (e instanceof HttpException) {
            // The code is the HTTP status itself, such as 404 or 500, so callers can tell it apart
            // from the fixed 100x codes.
            return new LoginException(e, ((HttpException) e).code(), "网络错误");
        } else if (e instanceof JsonParseException || e instanceof JSONException) {
            return new LoginException(e, 1001, "解析错误");
        } else if (e instanceof SocketTimeoutException) {
            return new LoginException(e, 1003, "连接超时");
        } else if (e instanceof IOException) {
            return new LoginException(e, 1002, "连接失败");
        }
        return new LoginException(e, 1000, "未知错误");
    }
}
