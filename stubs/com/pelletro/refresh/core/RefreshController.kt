/*
 * Stand-in for the maker's refresh library, which no registry serves. RefreshController drives the
 * SwipeRefreshLayout found in rootView; RefreshListController adds paging over a RefreshAdapter,
 * the one adapter type that both list controllers take.
 */
package com.pelletro.refresh.core

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.pelletro.refresh.core.listener.OnRefreshPageListener

open class RefreshController(val context: Context, val rootView: View) {

    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private var onRefreshListener: (() -> Unit)? = null

    open fun initView() {
        swipeRefreshLayout = rootView.findFirst(SwipeRefreshLayout::class.java) ?: error("rootView holds no SwipeRefreshLayout")
        swipeRefreshLayout.setOnRefreshListener { onRefresh() }
    }

    /** Starts the first refresh. */
    open fun initData() {
        swipeRefreshLayout.isRefreshing = true
        onRefresh()
    }

    open fun onRefresh() {
        onRefreshListener?.invoke()
    }

    fun setOnRefreshListener(onRefreshListener: () -> Unit) {
        this.onRefreshListener = onRefreshListener
    }

    open fun refreshComplete() {
        swipeRefreshLayout.isRefreshing = false
    }

    open fun refreshError(throwable: Throwable) {
        swipeRefreshLayout.isRefreshing = false
    }
}

/** Makes and fills the item views of a list controller's list. */
abstract class RefreshAdapter<T> {
    val items = mutableListOf<T>()

    abstract fun onCreateView(parent: ViewGroup): View

    abstract fun onBindView(view: View, item: T, position: Int)
}

/**
 * Asks OnRefreshPageListener for the first page on a refresh and for the next page when the
 * list's end is reached; after an error the same page is asked for again, and an empty page ends
 * paging until the next refresh.
 */
abstract class RefreshListController<T>(context: Context, rootView: View, val adapter: RefreshAdapter<T>) :
    RefreshController(context, rootView) {

    private var onRefreshPageListener: OnRefreshPageListener? = null
    private var pageIndex = 0
    private var requestedPage = 0
    private var loading = false
    private var hasMore = true

    fun setOnRefreshPageListener(onRefreshPageListener: OnRefreshPageListener) {
        this.onRefreshPageListener = onRefreshPageListener
    }

    override fun onRefresh() {
        hasMore = true
        request(FIRST_PAGE)
    }

    protected fun onEndReached() {
        if (!loading && hasMore && adapter.items.isNotEmpty()) request(pageIndex + 1)
    }

    private fun request(page: Int) {
        requestedPage = page
        loading = true
        onRefreshPageListener?.onRefresh(page)
    }

    fun refreshComplete(list: List<T>?) {
        if (requestedPage == FIRST_PAGE) adapter.items.clear()
        if (list.isNullOrEmpty()) hasMore = false else adapter.items.addAll(list)
        pageIndex = requestedPage
        notifyDataSetChanged()
        refreshComplete()
    }

    override fun refreshComplete() {
        super.refreshComplete()
        loading = false
    }

    override fun refreshError(throwable: Throwable) {
        super.refreshError(throwable)
        loading = false
    }

    protected abstract fun notifyDataSetChanged()

    companion object {
        const val FIRST_PAGE = 1
    }
}

internal fun <V : View> View.findFirst(type: Class<V>): V? = when {
    type.isInstance(this) -> type.cast(this)
    this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findFirst(type) }
    else -> null
}
