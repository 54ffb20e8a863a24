/*
 * Stand-in for the maker's refresh library, which no registry serves: pages a RecyclerView.
 */
package com.pelletro.refresh.core

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class RefreshRecyclerController<T>(context: Context, rootView: View, adapter: RefreshAdapter<T>) :
    RefreshListController<T>(context, rootView, adapter) {

    lateinit var recyclerView: RecyclerView

    private val recyclerAdapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = adapter.items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(adapter.onCreateView(parent)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
            adapter.onBindView(holder.itemView, adapter.items[position], position)
    }

    override fun initView() {
        super.initView()
        recyclerView = rootView.findFirst(RecyclerView::class.java) ?: error("rootView holds no RecyclerView")
        recyclerView.layoutManager = recyclerView.layoutManager ?: LinearLayoutManager(context)
        recyclerView.adapter = recyclerAdapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (!recyclerView.canScrollVertically(1)) onEndReached()
            }
        })
    }

    @Suppress("NotifyDataSetChanged")
    override fun notifyDataSetChanged() = recyclerAdapter.notifyDataSetChanged()
}
