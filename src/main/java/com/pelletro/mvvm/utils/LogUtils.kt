/*
 * Wraps android.util.Log at three levels and prefixes each message with the current thread name;
 * null content or isHidden set to true prints nothing.
 */
package com.pelletro.mvvm.utils

import android.util.Log

object LogUtils {

    val defaultTag: String = LogUtils::class.java.name
    /**
     * Shared by e, d and i and read on each call, so changing it affects every later log.
     */
    var isHidden: Boolean = false

    @JvmStatic
    fun e(content: String? = null, tag: String = defaultTag) {
        content?.let {
            if (!isHidden) Log.e(tag, "thread = ${Thread.currentThread().name},message = $it")
        }
    }

    @JvmStatic
    fun d(content: String? = null, tag: String = defaultTag) {
        content?.let {
            if (!isHidden) Log.d(tag, "thread = ${Thread.currentThread().name},message = $it")
        }
    }

    @JvmStatic
    fun i(content: String? = null, tag: String = defaultTag) {
        content?.let {
            if (!isHidden) Log.i(tag, "thread = ${Thread.currentThread().name},message = $it")
        }
    }

}
