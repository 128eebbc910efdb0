package com.syrovik.question.fujingtiku.network;

import java.util.Map;

/**
 * 网络请求公共信息接口
 */
public interface INetworkRequestInfo {
    /**
     * 获取每个请求都携带的请求头
     *
     * @return 请求头
     */
    Map<String, String> getRequestHeaderMap();

    /**
     * 是否调试版本，只有调试版本才打印请求与响应
     *
     * @return 是否调试版本
     */
    boolean isDebug();
}
