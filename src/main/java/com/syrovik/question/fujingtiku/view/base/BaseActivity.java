package com.syrovik.question.fujingtiku.view.base;

import androidx.activity.ComponentActivity;

/**
 * Activity基类
 */
public class BaseActivity<T> extends ComponentActivity {
}
