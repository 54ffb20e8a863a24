/*
 * Declares the contract for loading and toast feedback together with lifecycle hooks. Because it
 * extends LifecycleObserver and its hooks carry @OnLifecycleEvent, an implementation added to a
 * Lifecycle gets onCreate through onDestroy for the matching events. init and
 * onConfigurationChanged are not annotated, so callers must invoke them directly. Only
 * showLoading, hideLoading and showToast have no body. Every other method defaults to logging or
 * doing nothing, so implementers override only what they need.
 */
package com.pelletro.mvvm.base.controller

import android.content.Context
import android.content.res.Configuration

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.pelletro.mvvm.base.loading.Loader
import com.pelletro.mvvm.utils.LogUtils

interface ViewControllerListener : LifecycleObserver {

    /**
     * 显示加载对话框
     */
    fun showLoading(activity: FragmentActivity?, loading: Loader?)

    /**
     * 隐藏加载进度
     */
    fun hideLoading()

    /**
     * 显示toast对话框
     */
    fun showToast(context: Context?, text: String?)

    /**
     * 设备方向或可用键盘的更改
     */
    fun onConfigurationChanged(newConfig: Configuration) {}

    /**
     * 初始化
     */
    fun init(context: Context?) {
        LogUtils.d("init", "ViewControllerListener")
    }

    /**
     * 初始化 UI，数据第一次显示
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        LogUtils.d("onCreate", "ViewControllerListener")
    }

    /**
     * 视图中可见，但还没有准备好交互
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        LogUtils.d("onStart", "ViewControllerListener")
    }

    /**
     * 在视图中可见，让用户可以交互
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        LogUtils.d("onResume", "ViewControllerListener")
    }

    /**
     * 屏幕再次可见之前或者计算结束时，做数据保存的准备工作
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        LogUtils.d("onPause", "ViewControllerListener")
    }


    /**
     * 不再可见，在此处保存数据，释放内存
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        LogUtils.d("onStop", "ViewControllerListener")
    }

    /**
     * 在销毁前，做好回收的准备
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        LogUtils.d("onDestroy", "ViewControllerListener")
    }

}
