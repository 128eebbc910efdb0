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
}
