/*
 * Checked exception that pairs a numeric code with the message. The code is either a server or
 * HTTP status or one of the local codes 1000 to 1002.
 */
package com.syrovik.question.fujingtiku.network.exception;

/**
 * 网络请求的统一异常
 */
public class ApiException extends Exception {
    /**
     * 未知错误
     */
    public static final int UNKNOWN_ERROR = 1000;
    /**
     * 数据解析错误
     */
    public static final int PARSE_ERROR = 1001;
    /**
     * 网络连接错误
     */
    public static final int NETWORK_ERROR = 1002;

    public final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }
}
