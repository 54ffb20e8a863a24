/*
 * Stand-in for the maker's refresh library, which no registry serves: pages an AbsListView
 * (ListView, GridView).
 */
package com.pelletro.refresh.core

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter

class RefreshAbsListController<T>(context: Context, rootView: View, adapter: RefreshAdapter<T>) :
    RefreshListController<T>(context, rootView, adapter) {

    lateinit var listView: AbsListView

    private val listAdapter = object : BaseAdapter() {
        override fun getCount() = adapter.items.size

        override fun getItem(position: Int) = adapter.items[position]

        override fun getItemId(position: Int) = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
            (convertView ?: adapter.onCreateView(parent)).also {
                adapter.onBindView(it, adapter.items[position], position)
            }
    }

    override fun initView() {
        super.initView()
        listView = rootView.findFirst(AbsListView::class.java) ?: error("rootView holds no AbsListView")
        listView.adapter = listAdapter
        listView.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {}

            override fun onScroll(view: AbsListView, first: Int, visible: Int, total: Int) {
                if (first + visible >= total) onEndReached()
            }
        })
    }

    override fun notifyDataSetChanged() = listAdapter.notifyDataSetChanged()
}
