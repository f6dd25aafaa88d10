/*
 * Shows categories in a RecyclerView, with one item_vertical_section row per entry that displays
 * the name and image. The constructor list flows through onBindViewHolder into ViewHolder.bind,
 * which fills the row and also installs its tap handler. Taps go to an optional CategoryListener,
 * so a null listener makes taps do nothing. No method in this class replaces the list after
 * construction.
 */
package com.velrerel.homemodule.platform.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.velrerel.homemodule.core.data.models.Category
import com.velrerel.homemodule.databinding.ItemVerticalSectionBinding
import resources.R
import app.util.ImageLoader

class CategoryAdapter(private var categoryList: ArrayList<Category>?,
    private var listener: CategoryListener?) :
    RecyclerView.Adapter<CategoryAdapter.ViewHolder>() {

    interface CategoryListener {

        fun onCategoryClicked(categoryId: Int, brandId: Int, name: String)
    }

    inner class ViewHolder(private val binding: ItemVerticalSectionBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Category) {
            binding.label.text = item.name
            ImageLoader.loadImageWithPlaceholder(item
                .image, binding.icon,
                R.drawable.placeholder, R.drawable.placeholder)
            // The handler is set again on every bind so that a recycled row reports the category
            // it currently shows, not an earlier one.
            itemView.setOnClickListener {
                // A category with a null id ignores taps. Otherwise the listener gets the id, a
                // brandId that is always -1 from this adapter, and the name, or an empty string
                // when the name is null.
                item.id?.let { listener?.onCategoryClicked(it,
                    -1, item.name ?: "") }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = DataBindingUtil.inflate<ItemVerticalSectionBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_vertical_section, parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val brandItem = categoryList!![position]
        holder.bind(brandItem)
    }

    override fun getItemCount(): Int {
        // Both this method and onBindViewHolder dereference categoryList with !!. The adapter
        // therefore requires a non-null list, and a null one throws as soon as RecyclerView asks
        // for the count.
        return categoryList!!.size
    }
}
