/*
 * Shows a list of brands, highlights one selected row and reports taps to listener.
 * selectedPosition is shared by every holder. bind compares it with the holder's position to pick
 * colors and background. A tap or selectPosition changes it and redraws all rows through
 * notifyDataSetChanged, so the old highlight clears.
 */
package com.velrerel.homemodule.platform.view.categorydetails

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.layout.LayoutIds
import app.res.ColorRes
import app.res.DrawableIds
import app.util.ImageLoader
import app.util.gone
import app.util.visible
import com.velrerel.homemodule.core.data.models.Brand
import com.velrerel.homemodule.databinding.LayoutCompanyItemBinding

class CompaniesAdapter(val listener: (View, Brand, Int) -> Unit) :
    RecyclerView.Adapter<CompaniesAdapter.SectionViewHolder>() {

    private var brands: List<Brand> = mutableListOf()
    /**
     * Starts at 0, so the first row is highlighted until a tap or selectPosition; it is not
     * checked against the list size.
     */
    var selectedPosition: Int = 0

    inner class SectionViewHolder(
        private val binding: LayoutCompanyItemBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(brand: Brand) = with(binding) {
            // A brand with null id is drawn as the all-companies row: only its label shows, with
            // no image or name.
            if (brand.id == null) {
                nameTextView.gone()
                allCompaniesTextView.visible()
                categoryImage.gone()
            } else {
                allCompaniesTextView.gone()
                nameTextView.visible()
                categoryImage.visible()
                ImageLoader.loadImage(brand.image, categoryImage)
                nameTextView.text = brand.name
                nameTextView.setTextColor(if(selectedPosition==adapterPosition)ContextCompat.getColor(root.context, ColorRes.selectedText) else ContextCompat.getColor(root.context,ColorRes.defaultText))
            }
            // Applied to both kinds of row, so the all-companies row can also show as selected.
            itemBackground.setBackgroundResource(if(selectedPosition==adapterPosition) DrawableIds.selectedItemBackground else DrawableIds.defaultItemBackground)
            root.setOnClickListener {
                // adapterPosition is read when the tap happens, not at bind time; the listener
                // runs before the redraw.
                selectedPosition = adapterPosition
                listener.invoke(it, brand,adapterPosition)
                notifyDataSetChanged()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionViewHolder {
        val binding = DataBindingUtil.inflate<LayoutCompanyItemBinding>(
            LayoutInflater.from(parent.context),
            LayoutIds.layoutCompanyItem,
            parent,
            false
        )
        return SectionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SectionViewHolder, position: Int) {
        val section = brands[position]
        holder.bind(section)
    }

    override fun getItemCount(): Int = brands.size

    /**
     * No range check: with 5 brands, selectPosition(7) leaves every row with the default
     * background.
     */
    fun selectPosition(index: Int) {
        selectedPosition = index
        notifyDataSetChanged()
    }

    fun setBrands(data: List<Brand>) {
        brands = data
        notifyDataSetChanged()
    }
}
