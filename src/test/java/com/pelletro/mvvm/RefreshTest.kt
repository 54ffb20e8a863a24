/*
 * Drives the refresh base classes through small subclasses. PullViewModel counts plain refreshes,
 * PageViewModel records every page index requested, and the activities and fragments pair them
 * with RecyclerView or ListView layouts. checkPull and checkPaging hold the shared expectations,
 * so every screen type is checked the same way. Opening asks for a refresh or page 1, and a
 * completed page stops the spinner and fills the list. Scrolling to the end asks for the next
 * page, and a pull starts again at page 1 and replaces the list.
 */
package com.pelletro.mvvm

import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.pelletro.mvvm.base.refresh.BaseRefreshActivity
import com.pelletro.mvvm.base.refresh.BaseRefreshFragment
import com.pelletro.mvvm.base.refresh.BaseRefreshViewModel
import com.pelletro.mvvm.base.refresh.list.BaseRefreshAbsListActivity
import com.pelletro.mvvm.base.refresh.list.BaseRefreshAbsListFragment
import com.pelletro.mvvm.base.refresh.list.BaseRefreshListViewModel
import com.pelletro.mvvm.base.refresh.list.BaseRefreshRecyclerListActivity
import com.pelletro.mvvm.base.refresh.list.BaseRefreshRecyclerListFragment
import com.pelletro.refresh.core.RefreshAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric.buildActivity

class PullViewModel : BaseRefreshViewModel() {
    var refreshes = 0
    /**
     * Only counts calls; the test finishes each refresh itself with refreshComplete or
     * refreshError.
     */
    override fun onRefresh() { refreshes++ }
}

class PageViewModel : BaseRefreshListViewModel<String>() {
    val pages = mutableListOf<Int>()
    /**
     * Only records the index; the test supplies each page's items through refreshComplete.
     */
    override fun onRefresh(pageIndex: Int) { pages += pageIndex }
}

class TextAdapter : RefreshAdapter<String>() {
    override fun onCreateView(parent: ViewGroup): View =
        TextView(parent.context).apply { layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100) }
    override fun onBindView(view: View, item: String, position: Int) { (view as TextView).text = item }
}

class PullActivity : BaseRefreshActivity<PullViewModel>() {
    override fun getLayoutId() = R.layout.test_refresh_recycler
}

class PullFragment : BaseRefreshFragment<PullViewModel>() {
    override fun getLayoutId() = R.layout.test_refresh_recycler
}

class RecyclerActivity : BaseRefreshRecyclerListActivity<PageViewModel, String>() {
    override fun getLayoutId() = R.layout.test_refresh_recycler
    override fun createAdapter() = TextAdapter()
}

class RecyclerFragment : BaseRefreshRecyclerListFragment<PageViewModel, String>() {
    override fun getLayoutId() = R.layout.test_refresh_recycler
    override fun createAdapter() = TextAdapter()
}

class AbsListActivity : BaseRefreshAbsListActivity<PageViewModel, String>() {
    override fun getLayoutId() = R.layout.test_refresh_list
    override fun createAdapter() = TextAdapter()
}

class AbsListFragment : BaseRefreshAbsListFragment<PageViewModel, String>() {
    override fun getLayoutId() = R.layout.test_refresh_list
    override fun createAdapter() = TextAdapter()
}

class RefreshTest : ScreenTest() {

    @Test
    fun `a refresh screen refreshes on open and on a pull, and stops on complete or error`() {
        val activity = buildActivity(PullActivity::class.java).setup().get()
        // The root view is the SwipeRefreshLayout, which checkPull casts it to.
        checkPull(activity.rootView, activity.viewModel)
    }

    @Test
    fun `a refresh fragment refreshes on open and on a pull, and stops on complete or error`() {
        val fragment = hosted(PullFragment())
        checkPull(fragment.rootView, fragment.viewModel)
    }

    @Test
    fun `a RecyclerView list screen pages`() {
        val activity = buildActivity(RecyclerActivity::class.java).setup().get()
        checkPaging(activity.rootView, activity.viewModel, ::recyclerTexts) { scrollRecyclerToEnd(it) }
    }

    @Test
    fun `a RecyclerView list fragment pages`() {
        val fragment = hosted(RecyclerFragment())
        checkPaging(fragment.rootView, fragment.viewModel, ::recyclerTexts) { scrollRecyclerToEnd(it) }
    }

    @Test
    fun `an AbsListView list screen pages`() {
        val activity = buildActivity(AbsListActivity::class.java).setup().get()
        checkPaging(activity.rootView, activity.viewModel, ::listTexts) { scrollListToEnd(it) }
    }

    @Test
    fun `an AbsListView list fragment pages`() {
        val fragment = hosted(AbsListFragment())
        checkPaging(fragment.rootView, fragment.viewModel, ::listTexts) { scrollListToEnd(it) }
    }

    @Test
    fun `after an error the same page is asked again, and an empty page ends paging`() {
        val activity = buildActivity(RecyclerActivity::class.java).setup().get()
        val viewModel = activity.viewModel
        // Page 1 is complete, so the next scroll to the end asks for page 2.
        viewModel.refreshComplete(page(1))
        idle()
        scrollRecyclerToEnd(activity.rootView)
        // After an error the page index does not advance, so the next scroll asks for page 2
        // again.
        viewModel.refreshError(IllegalStateException())
        idle()
        scrollRecyclerToEnd(activity.rootView)
        // An empty page adds nothing and ends paging, so the following scroll asks for nothing.
        viewModel.refreshComplete(emptyList())
        idle()
        scrollRecyclerToEnd(activity.rootView)
        // Traced: opening gives 1, the first scroll gives 2, the retry after the error gives 2
        // again, and the empty page leads to no request.
        assertEquals(listOf(1, 2, 2), viewModel.pages)
        assertEquals(page(1), recyclerTexts(activity.rootView))
        // A pull starts paging over, so page 1 is requested again, and an empty result clears the
        // list.
        pull(activity.rootView)
        viewModel.refreshComplete(emptyList())
        idle()
        assertEquals(listOf(1, 2, 2, 1), viewModel.pages)
        assertEquals(emptyList<String>(), recyclerTexts(activity.rootView))
    }

    private fun checkPull(rootView: View, viewModel: PullViewModel) {
        val swipe = rootView as SwipeRefreshLayout
        // Opening the screen has already started one refresh and shows the spinner.
        assertEquals(1, viewModel.refreshes)
        assertTrue(swipe.isRefreshing)
        viewModel.refreshComplete()
        idle()
        assertFalse(swipe.isRefreshing)
        pull(rootView)
        // A pull counts as a second refresh and turns the spinner back on; an error then stops it
        // just as completion does.
        assertEquals(2, viewModel.refreshes)
        assertTrue(swipe.isRefreshing)
        viewModel.refreshError(IllegalStateException())
        idle()
        assertFalse(swipe.isRefreshing)
    }

    private fun checkPaging(rootView: View, viewModel: PageViewModel, texts: (View) -> List<String>, scrollToEnd: (View) -> Unit) {
        // Page 1 is requested as soon as the screen opens.
        assertEquals(listOf(1), viewModel.pages)
        viewModel.refreshComplete(page(1))
        idle()
        assertFalse((rootView as SwipeRefreshLayout).isRefreshing)
        assertEquals(page(1), texts(rootView))
        scrollToEnd(rootView)
        assertEquals(listOf(1, 2), viewModel.pages)
        viewModel.refreshComplete(page(2))
        idle()
        // The next page is appended to those already shown.
        assertEquals(page(1) + page(2), texts(rootView))
        pull(rootView)
        viewModel.refreshComplete(page(3))
        idle()
        assertEquals(listOf(1, 2, 1), viewModel.pages)
        // After a pull, the list holds only the new page 1 result, here page(3)'s items, with the
        // earlier pages gone.
        assertEquals(page(3), texts(rootView))
    }

    /**
     * Items name their page and slot: page(2) is 2-0 through 2-9, ten per page.
     */
    private fun page(index: Int) = List(10) { "$index-$it" }

    private fun recyclerTexts(rootView: View) = rootView.findViewById<RecyclerView>(R.id.list).itemTexts()

    /**
     * Reading each row through the adapter covers every item, not only the rows laid out on
     * screen.
     */
    private fun listTexts(rootView: View) = rootView.findViewById<ListView>(R.id.list).let { list ->
        List(list.adapter.count) { (list.adapter.getView(it, null, list) as TextView).text.toString() }
    }

    private fun scrollRecyclerToEnd(rootView: View) {
        val recycler = rootView.findViewById<RecyclerView>(R.id.list)
        // Going to the top first makes the jump to the last item a real move, even when the list
        // already sits at the end.
        recycler.scrollToPosition(0)
        idle()
        recycler.scrollToPosition(recycler.adapter!!.itemCount - 1)
        idle()
    }

    private fun scrollListToEnd(rootView: View) {
        val list = rootView.findViewById<ListView>(R.id.list)
        list.setSelection(0)
        idle()
        list.setSelection(list.adapter.count - 1)
        idle()
    }

    private fun pull(rootView: View) {
        // The list is put at its top first, because SwipeRefreshLayout only starts a pull when its
        // child cannot scroll further up.
        when (val list = rootView.findViewById<View>(R.id.list)) {
            is RecyclerView -> list.scrollToPosition(0)
            is ListView -> list.setSelection(0)
        }
        idle()
        pullToRefresh(rootView as SwipeRefreshLayout)
    }
}
