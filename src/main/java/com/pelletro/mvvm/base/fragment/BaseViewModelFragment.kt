/*
 * Adds a ViewModel to the base fragment and turns its loading and toast LiveData into UI calls.
 * The ViewModel is created lazily on first access. The observers are registered in initListener,
 * which the base class runs after initView.
 */
package com.pelletro.mvvm.base.fragment

import androidx.annotation.CallSuper
import androidx.lifecycle.Observer

import com.pelletro.mvvm.base.BaseViewModel
import com.pelletro.mvvm.base.loading.Loader
import com.pelletro.mvvm.ext.getTypeKClass
import com.pelletro.mvvm.ext.viewModels

/**
 * ViewModel Fragment基類(含layoutId設定)
 */
abstract class BaseViewModelFragment<TViewModel : BaseViewModel> : BaseFragment() {

    val viewModel by viewModels<TViewModel>(getTypeKClass<TViewModel>())


    @CallSuper
    override fun initView() {
        super.initView()
        lifecycle.addObserver(viewModel)
    }



    @CallSuper
    override fun initListener() {
        super.initListener()

        /**
         * 監聽顯示 Loading
         */
        viewModel.showLoading.observe(viewLifecycleOwner, Observer<Loader> {
            // A Loader with isShow false hides the dialog instead of showing a new one.
            if (it.isShow) {
                showLoading(it)
            } else {
                hideLoading()
            }
        })

        /**
         * 監聽顯示 Toast
         */
        viewModel.showToast.observe(viewLifecycleOwner, Observer<String> {
            showToast(it)
        })

    }


}
