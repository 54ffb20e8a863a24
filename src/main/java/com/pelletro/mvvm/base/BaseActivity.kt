/*
 * Base activity that fixes the start-up order for every screen. onCreate hands the activity to a
 * shared ViewControllerHelper and makes it a lifecycle observer. It then calls setContentView,
 * initView, initListener and initData in that order, so subclasses override these hooks and
 * getLayoutId rather than onCreate. Loading, toast and configuration-change calls all go to the
 * same helper.
 */
package com.pelletro.mvvm.base

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewTreeLifecycleOwner
import androidx.lifecycle.ViewTreeViewModelStoreOwner
import androidx.savedstate.ViewTreeSavedStateRegistryOwner
import com.pelletro.mvvm.base.controller.ViewControllerHelper
import com.pelletro.mvvm.base.loading.Loader

abstract class BaseActivity : AppCompatActivity() {

    private val viewControllerHelper = ViewControllerHelper.get()
    lateinit var context: Context
    lateinit var rootView: View
    abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The helper is given this activity before it is added as an observer, so it is set up
        // before it receives any lifecycle event.
        viewControllerHelper.init(this)
        lifecycle.addObserver(viewControllerHelper)

        // Set before the hooks run, so initView, initData and showToast can use context.
        context = this
        setContentView()
        initView()
        initListener()
        initData()
    }

    open fun setContentView() {
        // Inflated with no parent; the view is attached by super.setContentView below.
        rootView = LayoutInflater.from(this).inflate(getLayoutId(), null)
        // Owners go on the decor view before the content is attached, so views added by the call
        // below can find this activity as their lifecycle, ViewModelStore and SavedStateRegistry
        // owner.
        initViewTreeOwners()
        super.setContentView(rootView)
    }

    /**
     * Registers this activity as the view-tree lifecycle, ViewModelStore and
     * SavedStateRegistry owner of the decor view, unless an owner is already set.
     */
    private fun initViewTreeOwners() {
        if (ViewTreeLifecycleOwner.get(window.decorView) == null) {
            ViewTreeLifecycleOwner.set(window.decorView, this)
            ViewTreeViewModelStoreOwner.set(window.decorView, this)
            ViewTreeSavedStateRegistryOwner.set(window.decorView, this)
        }
    }

    open fun initView() {}

    open fun initListener() {}

    open fun initData() {}

    /**
     * With no argument, a new default Loader is passed on to the helper.
     */
    open fun showLoading(loading: Loader? = Loader()) {
        viewControllerHelper.showLoading(this, loading)
    }

    open fun hideLoading() {
        viewControllerHelper.hideLoading()
    }

    fun showToast(text: String?) {
        viewControllerHelper.showToast(context, text)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // The helper sees the new configuration before the framework handles the change.
        viewControllerHelper.onConfigurationChanged(newConfig)
        super.onConfigurationChanged(newConfig)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }
}
