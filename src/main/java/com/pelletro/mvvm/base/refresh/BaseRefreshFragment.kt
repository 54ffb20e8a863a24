/*
 * Fragment counterpart of the activity refresh base. It builds a RefreshController in initView,
 * sends its refresh callback to viewModel.onRefresh, and passes the view model's refreshComplete
 * and refreshError LiveData to the controller. Because refreshController is lateinit, initView has
 * to run before initListener and initData.
 */
package com.pelletro.mvvm.base.refresh

import androidx.lifecycle.Observer
import com.pelletro.mvvm.base.fragment.BaseViewModelFragment
import com.pelletro.refresh.core.RefreshController

@Suppress("UNUSED", "UNCHECKED_CAST")
abstract class BaseRefreshFragment<TViewModel : BaseRefreshViewModel> : BaseViewModelFragment<TViewModel>() {

    lateinit var refreshController: RefreshController

    override fun initView() {
        super.initView()
        refreshController = createRefreshController()
        refreshController.initView()
    }

    override fun initListener() {
        super.initListener()
        // Observers are bound to this fragment's view lifecycle, so controller updates only arrive
        // while its view is started.
        viewModel.refreshComplete.observe(viewLifecycleOwner, Observer {
            refreshController.refreshComplete()
        })
        viewModel.refreshError.observe(viewLifecycleOwner, Observer {
            refreshController.refreshError(it)
        })
        setOnRefreshListener { viewModel.onRefresh() }
    }

    override fun initData() {
        super.initData()
        refreshController.initData()
    }

    /**
     * Built from mContext and rootView supplied by the fragment base; the list subclasses override
     * this to return a list-specific controller.
     */
    protected open fun createRefreshController() = RefreshController(
            mContext,
            rootView
    )

    fun setOnRefreshListener(onRefreshListener: () -> Unit) {
        refreshController.setOnRefreshListener { onRefreshListener.invoke() }
    }
}
