/*
 * OkHttp interceptor that rebuilds each outgoing request with every header from the injected
 * INetworkRequestInfo and forwards it down the chain. The map is fetched again on every call.
 */
package com.syrovik.question.fujingtiku.network.interceptor;

import com.syrovik.question.fujingtiku.network.INetworkRequestInfo;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 为每个请求添加公共请求头的拦截器
 */
public class RequestInterceptor implements Interceptor {
    private INetworkRequestInfo networkRequestInfo;

    public RequestInterceptor(INetworkRequestInfo networkRequestInfo) {
        this.networkRequestInfo = networkRequestInfo;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        for (Map.Entry<String, String> header : networkRequestInfo.getRequestHeaderMap().entrySet()) {
            // addHeader appends, so a header already on the request with the same name is kept
            // alongside the new one.
            builder.addHeader(header.getKey(), header.getValue());
        }
        return chain.proceed(builder.build());
    }
}
