/*
 * Binds language items to rows and shows a check image and background that reflect each item's
 * selected flag. Taps are passed back through the constructor callback.
 */
package com.velrerel.basemodule.view.changelanguage

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.res.DrawableIds
import app.res.LayoutIds
import app.util.setVisible
import com.velrerel.basemodule.databinding.ItemLanguageBinding
import countrylanguage.CountryLanguageUiModel

class LanguageAdapter(private val onLanguageClick: (CountryLanguageUiModel) -> Unit) : RecyclerView.Adapter<LanguageAdapter.ViewHolder>() {
    private var items = listOf<CountryLanguageUiModel>()

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(list: List<CountryLanguageUiModel>) {
        // Keeps the caller's list itself, so changes to its items show on the next refresh; every
        // call redraws all rows.
        items = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = DataBindingUtil.inflate<ItemLanguageBinding>(
            LayoutInflater.from(parent.context),
            LayoutIds.item_language,
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
        // Each bind replaces the row's listener, so a recycled row reports the item it now shows.
        holder.itemView.setOnClickListener { onLanguageClick(items[position]) }
    }

    override fun getItemCount() = items.size

    inner class ViewHolder(private val binding: ItemLanguageBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: CountryLanguageUiModel) {
            binding.nameText.text = item.name
            binding.checkImg.setVisible()

            // Both branches set the background and the icon, so a recycled row never keeps the
            // previous item's look.
            if (item.selected) {
                binding.backgroundButton.setBackgroundResource(DrawableIds.bg_language_selected)
                binding.checkImg.setImageResource(DrawableIds.ic_checked)
            } else {
                binding.backgroundButton.setBackgroundResource(DrawableIds.bg_language_unselected)
                binding.checkImg.setImageResource(DrawableIds.ic_unchecked)
            }
        }
    }
}
