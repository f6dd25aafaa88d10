/*
 * Lists past search keywords. Tapping a row reports the item through listener, and tapping its
 * icon reports it through deleteListener. Lists arrive via submitItems and are diffed off the main
 * thread by AsyncListDiffer, which then dispatches row changes. Item counts and binds read the
 * differ's current list.
 */
package com.velrerel.homemodule.platform.view.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.velrerel.homemodule.R
import com.velrerel.homemodule.core.data.models.SearchHistoryItem
import com.velrerel.homemodule.databinding.LayoutSearchHistoryItemBinding

class SearchHistoryAdapter(

    val deleteListener: (SearchHistoryItem, Int) -> Unit,
    val listener: (View, SearchHistoryItem, Int) -> Unit

) : RecyclerView.Adapter<SearchHistoryAdapter.SectionViewHolder>() {

    private var items = mutableListOf<SearchHistoryItem>()

    /**
     * Rows keep their identity by id, so an edited entry with the same id is updated in place
     * instead of being removed and reinserted.
     */
    private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<SearchHistoryItem>() {
        override fun areItemsTheSame(oldItem: SearchHistoryItem, newItem: SearchHistoryItem): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: SearchHistoryItem, newItem: SearchHistoryItem): Boolean {
            return oldItem == newItem
        }
    }

    private val differ = AsyncListDiffer(this, DIFF_CALLBACK)

    override fun onBindViewHolder(holder: SectionViewHolder, position: Int) {
        holder.bind(differ.currentList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionViewHolder {
        return SectionViewHolder(
            DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(parent.context),
                R.layout.layout_search_history_item,
                parent,
                false
            ) as LayoutSearchHistoryItemBinding
        )
    }

    override fun getItemCount(): Int = differ.currentList.size

    /**
     * The differ ignores the same list instance if it is submitted again, so deletions must be
     * sent as a new list.
     */
    fun submitItems(data: MutableList<SearchHistoryItem>) {
        differ.submitList(data)
    }

    inner class SectionViewHolder(
        private val binding: LayoutSearchHistoryItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: SearchHistoryItem) {

            binding.text.text = item.keyword

            binding.root.setOnClickListener {
                listener(it, item, bindingAdapterPosition)
            }

            // The adapter does not drop the row itself; it stays until the caller submits a list
            // without it.
            binding.icon.setOnClickListener {
                deleteListener(item, bindingAdapterPosition)
            }
        }
    }
}
