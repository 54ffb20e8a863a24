/*
 * Checks the loading dialog, the toast helpers, throttled clicks and the hook for an app-wide view
 * controller on a PlainActivity built by Robolectric. Each test makes a public call and calls
 * idle. It then reads back the dialog text, the toasts recorded by ShadowToast, or a list of
 * recorded calls.
 */
package com.pelletro.mvvm

import android.content.Context
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.pelletro.mvvm.base.controller.ViewControllerHolder
import com.pelletro.mvvm.base.controller.ViewControllerListener
import com.pelletro.mvvm.base.loading.Loader
import com.pelletro.mvvm.ext.shakeClick
import com.pelletro.mvvm.ext.shakeClickNoMsg
import com.pelletro.mvvm.ext.shakeClicks
import com.pelletro.mvvm.ext.shakeClicksNoMsg
import com.pelletro.mvvm.ext.showLongToast
import com.pelletro.mvvm.ext.showToast
import com.pelletro.mvvm.view.dtoast.ToastUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

class LoaderToastClickTest : ScreenTest() {
    private val activity = buildActivity(PlainActivity::class.java).setup().get()

    @Test
    fun `the loading dialog shows a message, is reused, hides and shows again`() {
        activity.showLoading()
        idle()
        // With no Loader given, the dialog text is empty rather than null; null is what loaderText
        // gives once the dialog is hidden.
        assertEquals("", activity.loaderText())
        val dialog = activity.loader()
        activity.showLoading(Loader(msg = "second"))
        idle()
        // A second showLoading while a dialog is up reuses that dialog and only replaces its
        // message.
        assertSame(dialog, activity.loader())
        assertEquals("second", activity.loaderText())
        activity.hideLoading()
        idle()
        assertNull(activity.loaderText())
        activity.showLoading(Loader(msg = "again"))
        idle()
        assertEquals("again", activity.loaderText())
    }

    @Test
    fun `Back closes the loading dialog only when it is cancelable`() {
        activity.showLoading(Loader(msg = "fixed"))
        idle()
        pressBack()
        // A Loader is not cancelable unless isCancelable is set, so Back leaves "fixed" on screen.
        assertEquals("fixed", activity.loaderText())
        activity.hideLoading()
        idle()
        activity.showLoading(Loader(msg = "free", isCancelable = true))
        idle()
        pressBack()
        assertNull(activity.loaderText())
    }

    @Test
    fun `a finishing screen shows no loading dialog`() {
        // After finish has been called, showLoading does nothing, so no dialog is attached.
        activity.finish()
        activity.showLoading(Loader(msg = "late"))
        idle()
        assertNull(activity.loader())
    }

    @Test
    fun `a toast shows its text near the bottom, short or long, and nothing for empty text`() {
        val context: Context = RuntimeEnvironment.getApplication()
        ToastUtils.showToast(context, "short")
        val toast = ShadowToast.getLatestToast()
        // Expected: the text, a short duration, bottom-centred gravity and a y offset of 96.
        assertEquals(listOf("short", Toast.LENGTH_SHORT, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 96),
            listOf(latestToastText(), toast.duration, toast.gravity, toast.yOffset))
        ToastUtils.showLong(context, "long")
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().duration)
        ToastUtils.showToast(context, "")
        ToastUtils.showLong(context, null)
        (null as Context?).showToast("nobody")
        // Only the first two calls showed a toast; empty text, null text and a null Context are
        // all skipped.
        assertEquals(2, ShadowToast.shownToastCount())
        context.showToast("a")
        "b".showToast(context)
        context.showLongToast("c")
        "d".showLongToast(context)
        // Dropping the two toasts from the start of the test leaves the four extension forms:
        // short, short, long, long, whichever side the Context is on.
        assertEquals(listOf(Toast.LENGTH_SHORT, Toast.LENGTH_SHORT, Toast.LENGTH_LONG, Toast.LENGTH_LONG),
            shownToasts().drop(2).map { it.duration })
        assertEquals("d", latestToastText())
    }

    @Test
    fun `a click within the interval is dropped, with the toast only when asked`() {
        // One view for each throttled-click variant; the null in the shakeClicks list is skipped.
        val views = List(4) { View(activity) }
        val clicks = mutableListOf<Int>()
        views[0].shakeClick { clicks += 0 }
        views[1].shakeClickNoMsg { clicks += 1 }
        listOf(views[2], null).shakeClicks { clicks += 2 }
        listOf(views[3]).shakeClicksNoMsg { clicks += 3 }
        for (view in views) {
            view.performClick()
            view.performClick()
        }
        // Each view's second click comes straight after its first and is dropped, so each listener
        // ran once.
        assertEquals(listOf(0, 1, 2, 3), clicks)
        // Only shakeClick and shakeClicks show the throttle message for a dropped click; the NoMsg
        // forms stay silent.
        assertEquals(listOf("请勿频繁点击", "请勿频繁点击"),
            shownToasts().map { it.view!!.findViewById<android.widget.TextView>(R.id.tvToastMsg).text })
        // Waiting 510 ms in both real time and looper time passes the throttle interval, so a
        // click on the first view counts again.
        Thread.sleep(510)
        idle(510)
        views[0].performClick()
        assertEquals(listOf(0, 1, 2, 3, 0), clicks)
    }

    @Test
    fun `an app's own view controller receives every screen's loading and toast calls`() {
        val calls = mutableListOf<String>()
        // With a listener set on the shared holder, every screen's loading and toast calls go to
        // it.
        ViewControllerHolder.instance.viewControllerListener = object : ViewControllerListener {
            override fun showLoading(activity: FragmentActivity?, loading: Loader?) { calls += "show ${loading?.msg}" }
            override fun hideLoading() { calls += "hide" }
            override fun showToast(context: Context?, text: String?) { calls += "toast $text" }
        }
        activity.showLoading(Loader(msg = "activity"))
        activity.hideLoading()
        activity.showToast("activity")
        val fragment = hosted(PlainFragment())
        fragment.showLoading(Loader(msg = "fragment"))
        fragment.showToast("fragment")
        idle()
        assertEquals(listOf("show activity", "hide", "toast activity", "show fragment", "toast fragment"), calls)
        // While the listener is set, neither the built-in dialog nor a platform toast appears.
        assertNull(activity.loader())
        assertEquals(0, ShadowToast.shownToastCount())
    }

    private fun pressBack() {
        // Sends a Back key-down straight to the dialog, as a user's press would reach it.
        activity.loader()!!.dialog!!.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        idle()
    }
}
