/*
 * Adapts a Kotlin lambda to the OnRefreshPageListener interface, passing each requested page index
 * through unchanged.
 */
package com.pelletro.mvvm.base.refresh.list

import com.pelletro.refresh.core.listener.OnRefreshPageListener

internal class ActivityOnRefreshPageListener(private val onRefreshPageListener: (pageIndex: Int) -> Unit) : OnRefreshPageListener {
    override fun onRefresh(pageIndex: Int) {
        onRefreshPageListener.invoke(pageIndex)
    }
}
