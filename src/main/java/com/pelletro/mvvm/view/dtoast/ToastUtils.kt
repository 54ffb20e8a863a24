/*
 * Shows toasts from one layout: showToast calls showShort, and both show methods return early on
 * null or empty text before makeDToast builds a DToast with the text in tvToastMsg, anchored
 * bottom-centre.
 */
package com.pelletro.mvvm.view.dtoast

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import com.pelletro.mvvm.R
import com.pelletro.mvvm.view.dtoast.inner.DToast
import com.pelletro.mvvm.view.dtoast.inner.IToast

object ToastUtils {

    fun showToast(context: Context?, text: String?) {
        showShort(context, text)
    }

    fun showLong(context: Context, text: String?) {
        if (TextUtils.isEmpty(text)) return
        // text!! cannot throw, because TextUtils.isEmpty returns true for null and the method has
        // already returned.
        makeDToast(context, text!!).showLong()
    }

    fun showShort(context: Context?, text: String?) {
        if (TextUtils.isEmpty(text)) return
        makeDToast(context, text!!).show()
    }

    /**
     * Each call inflates a new view and builds a new toast; nothing is cached between toasts.
     */
    private fun makeDToast(context: Context?, text: String): IToast {
        return DToast.make(context)
                .setView(View.inflate(context, R.layout.chu_mvvm_view_toast, null))
                .setText(R.id.tvToastMsg, text).apply {
                    setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 96)
                }
    }
}
