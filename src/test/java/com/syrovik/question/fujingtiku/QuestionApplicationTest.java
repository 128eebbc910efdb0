/*
 * Robolectric test that boots the app from the manifest and checks four things. The app must be a
 * QuestionApplication, and onCreate must have stored it as globalContext. A fresh NetworkRequest
 * must report the application as its request info. The order title prefix constant is also
 * checked.
 */
package com.syrovik.question.fujingtiku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.syrovik.question.fujingtiku.network.NetworkRequest;
import com.syrovik.question.fujingtiku.utils.ConstantUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 按清单启动应用：全局上下文、请求信息与订单标题前缀
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionApplicationTest {

    @Test
    public void bootsFromManifest() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof QuestionApplication);
        assertSame(RuntimeEnvironment.getApplication(), QuestionApplication.globalContext);
        // Same instance, not an equal copy, is expected, since QuestionApplication itself
        // implements INetworkRequestInfo.
        assertSame(RuntimeEnvironment.getApplication(), new NetworkRequest("http://localhost/").getNetworkRequestInfo());
        assertEquals("WQuiz-", ConstantUtils.TITLE_ORDER_PREFIX);
    }
}
