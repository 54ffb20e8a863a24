/*
 * Specialises the list fragment with a RefreshAbsListController built around the subclass's
 * adapter. It narrows getRefreshController to that type and forwards each list the view model
 * posts to refreshComplete.
 */
package com.pelletro.mvvm.base.refresh.list

import androidx.lifecycle.Observer
import com.pelletro.refresh.core.RefreshAbsListController

@Suppress("UNUSED", "UNCHECKED_CAST")
abstract class BaseRefreshAbsListFragment<TViewModel : BaseRefreshListViewModel<TModel>, TModel>
    : BaseRefreshListFragment<TViewModel, TModel>() {

    override fun createRefreshController() = RefreshAbsListController(
            mContext,
            rootView,
            createAdapter()
    )

    override fun getRefreshController() = super.getRefreshController() as RefreshAbsListController<TModel>

    override fun initView() {
        super.initView()
        // viewLifecycleOwner removes this observer when the fragment's view is destroyed; a null
        // list is passed on unchanged.
        viewModel.refreshCompleteList.observe(viewLifecycleOwner, Observer {
            refreshComplete(it)
        })
    }
}
