package com.pelletro.mvvm.base.refresh.list

import com.pelletro.mvvm.base.refresh.BaseRefreshFragment
import com.pelletro.refresh.core.RefreshAdapter
import com.pelletro.refresh.core.RefreshListController

/**
 * A refresh screen over a paged list: the controller's page requests go to the ViewModel's
 * onRefresh(pageIndex), and refreshComplete(list) shows a page.
 */
@Suppress("UNUSED", "UNCHECKED_CAST")
abstract class BaseRefreshListFragment<TViewModel : BaseRefreshListViewModel<TModel>, TModel>
    : BaseRefreshFragment<TViewModel>() {

    /**
     * Called once, while initView creates the controller.
     */
    abstract fun createAdapter(): RefreshAdapter<TModel>

    open fun getRefreshController() = refreshController as RefreshListController<TModel>

    override fun initListener() {
        super.initListener()
        setOnRefreshPageListener { viewModel.onRefresh(it) }
    }

    fun setOnRefreshPageListener(onRefreshPageListener: (pageIndex: Int) -> Unit) {
        getRefreshController().setOnRefreshPageListener(
            FragmentOnRefreshPageListener(onRefreshPageListener)
        )
    }

    fun refreshComplete(list: List<TModel>?) {
        getRefreshController().refreshComplete(list)
    }
}
