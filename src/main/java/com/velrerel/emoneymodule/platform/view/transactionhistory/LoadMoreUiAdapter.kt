/*
 * Shows one fixed row holding a load-more button and forwards its taps to the onClicked callback
 * given at construction. Because getItemCount returns 1, the RecyclerView creates and binds a
 * single view holder, inflated from LayoutIds.itemLoadMore.
 */
package com.velrerel.emoneymodule.platform.view.transactionhistory

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ids.LayoutIds
import app.ids.ResourceIds

class LoadMoreUiAdapter(private val onClicked: () -> Unit) :
    RecyclerView.Adapter<LoadMoreUiAdapter.LoadMoreViewHolder>() {

    override fun onBindViewHolder(holder: LoadMoreViewHolder, position: Int) {

        val loadMoreButton = holder.itemView.findViewById<View>(ResourceIds.loadMoreButton)
        // The safe call skips wiring when the inflated row has no view with
        // ResourceIds.loadMoreButton; otherwise every tap calls onClicked with no arguments.
        loadMoreButton?.setOnClickListener {
            onClicked()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LoadMoreViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val loadMoreView = layoutInflater.inflate(
            LayoutIds.itemLoadMore,
            parent, false
        )
        return LoadMoreViewHolder(loadMoreView)
    }

    override fun getItemCount(): Int {
        return 1
    }

    class LoadMoreViewHolder(view: View) : RecyclerView.ViewHolder(view)

}
