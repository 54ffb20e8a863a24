/*
 * Base fragment that inflates a layout chosen by the subclass and runs a fixed setup sequence once
 * the view exists. onCreateView records the host activity and root view. onViewCreated then calls
 * initView, initListener and initData in that order, so listeners can rely on views being ready
 * and data loading comes last. Loading and toast requests are forwarded to a shared
 * ViewControllerHelper together with the current activity.
 */
package com.pelletro.mvvm.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.pelletro.mvvm.base.controller.ViewControllerHelper
import com.pelletro.mvvm.base.loading.Loader
import com.pelletro.mvvm.base.loading.LoaderDialogFragment

/**
 * Fragment基類(含layoutId設定)
 * 預定義基本 Loading,Toast Ui
 */

abstract class BaseFragment: Fragment() {

    lateinit var rootView: View
    lateinit var mContext: FragmentActivity
    /**
     * Layout resource inflated in onCreateView, supplied by each subclass.
     */
    abstract fun getLayoutId(): Int

    private val viewControllerHelper = ViewControllerHelper.get()

    private var loadingDialog: LoaderDialogFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mContext = requireActivity()
        rootView = inflater.inflate(getLayoutId(), container , false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initListener()
        initData()
    }

    @CallSuper
    open fun initView() {

    }

    @CallSuper
    open fun initListener() {

    }

    @CallSuper
    open fun initData() {

    }


    /**
     * Loading显示
     */
    fun showLoading(loading: Loader?) {
        // activity is null when the fragment is not attached, and it is passed on as is.
        viewControllerHelper.showLoading(activity, loading)
    }


    /**
     * Loading隐藏
     */
    fun hideLoading() {
        viewControllerHelper.hideLoading()
    }



    /**
     * Toast显示
     */
    fun showToast(text: String?) {
        viewControllerHelper.showToast(activity, text)
    }
}
