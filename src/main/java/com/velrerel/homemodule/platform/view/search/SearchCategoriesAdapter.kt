/*
 * Shows categories in a RecyclerView, each row with a Glide-loaded image and a name, and reports
 * taps to the constructor callback. Lists come in through submitItems to an AsyncListDiffer, which
 * diffs against the previous list off the main thread and then posts row updates to this adapter.
 * Binding and item counts read the differ's current list, so they match what has already been
 * dispatched.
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
import com.bumptech.glide.Glide
import com.velrerel.homemodule.R
import com.velrerel.homemodule.core.data.models.Category
import com.velrerel.homemodule.databinding.LayoutSearchCategoryItemBinding

class SearchCategoriesAdapter(
    val listener: (View, Category, Int) -> Unit
) : RecyclerView.Adapter<SearchCategoriesAdapter.SectionViewHolder>() {

    private var items = mutableListOf<Category>()

    /**
     * Rows are matched by id and redrawn only when the whole Category differs by equals.
     */
    private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Category>() {
        override fun areItemsTheSame(oldItem: Category, newItem: Category): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: Category, newItem: Category): Boolean {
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
                R.layout.layout_search_category_item,
                parent,
                false
            ) as LayoutSearchCategoryItemBinding
        )
    }

    override fun getItemCount(): Int = differ.currentList.size

    /**
     * The differ ignores a second submit of the same list instance, so pass a new list each time
     * rather than mutating the old one.
     */
    fun submitItems(data: MutableList<Category>) {
        differ.submitList(data)
    }

    inner class SectionViewHolder(
        private val binding: LayoutSearchCategoryItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Category) {

            Glide.with(itemView).load(item.image)
                .into(binding.icon)

            binding.title.text = item.name

            binding.container.setOnClickListener {
                // The position is read at click time, so it reflects moves made since binding and
                // can be NO_POSITION while the row is being removed.
                listener(it, item, bindingAdapterPosition)
            }

        }
    }
}
