package com.pelletro.mvvm.base.refresh.list

import com.pelletro.refresh.core.listener.OnRefreshPageListener

/**
 * Adapts a Kotlin lambda to the OnRefreshPageListener interface, forwarding the page index
 * unchanged.
 */
internal class BaseRefreshListActivitySetOnRefreshPageListener1(private val onRefreshPageListener: (pageIndex: Int) -> Unit) : OnRefreshPageListener {
    override fun onRefresh(it: Int) {
        onRefreshPageListener.invoke(it)
    }
}
