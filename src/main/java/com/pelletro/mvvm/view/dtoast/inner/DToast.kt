/*
 * Wraps one platform Toast that is set up through chained calls, each returning this instance.
 * setText looks up the TextView inside the view already set, so setView must come first; with no
 * view, the text is dropped. show and showLong set the duration, then show the same Toast.
 */
package com.pelletro.mvvm.view.dtoast.inner

import android.content.Context
import android.view.View
import android.widget.TextView
import android.widget.Toast

/**
 * An Android toast that shows the given custom view.
 */
class DToast private constructor(context: Context?) : IToast {

    private val toast = Toast(context)

    companion object {
        @JvmStatic
        fun make(context: Context?): IToast = DToast(context)
    }

    @Suppress("DEPRECATION")
    override fun setView(view: View) = apply { toast.view = view }

    @Suppress("DEPRECATION")
    override fun setText(viewId: Int, text: String) = apply {
        toast.view?.findViewById<TextView>(viewId)?.text = text
    }

    override fun setGravity(gravity: Int, xOffset: Int, yOffset: Int) = apply {
        toast.setGravity(gravity, xOffset, yOffset)
    }

    override fun show() = show(Toast.LENGTH_SHORT)

    override fun showLong() = show(Toast.LENGTH_LONG)

    private fun show(duration: Int) {
        toast.duration = duration
        toast.show()
    }
}
