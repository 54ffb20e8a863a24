/*
 * Shows a paged list whose pages are made up in ItemViewModel, with a toast button guarded by
 * shakeClick. A page request reaches onRefresh, which collects the repository flow on
 * viewModelScope. Each result goes to emitAll with refreshComplete as the success callback, so the
 * loaded items return to the list controller.
 */
package com.pelletro.mvvm.example

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import com.pelletro.mvvm.api.Resource
import com.pelletro.mvvm.base.loading.Loader
import com.pelletro.mvvm.base.refresh.list.BaseRefreshListViewModel
import com.pelletro.mvvm.base.refresh.list.BaseRefreshRecyclerListActivity
import com.pelletro.mvvm.base.repository.BaseRepository
import com.pelletro.mvvm.ext.shakeClick
import com.pelletro.refresh.core.RefreshAdapter
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Loads pages of items through the repository; each page's items are made from its index. */
class ItemViewModel : BaseRefreshListViewModel<String>() {
    private val repository = BaseRepository()

    override fun onRefresh(pageIndex: Int) {
        viewModelScope.launch {
            // loadAsFlow emits a Loading that carries this Loader before the page, so the dialog
            // shows the page number while the request runs.
            repository.loadAsFlow({ loadPage(pageIndex) }, Loader(msg = "Loading page $pageIndex"))
                .collect { emitAll(it, { items -> refreshComplete(items) }) }
        }
    }

    private suspend fun loadPage(pageIndex: Int): Resource<List<String>> {
        delay(200)
        // Numbers continue across pages: page 2 gives Item 11 through Item 20.
        return Resource.Success(List(PAGE_SIZE) { "Item ${(pageIndex - 1) * PAGE_SIZE + it + 1}" })
    }

    companion object {
        const val PAGE_SIZE = 10
    }
}

/** A paged list with a button that greets through a debounced click. */
class ExampleActivity : BaseRefreshRecyclerListActivity<ItemViewModel, String>() {
    override fun getLayoutId() = R.layout.example_activity

    override fun createAdapter() = object : RefreshAdapter<String>() {
        override fun onCreateView(parent: ViewGroup): View = TextView(parent.context).apply {
            setPadding(32, 32, 32, 32)
        }

        override fun onBindView(view: View, item: String, position: Int) {
            (view as TextView).text = item
        }
    }

    override fun initListener() {
        // Calling super first keeps the base class's listener setup in place.
        super.initListener()
        findViewById<View>(R.id.toastButton).shakeClick { showToast("Hello from shakeClick") }
    }
}
