/*
 * Shows and hides a single reusable loading dialog and passes toasts to ToastUtils, while the
 * lifecycle callbacks only log. The dialog is created on the first showLoading call and kept in
 * loadingDialog. Later showLoading calls update that same instance's message and cancelability,
 * and hideLoading dismisses it. A Loader whose isShow is false turns a show request into a hide.
 */
package com.pelletro.mvvm.base.controller

import android.content.Context
import android.content.res.Configuration

import androidx.fragment.app.FragmentActivity

import com.pelletro.mvvm.base.loading.Loader
import com.pelletro.mvvm.base.loading.LoaderDialogFragment
import com.pelletro.mvvm.utils.LogUtils
import com.pelletro.mvvm.view.dtoast.ToastUtils

/**
 * @Description view控制器，该类是 [ViewControllerListener] 的默认实现，顾名思义，此功能与它的单词功能相同
 */
internal class DefaultViewController : ViewControllerListener {

    /**
     * Held across calls so that hideLoading dismisses the dialog that showLoading opened.
     */
    private var loadingDialog: LoaderDialogFragment? = null

    override fun showLoading(activity: FragmentActivity?, loading: Loader?) {
        // Any exception thrown while building or showing the dialog is swallowed here, so the
        // caller keeps running. The return statements inside still leave showLoading, because
        // runCatching is inline.
        runCatching {
            if (activity == null || activity.isFinishing) return
            // For example, a Loader with isShow = false dismisses any visible dialog. A null
            // loading still shows the dialog, with a null message and not cancelable.
            if (loading != null && !loading.isShow) {
                hideLoading()
                return
            }
            if (loadingDialog == null) {
                loadingDialog = LoaderDialogFragment()
            }

            loadingDialog?.let {
                it.msg = loading?.msg
                it.isCancelable = loading?.isCancelable ?: false

                // An already visible dialog is not shown again, so repeated calls only refresh msg
                // and isCancelable.
                if (!it.isShowing()) {
                    it.show(activity.supportFragmentManager)

                }
            }
        }
    }

    override fun hideLoading() {
        //如果没有显示对话框，则什么都不会发生。
        loadingDialog?.let {
            if (it.isShowing()) {
                it.dismissDialog()
            }
        }
    }

    override fun showToast(context: Context?, text: String?) {
        ToastUtils.showToast(context, text)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
    }

    override fun init(context: Context?) {
        LogUtils.d("init", "ViewControllerListener")
    }

    override fun onCreate() {
        LogUtils.d("onCreate", "ViewControllerListener")
    }

    override fun onStart() {
        LogUtils.d("onStart", "ViewControllerListener")
    }

    override fun onResume() {
        LogUtils.d("onResume", "ViewControllerListener")
    }

    override fun onPause() {
        LogUtils.d("onPause", "ViewControllerListener")
    }

    override fun onStop() {
        LogUtils.d("onStop", "ViewControllerListener")
    }

    override fun onDestroy() {
        LogUtils.d("onDestroy", "ViewControllerListener")
    }



}
