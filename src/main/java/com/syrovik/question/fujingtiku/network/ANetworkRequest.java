/*
 * Builds Retrofit clients and ties RxJava request streams to an activity's lifecycle. A static
 * INetworkRequestInfo, stored once through init, goes into the RequestInterceptor of every
 * OkHttpClient, so init must run before getRetrofit. Subclasses supply getService and a server
 * error mapper. schedulersTransform runs each request on the IO scheduler and delivers on the main
 * thread, maps results through that mapper, converts failures with HttpExceptionHandler, and
 * records the observer in a CompositeDisposable. relationActivity registers this object as a
 * lifecycle observer, so onDestroy clears those observers when the activity is destroyed.
 */
package com.syrovik.question.fujingtiku.network;

import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.syrovik.question.fujingtiku.network.exception.HttpExceptionHandler;
import com.syrovik.question.fujingtiku.network.interceptor.RequestInterceptor;
import com.syrovik.question.fujingtiku.view.base.BaseActivity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求数据的抽象类
 */
public abstract class ANetworkRequest implements LifecycleObserver {
    /**
     * Static, so every instance shares whatever the last init call stored; it is null until init
     * runs.
     */
    private static INetworkRequestInfo networkRequestInfo;
    private String baseUrl;
    /**
     * Holds every observer subscribed through schedulersTransform, so onDestroy can dispose them
     * together.
     */
    private CompositeDisposable compositeDisposable;

    public ANetworkRequest(String baseUrl) {
        this.baseUrl = baseUrl;
        this.compositeDisposable = new CompositeDisposable();
    }

    /**
     * 获取实际的网络特殊请求实现类
     *
     * @return 网络特殊请求实现类
     */
    public INetworkRequestInfo getNetworkRequestInfo() {
        return networkRequestInfo;
    }

    /**
     * 注入请求接口
     *
     * @param requestInfo 请求接口
     */
    public static void init(INetworkRequestInfo requestInfo) {
        networkRequestInfo = requestInfo;
    }

    /**
     * 绑定Activity的生命周期
     *
     * @param activity activity
     * @return 网络请求数据对象
     */
    public ANetworkRequest relationActivity(BaseActivity<?> activity) {
        // A null activity skips lifecycle binding, so its requests are not cleared on destroy;
        // this is returned either way to allow chaining.
        if (activity != null) {
            activity.getLifecycle().addObserver(this);
        }
        return this;
    }

    /**
     * 创建获取自定义Retrofit对象
     *
     * @return 自定义Retrofit对象
     */
    public Retrofit getRetrofit() {
        // A new Retrofit and OkHttpClient are built on every call; nothing is cached here.
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(baseUrl)
                .client(getOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create());
        return builder.build();
    }

    /**
     * 获取OkHttpClient
     *
     * @return OkHttpClient
     */
    private OkHttpClient getOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS);
        // Interceptors run in the order added: the shared request interceptor, then any subclass
        // interceptor, then logging (debug builds only), which therefore sees the request as both
        // earlier interceptors left it.
        builder.addInterceptor(new RequestInterceptor(networkRequestInfo));
        // getCustomInterceptor is called twice, so an override that creates a new object each time
        // adds a different instance from the one tested.
        if (getCustomInterceptor() != null) {
            builder.addInterceptor(getCustomInterceptor());
        }
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(networkRequestInfo.isDebug()
                ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        builder.addInterceptor(interceptor);
        return builder.build();
    }

    /**
     * 子类若有自定义的拦截器，复写此方法
     *
     * @return 拦截器
     */
    public Interceptor getCustomInterceptor() {
        return null;
    }

    /**
     * 获取Service接口实现类
     *
     * @param clazz service接口类
     * @param <T>   接口类型
     * @return 当前接口的实现类
     */
    public abstract <T> T getService(Class<T> clazz);

    /**
     * 通过数据源初始化Observer
     *
     * @param observer DisposableObserver<T>类型 观察者接口
     * @param <T>      范型T
     */
    public <T> ObservableTransformer<T, T> schedulersTransform(DisposableObserver<T> observer) {
        // The transformer subscribes the observer itself, so applying it with compose starts the
        // request at once; subscribing again to the returned chain would run a second request.
        return upstream -> {
            Observable<T> tObservable = upstream
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(getServerErrorHandler())
                    .onErrorResumeNext(new HttpExceptionHandler<T>());
            tObservable.subscribe(observer);
            // The observer is registered after it is subscribed, so clearing in onDestroy disposes
            // an active subscription and stops further delivery.
            compositeDisposable.add(observer);
            return tObservable;
        };
    }

    /**
     * 获取子类统一异常处理实现类
     *
     * @return 子类异常处理实现类
     */
    protected abstract <T> Function<T, T> getServerErrorHandler();

    /**
     * 当前Activity销毁时，解除所有绑定的网络请求观察者生命周期
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        Log.v("onDestroy", "dispose--------------------------------");
        // clear disposes the tracked observers but leaves the container usable, so new requests
        // can still be added afterwards.
        compositeDisposable.clear();
    }

}
