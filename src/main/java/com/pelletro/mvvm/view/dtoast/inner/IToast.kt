package com.pelletro.mvvm.view.dtoast.inner

import android.view.View

/**
 * A toast built step by step: its view, the text of one of that view's TextViews and its position,
 * then shown short or long.
 */
interface IToast {
    fun setView(view: View): IToast

    fun setText(viewId: Int, text: String): IToast

    fun setGravity(gravity: Int, xOffset: Int, yOffset: Int): IToast

    fun show()

    fun showLong()
}
