/*
 * Inflates the fragment's layout through DataBinding instead of as a plain view, while keeping the
 * parent's ViewModel wiring. The binding is created in onCreateView, and initView, which runs
 * later from onViewCreated, then gives it the fragment's view lifecycle owner.
 */
package com.pelletro.mvvm.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.CallSuper
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import com.pelletro.mvvm.base.BaseViewModel

/**
 * DataBinding Fragment基類(含layoutId設定)
 */
abstract class BaseDataBindingFragment<TViewModel : BaseViewModel, TDataBinding : ViewDataBinding> :
    BaseViewModelFragment<TViewModel>() {

    lateinit var dataBinding: TDataBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        this.dataBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        return dataBinding.root
    }

    @CallSuper
    override fun initView() {
        super.initView()
        dataBinding.lifecycleOwner = viewLifecycleOwner
    }
}
