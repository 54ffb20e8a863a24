/*
 * Adds a paged-list result stream to the refresh view model. refreshComplete(list) posts a list
 * that may be null, and onRefresh(pageIndex) is an empty hook for loading one page.
 */
package com.pelletro.mvvm.base.refresh.list

import androidx.lifecycle.MutableLiveData
import com.pelletro.mvvm.base.refresh.BaseRefreshViewModel

@Suppress("UNUSED")
open class BaseRefreshListViewModel<TModel> : BaseRefreshViewModel() {
    val refreshCompleteList by lazy {
        MutableLiveData<List<TModel>>()
    }

    fun refreshComplete(list: List<TModel>?) {
        refreshCompleteList.postValue(list)
    }

    open fun onRefresh(pageIndex: Int) {
    }
}
