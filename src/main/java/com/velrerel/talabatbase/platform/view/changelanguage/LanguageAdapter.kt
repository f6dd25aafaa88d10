/*
 * RecyclerView adapter that draws each Language as a row with its name, a background and a check
 * icon picked from isSelected(). It keeps no selection state of its own. Taps go to the
 * constructor callback, and the owner changes the items and calls setItems again to redraw.
 */
package com.velrerel.talabatbase.platform.view.changelanguage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import extensions.show
import com.velrerel.talabatbase.databinding.ItemLanguageBinding
import resources.Layouts
import model.Language
import baseresources.Drawables

class LanguageAdapter(
    private val onLanguageClick: (Language) -> Unit
) : RecyclerView.Adapter<LanguageAdapter.ViewHolder>() {

    private var items: List<Language> = emptyList()

    inner class ViewHolder(private val convertView: ItemLanguageBinding) :
        RecyclerView.ViewHolder(convertView.root) {

        // Both branches set the background and the icon, so a recycled holder never keeps the last
        // row's look.
        fun bind(item: Language) {
            convertView.languageName.text = item.getName()

            convertView.checkImg.show()

            if (item.isSelected()) {
                convertView.rootLayout.setBackgroundResource(Drawables.bg_selected_language)
                convertView.checkImg.setImageResource(Drawables.ic_checked)
            } else {
                convertView.rootLayout.setBackgroundResource(Drawables.bg_unselected_language)
                convertView.checkImg.setImageResource(Drawables.ic_unchecked)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = DataBindingUtil.inflate<ItemLanguageBinding>(
            LayoutInflater.from(parent.context),
            Layouts.item_language, parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
        // The handler captures the bind-time position and looks up items at that position when
        // clicked.
        holder.itemView.setOnClickListener { onItemClicked(position, it) }
    }

    override fun getItemCount(): Int = items.size

    fun setItems(list: List<Language>) {
        // Stores the given list reference without copying it; notifyDataSetChanged rebinds every
        // row even when the same list is passed again, which is how selection changes become
        // visible.
        this.items = list
        notifyDataSetChanged()
    }

    private fun onItemClicked(position: Int, view: View?) {
        onLanguageClick(items[position])
    }

}
