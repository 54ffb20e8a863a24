/*
 * Specialises the list activity with a RefreshRecyclerController built around the subclass's
 * adapter. It narrows getRefreshController to that type and forwards each list the view model
 * posts to refreshComplete.
 */
package com.pelletro.mvvm.base.refresh.list

import androidx.lifecycle.Observer
import com.pelletro.refresh.core.RefreshRecyclerController

@Suppress("UNUSED", "UNCHECKED_CAST")
abstract class BaseRefreshRecyclerListActivity<TViewModel : BaseRefreshListViewModel<TModel>, TModel> : BaseRefreshListActivity<TViewModel, TModel>() {

    override fun getRefreshController() = super.getRefreshController() as RefreshRecyclerController<TModel>

    override fun createRefreshController() = RefreshRecyclerController(
            context,
            rootView,
            createAdapter()
    )

    override fun initView() {
        super.initView()
        // A null list posted by the view model reaches refreshComplete unchanged.
        viewModel.refreshCompleteList.observe(this, Observer {
            refreshComplete(it)
        })
    }
}
