/*
 * Holds app-wide constants: server base addresses, app and database identifiers, practice mode and
 * question-count values, web page addresses, and an order-title prefix built from the app name
 * resource. The two DEFAULT_ fields are mutable statics that start from a mode and a count
 * constant and can be reassigned at runtime.
 */
package com.syrovik.question.fujingtiku.utils;

import com.syrovik.question.fujingtiku.QuestionApplication;
import com.syrovik.question.fujingtiku.R;

/**
 * All members are static, so the class is used without instances.
 */
public class ConstantUtils {
    //***************全局常量定义Start***************//

    /**
     * 线上环境
     */
    public static final String BASE_URL = "https://app.quizbank.example/";
    /**常用服务基础地址*/
    public static final String COMMON_BASE_URL = "https://appconf.quizbank.example/";
    /**
     * The same token also appears in DEFAULT_DATABASE_BUSINESS and in the agreement page
     * addresses.
     */
    public static final String DEFAULT_APP_CODE = "yfujing";


    /**数据库业务名称*/
    public static final String DEFAULT_DATABASE_BUSINESS = "yfujing_business";

    /**
     * 默认题库
     */
    public static String DEFAULT_QUESTION_COUNT_TYPE_CURRENT_COUNT = ConstantUtils.MODE_COUNT_TYPE_ALL;

    /**
     * 默认模式
     */
    public static int DEFAULT_QUESTION_TYPE_CURRENT_MODE = ConstantUtils.MODE_TYPE_STUDY;

    /**
     * 按模式练习
     */
    public static final int MODE_TYPE_STUDY = 1;
    /**
     * 按章练习
     */
    public static final int MODE_TYPE_PRACTICE = 2;
    /**
     * 后台刷题
     */
    public static final int MODE_TYPE_BACKGROUND = 3;

    /**
     * Question-count choices are strings, and MODE_COUNT_TYPE_ALL seeds the reassignable
     * DEFAULT_QUESTION_COUNT_TYPE_CURRENT_COUNT.
     */
    public static final String MODE_COUNT_TYPE_ALL = "";
    public static final String MODE_COUNT_TYPE_15 = "15";
    public static final String MODE_COUNT_TYPE_50 = "50";
    public static final String MODE_COUNT_TYPE_100 = "100";

    //*************************服务器相关地址********************************/
    /**
     * 用户协议地址
     */
    public static final String USER_AGREEMENT_URL =  "http://www.questionsite.example/register_yfujing.html";
    /**
     * 隐私政策地址
     */
    public static final String USER_PRIVACY_POLICY_URL =  "http://www.questionsite.example/yszc_yfujing.html";

    ///////////////////////////第三方相关信息
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    /**
     * 会员协议协议
     */
    public static final String MEMBER_AGREEMENT_URL = "http://www.quizbank.example/member_agreement.html";

    /**
     * 题干加密
     */
    public static final String QUESTION_STEM_DECODE_STRING = "_cqwpg_xndy_dujy";


    /**
     * Computed once at class initialization, which reading a non-constant field such as a DEFAULT_
     * one also triggers, so QuestionApplication.globalContext must be set first. With an app name
     * of Quiz the prefix is WQuiz-.
     */
    public static final String TITLE_ORDER_PREFIX = "W"+ QuestionApplication.globalContext.getResources().getString(R.string.app_name)+"-";
    //***************全局常量定义End***************//
}
