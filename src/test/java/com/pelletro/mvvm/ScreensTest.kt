/*
 * Builds one minimal subclass of each screen base (activity, fragment and custom view, in plain,
 * ViewModel and DataBinding forms), all on the chu_mvvm_view_toast layout, and checks them under
 * Robolectric. The plain screens record their hook calls so the order initView, initListener,
 * initData can be asserted. checkViewModel and checkBinding hold the checks shared by the activity
 * and fragment forms. TextBinding comes from DataBinderMapperImpl in androidx.databinding.
 */
package com.pelletro.mvvm

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.databinding.TextBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleRegistry
import com.pelletro.mvvm.base.BaseActivity
import com.pelletro.mvvm.base.BaseDataBindingActivity
import com.pelletro.mvvm.base.BaseViewModel
import com.pelletro.mvvm.base.BaseViewModelActivity
import com.pelletro.mvvm.base.fragment.BaseDataBindingFragment
import com.pelletro.mvvm.base.fragment.BaseFragment
import com.pelletro.mvvm.base.fragment.BaseViewModelFragment
import com.pelletro.mvvm.base.loading.Loader
import com.pelletro.mvvm.base.view.BaseFrameLayout
import kotlinx.coroutines.Job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric.buildActivity

/**
 * Has no members; the tests only check that the screen created this type.
 */
class CountViewModel : BaseViewModel()

class PlainActivity : BaseActivity() {
    val calls = mutableListOf<String>()
    override fun getLayoutId() = R.layout.chu_mvvm_view_toast
    /**
     * The toast layout's root is its TextView, so true means rootView is the inflated layout.
     */
    override fun initView() { calls += "initView:" + (findViewById<View>(R.id.tvToastMsg) === rootView) }
    override fun initListener() { calls += "initListener" }
    override fun initData() { calls += "initData" }
}

class ViewModelActivity : BaseViewModelActivity<CountViewModel>() {
    override fun getLayoutId() = R.layout.chu_mvvm_view_toast
}

class BindingActivity : BaseDataBindingActivity<BaseViewModel, TextBinding>() {
    override fun getLayoutId() = R.layout.chu_mvvm_view_toast
}

class PlainFragment : BaseFragment() {
    val calls = mutableListOf<String>()
    override fun getLayoutId() = R.layout.chu_mvvm_view_toast
    /**
     * view === rootView checks that the fragment's view is the one rootView holds.
     */
    override fun initView() { super.initView(); calls += "initView:" + (view === rootView) }
    override fun initListener() { super.initListener(); calls += "initListener" }
    override fun initData() { super.initData(); calls += "initData" }
}

class ViewModelFragment : BaseViewModelFragment<CountViewModel>() {
    override fun getLayoutId() = R.layout.chu_mvvm_view_toast
}

class BindingFragment : BaseDataBindingFragment<BaseViewModel, TextBinding>() {
    override fun getLayoutId() = R.layout.chu_mvvm_view_toast
}

class ToastLayout(context: Context) : BaseFrameLayout(context) {
    override fun getLayoutId() = R.layout.chu_mvvm_view_toast
    override fun initView() { super.initView(); hooks += "initView" }
    override fun initListener() { super.initListener(); hooks += "initListener" }
    override fun initData() { super.initData(); hooks += "initData" }

    companion object {
        /**
         * Shared by every instance, so the test clears it before building a layout.
         */
        val hooks = mutableListOf<String>()
    }
}

class ScreensTest : ScreenTest() {

    @Test
    fun `a screen sets its layout, runs its hooks in order and shows loading and toasts`() {
        val activity = buildActivity(PlainActivity::class.java).setup().get()
        // Each hook ran once, in order, and the layout was already in place by initView.
        assertEquals(listOf("initView:true", "initListener", "initData"), activity.calls)
        activity.showLoading(Loader(msg = "wait"))
        idle()
        assertEquals("wait", activity.loaderText())
        activity.hideLoading()
        idle()
        assertNull(activity.loaderText())
        activity.showToast("hello")
        assertEquals("hello", latestToastText())
        // Back with one back-stack entry pops that entry alone and leaves the screen open.
        activity.supportFragmentManager.beginTransaction().add(Fragment(), null).addToBackStack(null).commit()
        // Idling lets the commit run, so the entry is on the stack before Back is pressed.
        idle()
        activity.onBackPressed()
        assertEquals(0, activity.supportFragmentManager.backStackEntryCount)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun `a ViewModel screen makes its VM, shows its loading and toasts and cancels its jobs on destroy`() {
        val controller = buildActivity(ViewModelActivity::class.java).setup()
        val activity = controller.get()
        // Destroying through the controller is the step that must cancel the registered job.
        checkViewModel(activity.viewModel, { activity.loaderText() }, { controller.destroy() })
    }

    @Test
    fun `a DataBinding screen binds its layout and refreshes LiveData in bindings`() {
        val activity = buildActivity(BindingActivity::class.java).setup().get()
        checkBinding(activity.dataBinding, activity.rootView)
    }

    @Test
    fun `a fragment inflates its layout and runs its hooks in order`() {
        val fragment = hosted(PlainFragment())
        assertEquals(listOf("initView:true", "initListener", "initData"), fragment.calls)
        // mContext is the host activity, and a fragment's loading dialog appears on that activity.
        assertSame(fragment.requireActivity(), fragment.mContext)
        fragment.showLoading(Loader(msg = "wait"))
        idle()
        assertEquals("wait", fragment.mContext.loaderText())
        fragment.showToast("hello")
        assertEquals("hello", latestToastText())
    }

    @Test
    fun `a ViewModel fragment makes its VM, shows its loading and toasts and cancels its jobs on destroy`() {
        val fragment = hosted(ViewModelFragment())
        // The view is destroyed and made again while the fragment lives on, as on the back stack.
        fragment.parentFragmentManager.beginTransaction().detach(fragment).commitNow()
        fragment.parentFragmentManager.beginTransaction().attach(fragment).commitNow()
        // The remove runs only as checkViewModel's last step, after the ViewModel checks.
        checkViewModel(fragment.viewModel, { fragment.mContext.loaderText() }) {
            fragment.parentFragmentManager.beginTransaction().remove(fragment).commitNow()
        }
    }

    @Test
    fun `a DataBinding fragment binds its layout and refreshes LiveData in bindings`() {
        val fragment = hosted(BindingFragment())
        // For a fragment, the binding root is the fragment's view.
        checkBinding(fragment.dataBinding, fragment.requireView())
    }

    @Test
    fun `a custom view inflates its layout, runs its hooks and joins its owner's lifecycle`() {
        val activity = buildActivity(PlainActivity::class.java).setup().get()
        val lifecycle = activity.lifecycle as LifecycleRegistry
        // Counting observers beforehand isolates what attaching the layout registers.
        val observers = lifecycle.observerCount
        ToastLayout.hooks.clear()
        val layout = ToastLayout(activity)
        assertEquals(listOf("initView", "initListener", "initData"), ToastLayout.hooks)
        assertSame(layout, layout.findViewById<View>(R.id.tvToastMsg).parent)
        (activity.rootView.parent as ViewGroup).addView(layout)
        assertEquals(observers + 1, lifecycle.observerCount)
    }

    private fun checkViewModel(viewModel: BaseViewModel, loaderText: () -> String?, destroy: () -> Unit) {
        assertTrue(viewModel is CountViewModel)
        viewModel.showLoading(Loader(msg = "vm"))
        idle()
        assertEquals("vm", loaderText())
        viewModel.hideLoading()
        idle()
        assertNull(loaderText())
        // Counting toasts before and after shows that each showToast adds exactly one toast.
        val toasts = shownToasts().size
        viewModel.showToast("from vm")
        idle()
        assertEquals("from vm", latestToastText())
        assertEquals(toasts + 1, shownToasts().size)
        val job = Job()
        // A job registered this way is cancelled when its screen is destroyed.
        viewModel.registerJobLifecycle { job }
        destroy()
        assertTrue(job.isCancelled)
    }

    private fun checkBinding(binding: TextBinding, rootView: View) {
        assertSame(binding.root, rootView)
        // Setting the LiveData marks the binding dirty; after idle, the rebind writes the text
        // into the TextView.
        binding.text.value = "bound"
        idle()
        assertEquals("bound", binding.root.findViewById<android.widget.TextView>(R.id.tvToastMsg).text.toString())
    }
}
