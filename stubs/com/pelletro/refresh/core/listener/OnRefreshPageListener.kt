/*
 * Stand-in for the maker's refresh library, which no registry serves: asked for a page by a list
 * controller.
 */
package com.pelletro.refresh.core.listener

interface OnRefreshPageListener {
    fun onRefresh(pageIndex: Int)
}
