/*
 * Application entry point that keeps itself in a static context and hands itself to
 * ANetworkRequest.init as the source of shared request info. Every request gets an appCode header.
 * Debug status comes from the installed app's debuggable flag.
 */
package com.syrovik.question.fujingtiku;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.syrovik.question.fujingtiku.network.ANetworkRequest;
import com.syrovik.question.fujingtiku.network.INetworkRequestInfo;
import com.syrovik.question.fujingtiku.utils.ConstantUtils;

import java.util.Collections;
import java.util.Map;

/**
 * 应用入口，注入网络请求公共信息
 */
public class QuestionApplication extends Application implements INetworkRequestInfo {
    public static Context globalContext;

    @Override
    public void onCreate() {
        super.onCreate();
        globalContext = this;
        ANetworkRequest.init(this);
    }

    @Override
    public Map<String, String> getRequestHeaderMap() {
        // singletonMap is immutable, so callers cannot add or remove headers through this map.
        return Collections.singletonMap("appCode", ConstantUtils.DEFAULT_APP_CODE);
    }

    @Override
    public boolean isDebug() {
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
