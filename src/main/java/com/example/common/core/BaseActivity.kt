package com.example.common.core

import android.app.Activity
import android.os.Bundle
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsControllerCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar

/**
 * Base of the screens: sets the layout, then runs initView and initListener; destoryData runs when
 * the screen is destroyed. Also offers the status-bar styles and route navigation.
 */
abstract class BaseActivity : AppCompatActivity() {
    abstract fun getLayoutId(): Int
    abstract fun initView()
    open fun initListener() {}
    abstract fun destoryData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initView()
        initListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        destoryData()
    }

    /** White status bar with dark icons. */
    fun setDefaultStatusBar() = setDefaultStatusBar(android.R.color.white, true)

    /** A coloured status bar above the content; darkFont gives dark icons. */
    fun setDefaultStatusBar(@ColorRes colorRes: Int, darkFont: Boolean) {
        ImmersionBar.with(this).statusBarColor(colorRes).statusBarDarkFont(darkFont).fitsSystemWindows(true).init()
    }

    /** Content drawn under a transparent status bar. */
    fun setTranslateStatusBar() {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init()
    }

    /** Dark (true) or light status-bar icons. */
    fun setAndroidNativeLightStatusBar(activity: Activity, dark: Boolean) {
        WindowInsetsControllerCompat(activity.window, activity.window.decorView).isAppearanceLightStatusBars = dark
    }

    fun intentByRouter(path: String) {
        ARouter.getInstance().build(path).navigation()
    }
}
