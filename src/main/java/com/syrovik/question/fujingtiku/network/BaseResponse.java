package com.syrovik.question.fujingtiku.network;

/**
 * 服务器返回数据的统一封装
 *
 * @param <T> 数据类型
 */
public class BaseResponse<T> {
    /**
     * 请求成功的状态码
     */
    public static final int SUCCESS_CODE = 200;

    public int code;
    public String msg;
    public T data;
}
