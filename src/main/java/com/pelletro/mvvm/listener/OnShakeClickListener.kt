/*
 * Filters rapid repeat clicks: onClick forwards to the subclass's onShakeClick only when the time
 * check passes, and otherwise shows a toast through ToastUtils if hasShakeMsg is set. The time of
 * the last accepted click is the only state kept between calls.
 */
package com.pelletro.mvvm.listener

import android.util.Log
import android.view.View
import com.pelletro.mvvm.view.dtoast.ToastUtils

abstract class OnShakeClickListener @JvmOverloads constructor(private var intervalTime: Long = 500, private var hasShakeMsg: Boolean = false) : View.OnClickListener {
    /**
     * Starts at 0, so on the first click the elapsed time is the whole epoch time and the click
     * passes.
     */
    private var lastTimeMillis: Long = 0

    constructor(hasShakeMsg: Boolean) : this(500, hasShakeMsg)

    abstract fun onShakeClick(view: View)

    override fun onClick(v: View) {
        if (notShakeClick()) {
            onShakeClick(v)
        } else if (hasShakeMsg) {
            onShakeToast(v, shakeMsg)
        }
    }

    fun onShakeToast(view: View, shakeMsg: String?) {
        ToastUtils.showToast(view.context, shakeMsg)
    }

    val shakeMsg: String
        get() = "请勿频繁点击"

    // A click counts only when more than intervalTime has passed since the last accepted one
    private fun notShakeClick(): Boolean {
        val currentTimeMillis = System.currentTimeMillis()
        val intervalTimeMillis = currentTimeMillis - lastTimeMillis
        return when {
            // A negative gap, as when the clock is set back, also passes and resets the base.
            // Rejected clicks leave lastTimeMillis unchanged: with intervalTime 500 and the last
            // accept at 1000, clicks at 1400 and 1500 are dropped and one at 1501 passes.
            intervalTimeMillis < 0 || intervalTimeMillis > intervalTime -> {
                Log.d("OnShakeClickListener", "return true, intervalTimeMillis=$intervalTimeMillis")
                this.lastTimeMillis = currentTimeMillis
                true
            }
            else -> {
                Log.d("OnShakeClickListener", "return false")
                false
            }
        }
    }
}
