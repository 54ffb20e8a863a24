package com.pelletro.mvvm.example

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.pelletro.mvvm.idle
import com.pelletro.mvvm.itemTexts
import com.pelletro.mvvm.latestToastText
import com.pelletro.mvvm.loader
import com.pelletro.mvvm.pullToRefresh
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Robolectric stands in for the device: this starts ExampleActivity, pulls to refresh, scrolls to
 * the end once and prints what the screen shows after each step.
 */
@RunWith(RobolectricTestRunner::class)
class ExampleLauncher {
    private val activity = Robolectric.buildActivity(ExampleActivity::class.java).setup().get()
    private val itemList = activity.findViewById<RecyclerView>(R.id.itemList)

    @Test
    fun run() {
        show("opened")
        settle()
        show("first page loaded")
        itemList.scrollToPosition(0)
        pullToRefresh(itemList.parent as SwipeRefreshLayout)
        show("pulled to refresh")
        settle()
        show("refreshed")
        itemList.scrollToPosition(itemList.adapter!!.itemCount - 1)
        idle()
        show("scrolled to the end")
        settle()
        show("next page loaded")
        activity.findViewById<View>(R.id.toastButton).performClick()
        show("button clicked")
    }

    /** Lets the requests, which run on a worker thread, finish and reach the screen. */
    private fun settle() = repeat(40) {
        idle()
        Thread.sleep(25)
    }

    private fun show(step: String) {
        println("== $step")
        println("   loading dialog up: ${activity.loader()?.isShowing() == true}")
        println("   latest toast: ${latestToastText()}")
        println("   items: ${itemList.itemTexts()}")
    }
}
