/*
 * Adds a ViewModel whose class comes from the generic argument through getTypeKClass. It registers
 * the ViewModel on the activity lifecycle and forwards its loading and toast events to the
 * activity.
 */
package com.pelletro.mvvm.base

import com.pelletro.mvvm.ext.getTypeKClass
import com.pelletro.mvvm.ext.viewModels

abstract class BaseViewModelActivity<TViewModel : BaseViewModel> : BaseActivity() {
    val viewModel: TViewModel by viewModels(getTypeKClass())

    override fun initView() {
        super.initView()
        lifecycle.addObserver(viewModel)
    }

    override fun initListener() {
        super.initListener()
        viewModel.showLoading.observe(this) {
            // A Loader whose isShow is true shows loading; any other value hides it.
            if (it.isShow) showLoading(it) else hideLoading()
        }
        viewModel.showToast.observe(this) {
            showToast(it)
        }
    }
}
