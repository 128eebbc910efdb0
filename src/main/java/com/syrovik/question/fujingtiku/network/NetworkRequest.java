/*
 * Concrete ANetworkRequest for one base URL. Service proxies come from the inherited Retrofit
 * instance. The supplied mapping step inspects each emitted value and ends the stream when a
 * wrapped server reply reports a non-200 code.
 */
package com.syrovik.question.fujingtiku.network;

import com.syrovik.question.fujingtiku.network.exception.ApiException;

import io.reactivex.rxjava3.functions.Function;

/**
 * 网络请求数据的实现类
 */
public class NetworkRequest extends ANetworkRequest {

    public NetworkRequest(String baseUrl) {
        super(baseUrl);
    }

    @Override
    public <T> T getService(Class<T> clazz) {
        return getRetrofit().create(clazz);
    }

    /**
     * 状态码不是成功码的BaseResponse转为ApiException，其余结果原样传递
     */
    @Override
    protected <T> Function<T, T> getServerErrorHandler() {
        return result -> {
            if (result instanceof BaseResponse) {
                BaseResponse<?> response = (BaseResponse<?>) result;
                if (response.code != BaseResponse.SUCCESS_CODE) {
                    // Throwing inside the mapping function turns the stream into onError carrying
                    // the server's own code and msg, e.g. code 401 with msg 未登录.
                    throw new ApiException(response.code, response.msg);
                }
            }
            return result;
        };
    }
}
