/*
 * Forwards view-controller calls to whatever listener the shared ViewControllerHolder holds at
 * call time, so replacing that listener changes the behaviour of every helper. get() builds a new
 * helper on each call instead of returning a shared one. onStart, onStop and
 * onConfigurationChanged are not forwarded: the first two only log and the last does nothing.
 */
package com.pelletro.mvvm.base.controller

import android.content.Context
import android.content.res.Configuration

import androidx.fragment.app.FragmentActivity

import com.pelletro.mvvm.base.loading.Loader
import com.pelletro.mvvm.utils.LogUtils

/**
 * Every helper reads the listener through this single holder instead of keeping its own copy.
 */
internal var viewControllerHolder: ViewControllerHolder = ViewControllerHolder.instance

/**
 * @Description view控制器监听器助手
 */
open class ViewControllerHelper : ViewControllerListener {

    companion object {
        @JvmStatic
        fun get(): ViewControllerHelper {
            val viewControllerHelper = ViewControllerHelper()
            LogUtils.d("new ViewControllerHelper=$viewControllerHelper")
            return viewControllerHelper
        }
    }

    override fun init(context: Context?) {
        LogUtils.d("init", "ViewControllerListener")
        // The listener is looked up again on each call, never cached, so a replacement takes
        // effect at once.
        viewControllerHolder.viewControllerListener.init(context)
        LogUtils.d("ViewControllerHelper：onCreate=" + viewControllerHolder.viewControllerListener)
    }

    override fun onCreate() {
        LogUtils.d("ViewControllerHelper：onCreate=" + viewControllerHolder.viewControllerListener)
        viewControllerHolder.viewControllerListener.onCreate()
    }

    override fun onResume() {
        viewControllerHolder.viewControllerListener.onResume()
    }

    override fun onPause() {
        viewControllerHolder.viewControllerListener.onPause()
    }

    override fun onDestroy() {
        viewControllerHolder.viewControllerListener.onDestroy()
    }

    override fun showLoading(activity: FragmentActivity?, loading: Loader?) {
        viewControllerHolder.viewControllerListener.showLoading(activity, loading)
    }

    override fun hideLoading() {
        viewControllerHolder.viewControllerListener.hideLoading()
    }

    override fun showToast(context: Context?, text: String?) {
        viewControllerHolder.viewControllerListener.showToast(context, text)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
    }

    /**
     * Unlike onResume and onPause, this stops at logging and never reaches the held listener.
     */
    override fun onStart() {
        LogUtils.d("onStart", "ViewControllerListener")
    }

    override fun onStop() {
        LogUtils.d("onStop", "ViewControllerListener")
    }

}
