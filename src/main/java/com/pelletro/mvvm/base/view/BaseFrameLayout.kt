package com.pelletro.mvvm.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.CallSuper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.findViewTreeLifecycleOwner

/**
 * Base view that inflates its own layout on construction and joins the lifecycle of the view
 * tree's owner while attached to a window.
 */
abstract class BaseFrameLayout : FrameLayout,LifecycleObserver {

    abstract fun getLayoutId() : Int

    //上下文
    lateinit var mContext: Context
    //根布局
    lateinit var mRootView: View


    constructor(context: Context) : super(context){
        init(context,null)
    }
    constructor(context: Context ,attrs: AttributeSet?) : super(context, attrs){
        init(context, attrs)
    }

    private fun init(context: Context,attrs: AttributeSet?){
        //保存上下文
        mContext = context
        //绑定布局
        if (getLayoutId()!=0){
            // attachToRoot is true, so this returns this FrameLayout itself, not the inflated
            // layout's root. If getLayoutId() is 0, mRootView stays uninitialized and reading it
            // throws.
            mRootView = LayoutInflater.from(context).inflate(getLayoutId(),this,true)
        }
        //初始化xml自定义参数的
        if (attrs!=null){
            // Runs only for the XML-inflated constructor; views built in code never get this call.
            initAttributeSet(attrs)
        }
        //初始化View
        initView()
        //初始化事件
        initListener()
        //初始化数据
        initData()
    }
    /**
     * 初始化xml中自定义参数
     */
    open fun initAttributeSet(attrs: AttributeSet?) {

    }

    /**
     * 初始化View
     */
    @CallSuper
    open fun initView() {

    }

    /**
     * 初始化事件
     */
    @CallSuper
    open fun initListener() {

    }

    /**
     * 初始化数据
     */
    @CallSuper
    open fun initData() {

    }

    /**
     * 当视图已附加到其窗口时调用此方法。
     */
    override fun onAttachedToWindow() {
        // The lifecycle owner is looked up only after attach; it is null before, and !! throws if
        // no ancestor has one set.
        super.onAttachedToWindow()
        //添加生命周期管理
        findViewTreeLifecycleOwner()!!.lifecycle.addObserver(this)
    }

    /**
     * Registered only on attach, so events that already passed are replayed to the observer when
     * it is added.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate(){

    }
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {

    }

    /**
     * 当视图从其窗口分离时调用此方法。
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        //移除生命周期管理
        findViewTreeLifecycleOwner()!!.lifecycle.removeObserver(this)
    }

}
