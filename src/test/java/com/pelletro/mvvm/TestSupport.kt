package com.pelletro.mvvm

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.pelletro.mvvm.base.controller.DefaultViewController
import com.pelletro.mvvm.base.controller.ViewControllerHolder
import com.pelletro.mvvm.base.loading.LoaderDialogFragment
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The view controller is one for the whole process: each test starts with a fresh default one. */
@RunWith(RobolectricTestRunner::class)
abstract class ScreenTest {
    @Before
    fun resetViewController() {
        ViewControllerHolder.instance.viewControllerListener = DefaultViewController()
    }
}

fun idle(millis: Long = 50) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

/** Idles until the condition holds, for values that arrive from a worker thread. */
fun await(condition: () -> Boolean) {
    repeat(200) {
        if (condition()) return
        idle(10)
        Thread.sleep(10)
    }
}

fun <T : Fragment> hosted(fragment: T): T {
    Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().supportFragmentManager
        .beginTransaction().add(android.R.id.content, fragment).commitNow()
    return fragment
}

fun FragmentActivity.loader(): LoaderDialogFragment? =
    supportFragmentManager.fragments.filterIsInstance<LoaderDialogFragment>().firstOrNull()

/** The text of the shown loader's message, or null when no loader is showing. */
fun FragmentActivity.loaderText(): String? =
    loader()?.takeIf { it.isShowing() }?.let { it.dialog!!.findViewById<TextView>(R.id.loaderMsg).text.toString() }

/** The text of every item in the list, each bound as the list would bind it. */
fun RecyclerView.itemTexts(): List<String> = adapter!!.let { adapter ->
    List(adapter.itemCount) { position ->
        val holder = adapter.createViewHolder(this, 0).also { adapter.bindViewHolder(it, position) }
        (holder.itemView as TextView).text.toString()
    }
}

fun latestToastText(): String? =
    ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.tvToastMsg)?.text?.toString()

fun shownToasts(): List<Toast> = shadowOf(RuntimeEnvironment.getApplication()).shownToasts

/**
 * Drags down from the top of the list and lets go, as a pull to refresh does. The spinner's
 * animation end, which Robolectric does not report to the view, is then reported by hand.
 */
fun pullToRefresh(swipe: SwipeRefreshLayout) {
    val time = SystemClock.uptimeMillis()
    for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 100f,
            MotionEvent.ACTION_MOVE to 400f, MotionEvent.ACTION_UP to 400f)) {
        swipe.dispatchTouchEvent(MotionEvent.obtain(time, time, action, 100f, y, 0))
    }
    val spinner = (0 until swipe.childCount).map { swipe.getChildAt(it) }.single { it is ImageView }
    View::class.java.getDeclaredMethod("onAnimationEnd").apply { isAccessible = true }.invoke(spinner)
    idle()
}
