/*
 * Specialises the list fragment with a RefreshRecyclerController built around the subclass's
 * adapter. It narrows getRefreshController to that type and forwards each list the view model
 * posts to refreshComplete.
 */
package com.pelletro.mvvm.base.refresh.list

import androidx.lifecycle.Observer
import com.pelletro.refresh.core.RefreshRecyclerController

@Suppress("UNUSED", "UNCHECKED_CAST")
abstract class BaseRefreshRecyclerListFragment<TViewModel : BaseRefreshListViewModel<TModel>, TModel>
    : BaseRefreshListFragment<TViewModel, TModel>() {
    override fun getRefreshController() = super.getRefreshController() as RefreshRecyclerController<TModel>

    override fun createRefreshController() = RefreshRecyclerController(
            mContext,
            rootView,
            createAdapter()
    )

    override fun initView() {
        super.initView()
        // viewLifecycleOwner removes this observer when the fragment's view is destroyed; a null
        // list is passed on unchanged.
        viewModel.refreshCompleteList.observe(viewLifecycleOwner, Observer {
            refreshComplete(it)
        })
    }
}
