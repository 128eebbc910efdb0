/*
 * Error-recovery function for an Observable chain that swaps any failure for an error Observable
 * holding an ApiException. Checks run top to bottom. An ApiException passes through unchanged, and
 * a Retrofit HttpException keeps its HTTP status and message. Gson parse failures become
 * PARSE_ERROR, other IOExceptions NETWORK_ERROR, and anything else UNKNOWN_ERROR.
 */
package com.syrovik.question.fujingtiku.network.exception;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Function;

import java.io.IOException;

import retrofit2.HttpException;

/**
 * 将请求中的各种异常统一转为ApiException
 */
public class HttpExceptionHandler<T> implements Function<Throwable, ObservableSource<T>> {

    @Override
    public ObservableSource<T> apply(Throwable e) {
        ApiException apiException;
        if (e instanceof ApiException) {
            apiException = (ApiException) e;
        } else if (e instanceof HttpException) {
            apiException = new ApiException(((HttpException) e).code(), e.getMessage());
        } else if (e instanceof JsonParseException || e instanceof MalformedJsonException) {
            apiException = new ApiException(ApiException.PARSE_ERROR, "数据解析错误");
        } else if (e instanceof IOException) {
            apiException = new ApiException(ApiException.NETWORK_ERROR, "网络连接错误");
        } else {
            apiException = new ApiException(ApiException.UNKNOWN_ERROR, "未知错误");
        }
        return Observable.error(apiException);
    }
}
