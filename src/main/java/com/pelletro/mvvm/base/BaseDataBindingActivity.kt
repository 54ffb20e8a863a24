/*
 * Builds the layout from getLayoutId with DataBindingUtil and keeps rootView as the binding root.
 * initView then makes the activity the binding's lifecycle owner.
 */
package com.pelletro.mvvm.base

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

abstract class BaseDataBindingActivity<TViewModel : BaseViewModel, DataBinding : ViewDataBinding> :
    BaseViewModelActivity<TViewModel>() {
    lateinit var dataBinding: DataBinding

    override fun setContentView() {
        dataBinding = DataBindingUtil.setContentView(this, getLayoutId())
        rootView = dataBinding.root
    }

    override fun initView() {
        super.initView()
        // Without a lifecycle owner, LiveData used in binding expressions would not refresh the
        // views.
        dataBinding.lifecycleOwner = this
    }


}
