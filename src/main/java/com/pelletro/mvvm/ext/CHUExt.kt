/*
 * Supplies extension helpers that find a subclass's generic type arguments by reflection, create
 * ViewModels lazily from a KClass, show toasts through ToastUtils and set click listeners built on
 * OnShakeClickListener. Null receivers make these helpers do nothing instead of throwing.
 */
package com.pelletro.mvvm.ext

import android.content.Context
import android.view.View
import androidx.activity.ComponentActivity
import androidx.annotation.MainThread
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.pelletro.mvvm.listener.OnShakeClickListener
import com.pelletro.mvvm.view.dtoast.ToastUtils
import java.lang.reflect.ParameterizedType
import kotlin.reflect.KClass

/**
 * Reads the direct superclass's type arguments; for class A : Base<Foo, Bar>, index 1 gives Bar.
 * It throws if the superclass is not parameterized, the index is out of range, or the argument is
 * not a plain Class.
 */
fun <T> Any.getTypeClass(index: Int): Class<T> {
    //获取泛型T的类
    return (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[index] as Class<T>
}

fun <T : Any> Any.getTypeKClass(index:Int = 0): KClass<T>{
    return getTypeClass<T>(index).kotlin
}

// 创建 ViewModel 实例并返回
@MainThread
fun <VM : ViewModel> ComponentActivity.viewModels(
    viewModelClass: KClass<VM>,
    factoryProducer: (() -> ViewModelProvider.Factory)? = null
): Lazy<VM> {
    // Without a producer, the activity's default factory is used.
    val factoryPromise = factoryProducer ?: {
        defaultViewModelProviderFactory
    }
    // The ViewModel is created on the first read of the lazy value, not here.
    return ViewModelLazy(viewModelClass, { viewModelStore }, factoryPromise)
}
// 创建 ViewModel 实例并返回
@MainThread
fun <VM : ViewModel> Fragment.viewModels(
    viewModelKClass: KClass<VM>,
    ownerProducer: () -> ViewModelStoreOwner = { this },
    factoryProducer: (() -> ViewModelProvider.Factory)? = null
): Lazy<VM> = createViewModelLazy(viewModelKClass, { ownerProducer().viewModelStore }, factoryProducer)


/**
 * A null context skips the toast without an error.
 */
fun Context?.showToast(content: String) {
    if (this != null) ToastUtils.showToast(
        this,
        content
    )
}

/**
 * Here the text is the receiver, so null text shows nothing.
 */
fun CharSequence?.showToast(context: Context) {
    if (this != null) ToastUtils.showToast(
        context,
        this.toString()
    )
}

fun Context?.showLongToast(content: String) {
    if (this != null) ToastUtils.showLong(
        this,
        content
    )
}

fun CharSequence?.showLongToast(context: Context) {
    if (this != null) ToastUtils.showLong(
        context,
        this.toString()
    )
}
/**
 * 快速设置点击监听
 */
fun View?.shakeClick(clicker: (View) -> Unit) {
    // Differs from shakeClickNoMsg only in passing true to OnShakeClickListener.
    this?.setOnClickListener(object : OnShakeClickListener(true) {
        override fun onShakeClick(view: View) {
            clicker(view)
        }
    })
}
/**
 * 快速设置点击监听（使用默认参数）
 */
fun View?.shakeClickNoMsg(clicker: (View) -> Unit) {
    this?.setOnClickListener(object : OnShakeClickListener() {
        override fun onShakeClick(view: View) {
            clicker(view)
        }
    })
}
/**
 * 快速设置集合点击监听
 */
fun List<View?>?.shakeClicks(clicker: (View) -> Unit) {
    // One listener instance is shared by every view in the list; a null list or null entries are
    // skipped.
    val listener: View.OnClickListener = object : OnShakeClickListener(true) {
        override fun onShakeClick(view: View) {
            clicker(view)
        }
    }
    this?.forEach {
        it?.setOnClickListener(listener)
    }
}
/**
 * 快速设置集合点击监听（使用默认参数）
 */
fun List<View?>?.shakeClicksNoMsg(clicker: (View) -> Unit) {
    val listener: View.OnClickListener = object : OnShakeClickListener() {
        override fun onShakeClick(view: View) {
            clicker(view)
        }
    }
    this?.forEach {
        it?.setOnClickListener(listener)
    }
}
