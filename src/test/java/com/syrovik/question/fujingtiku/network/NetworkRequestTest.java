/*
 * Robolectric tests that aim NetworkRequest at a local MockWebServer and pump the main looper by
 * hand. Each test queues a canned reply and subscribes a RecordingObserver through request().
 * await then spins until a terminal event. The tests cover the appCode header, main-thread
 * delivery and the ApiException codes for server, HTTP, parse and connection failures. They also
 * check that nothing reaches the OkHttpClient logger and that destroying the bound activity
 * disposes the call.
 */
package com.syrovik.question.fujingtiku.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syrovik.question.fujingtiku.network.exception.ApiException;
import com.syrovik.question.fujingtiku.utils.ConstantUtils;
import com.syrovik.question.fujingtiku.view.base.BaseActivity;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import okhttp3.OkHttpClient;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import retrofit2.http.GET;

/**
 * 通过本地服务器验证网络请求：请求头、主线程回调、统一异常与随Activity销毁解绑
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkRequestTest {
    /**
     * The relative path "question" resolves against the server root URL passed to NetworkRequest.
     */
    interface QuestionService {
        @GET("question")
        Observable<BaseResponse<String>> getQuestion();
    }

    /**
     * 记录回调事件及onNext所在线程
     */
    static class RecordingObserver extends DisposableObserver<BaseResponse<String>> {
        /**
         * Holds response data, the error object, or the string "complete" in arrival order, so a
         * test can compare the whole sequence at once.
         */
        final List<Object> events = new ArrayList<>();
        boolean nextOnMainThread;
        /**
         * Set by either terminal callback; this is the flag await polls.
         */
        boolean done;

        @Override
        public void onNext(BaseResponse<String> response) {
            // Recorded on every onNext, so it shows the thread of the last delivery.
            nextOnMainThread = Looper.myLooper() == Looper.getMainLooper();
            events.add(response.data);
        }

        @Override
        public void onError(Throwable e) {
            events.add(e);
            done = true;
        }

        @Override
        public void onComplete() {
            events.add("complete");
            done = true;
        }
    }

    /**
     * JUnit makes a new test instance per method, so each test gets its own server and response
     * queue.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void requestCarriesAppCodeAndDeliversOnMainThread() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"msg\":\"ok\",\"data\":\"q1\"}"));
        BaseActivity<?> activity = Robolectric.buildActivity(BaseActivity.class).create().get();

        RecordingObserver observer = await(request(activity));

        // takeRequest returns the first call the server received, which is the one made through
        // request(activity).
        assertEquals(ConstantUtils.DEFAULT_APP_CODE, server.takeRequest().getHeader("appCode"));
        assertEquals(Arrays.asList("q1", "complete"), observer.events);
        assertTrue(observer.nextOnMainThread);
    }

    @Test
    public void failuresBecomeApiException() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":401,\"msg\":\"未登录\"}"));
        // HTTP 200 with body code 401 has no data to emit, so the first event is the ApiException
        // built from code and msg.
        ApiException serverError = (ApiException) await(request(null)).events.get(0);
        assertEquals(401, serverError.code);
        assertEquals("未登录", serverError.getMessage());

        // An HTTP 500 arrives as HttpException, so the expected code is the status itself rather
        // than a local code.
        server.enqueue(new MockResponse().setResponseCode(500));
        assertEquals(500, errorCode());

        // Truncated JSON fails in Gson, and the test expects PARSE_ERROR rather than a network
        // code.
        server.enqueue(new MockResponse().setBody("{code:"));
        assertEquals(ApiException.PARSE_ERROR, errorCode());

        // With the server stopped the connection is refused with an IOException, which maps to
        // NETWORK_ERROR.
        server.shutdown();
        assertEquals(ApiException.NETWORK_ERROR, errorCode());
    }

    @Test
    public void releaseBuildLogsNoRequestOrResponse() throws Exception {
        List<String> logged = new ArrayList<>();
        // Captures the message of every record published to the logger it is attached to.
        Handler handler = new Handler() {
            @Override
            public synchronized void publish(LogRecord record) {
                logged.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        Logger logger = Logger.getLogger(OkHttpClient.class.getName());
        logger.addHandler(handler);
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"data\":\"q1\"}"));
        await(request(null));
        // Removed before asserting so the handler does not stay on the process-wide logger for
        // later tests.
        logger.removeHandler(handler);

        // An empty list means no request or response line reached the OkHttpClient logger during a
        // complete call.
        assertEquals(Arrays.asList(), logged);
    }

    @Test
    public void destroyingActivityDisposesRequest() throws Exception {
        // Headers are delayed 300 ms so the activity can be destroyed while the call is still in
        // flight.
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"data\":\"q1\"}").setHeadersDelay(300, TimeUnit.MILLISECONDS));
        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class).create();
        RecordingObserver observer = request(controller.get());
        // Blocks until the server has received the call, so destruction happens after the request
        // has started.
        server.takeRequest();

        controller.destroy();
        // Sleeping 600 ms, past the 300 ms delay, lets a reply arrive. Idling the looper then runs
        // any queued delivery, so an empty event list proves nothing reached the observer.
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(observer.isDisposed());
        assertTrue(observer.events.isEmpty());
    }

    /**
     * The observer is given to schedulersTransform rather than subscribed here, and the tests rely
     * on that transform to subscribe it. It returns before any response, and a null activity
     * leaves the request unbound.
     */
    private RecordingObserver request(BaseActivity<?> activity) {
        RecordingObserver observer = new RecordingObserver();
        ANetworkRequest request = new NetworkRequest(server.url("/").toString()).relationActivity(activity);
        request.getService(QuestionService.class).getQuestion().compose(request.schedulersTransform(observer));
        return observer;
    }

    private int errorCode() throws InterruptedException {
        // Error replies produce no onNext, so the first event is the ApiException.
        return ((ApiException) await(request(null)).events.get(0)).code;
    }

    /**
     * 驱动主线程消息循环，直到请求结束或超时
     */
    private static RecordingObserver await(RecordingObserver observer) throws InterruptedException {
        // At most 500 rounds of idle plus a 10 ms sleep, about 5 seconds. After that it returns
        // even if not done, leaving the caller's assertions to fail.
        for (int i = 0; i < 500 && !observer.done; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return observer;
    }
}
