/*
 * Shows countries in a RecyclerView, each row with a flag, a name and a check image, and passes a
 * tapped row's model to onCountryClick. setCountries swaps in a whole new list and redraws every
 * row. onCreateViewHolder inflates the row layout through data binding, and onBindViewHolder fills
 * the row through ViewHolder.bind and attaches the tap listener. Each model's selected flag sets
 * how its row looks, while enableCheckbox, fixed at construction, decides whether the check image
 * is shown at all.
 */
package com.velrerel.authmodule.platform.view.landing.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.res.DrawableIds
import app.authmodule.resources.LayoutIds
import app.util.ImageLoader
import app.util.setGone
import app.util.setVisible
import com.velrerel.authmodule.databinding.ItemCountryBinding
import com.velrerel.authmodule.platform.view.landing.models.CountryUiModel

class CountriesAdapter(
    private val enableCheckbox: Boolean = true,
    private val onCountryClick: (CountryUiModel) -> Unit
) : RecyclerView.Adapter<CountriesAdapter.ViewHolder>() {
    /**
     * Starts empty, so getItemCount returns 0 and no rows appear until setCountries is called.
     */
    private var countries: List<CountryUiModel> = emptyList()
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(countries[position])
        // The click reads the list at click time with the holder's current position, so a list
        // replaced by setCountries is not read with a position taken from an earlier bind.
        holder.itemView.setOnClickListener {
            val current = holder.adapterPosition
            if (current != RecyclerView.NO_POSITION) {
                onCountryClick(countries[current])
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                LayoutIds.item_country,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return countries.size
    }

    fun setCountries(list: List<CountryUiModel>) {
        countries = list
        // The list is replaced without a diff, so every visible row is rebound against the new
        // list.
        notifyDataSetChanged()
    }

    /**
     * Declared inner so bind can read the adapter's enableCheckbox.
     */
    inner class ViewHolder(convertView: ItemCountryBinding) :
        RecyclerView.ViewHolder(convertView.root) {
            private val binding: ItemCountryBinding = convertView
            fun bind(item: CountryUiModel) {
                ImageLoader.loadImage(item.imageUrl, binding.flagImage)
                binding.countryNameText.setText(item.name)
                // Visibility is set on both branches because holders are recycled and would
                // otherwise keep a previous row's state.
                if (enableCheckbox) {
                    binding.checkImage.setVisible()
                } else {
                    binding.checkImage.setGone()
                }
                // Both background and icon are reset on every bind, so a recycled holder never
                // keeps an earlier row's selected look.
                if (item.selected) {
                    binding.itemLayout.setBackgroundResource(DrawableIds.selectedItemBackground)
                    binding.checkImage.setImageResource(DrawableIds.checkedIcon)
                } else {
                    binding.itemLayout.setBackgroundResource(DrawableIds.itemBackground)
                    binding.checkImage.setImageResource(DrawableIds.uncheckedIcon)
                }
            }
    }
}
