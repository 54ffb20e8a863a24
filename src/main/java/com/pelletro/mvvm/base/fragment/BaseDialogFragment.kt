/*
 * Base dialog fragment that inflates a layout chosen by the subclass and, once the view and the
 * dialog exist, calls initView and initListener in that order. rootView is null while there is no
 * view.
 */
package com.pelletro.mvvm.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.CallSuper
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

abstract class BaseDialogFragment : DialogFragment() {

    var rootView: View? = null

    abstract fun getLayoutId(): Int

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(getLayoutId(), container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initListener()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        rootView = null
    }

    @CallSuper
    open fun initView() {

    }

    @CallSuper
    open fun initListener() {

    }

    fun show(manager: FragmentManager) {
        show(manager, javaClass.name)
    }

    fun isShowing(): Boolean = dialog?.isShowing == true

    fun dismissDialog() {
        dismissAllowingStateLoss()
    }
}
