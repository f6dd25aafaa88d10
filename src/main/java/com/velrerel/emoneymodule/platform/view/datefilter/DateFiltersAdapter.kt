/*
 * Shows date filter items as chips in a flexbox list. An item whose selected flag is set uses the
 * selected layout, and the others use the default layout. getItemViewType picks the layout from
 * that flag, onCreateViewHolder inflates it and onBindViewHolder binds the item. A tap on an
 * unselected REGULAR chip moves the selected flag to that chip by submitting a changed copy of the
 * list, then reports it through itemClick. Taps on non-regular chips report the item without
 * changing the selection.
 */
package com.velrerel.emoneymodule.platform.view.datefilter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.emoney.filter.FilterType
import app.util.ImageLoader
import com.google.android.flexbox.FlexboxLayoutManager
import com.velrerel.basemodule.base.platform.view.BaseViewHolder
import com.velrerel.emoneymodule.databinding.ItemChipDefaultFilterBinding
import com.velrerel.emoneymodule.databinding.ItemChipSelectedFilterBinding
import com.velrerel.emoneymodule.platform.view.servicesfilter.data.FilterUiItemDataModel

/**
 * indexOfLastNotRegularDate is the position of the last non-regular item, and the chip just after
 * it starts a new row. For example, 2 makes position 3 wrap, and -1 makes position 0 wrap.
 */
internal class DateFiltersAdapter(
  val indexOfLastNotRegularDate: Int,
  val itemClick: (FilterUiItemDataModel) -> Unit
) : ListAdapter<FilterUiItemDataModel, BaseViewHolder<FilterUiItemDataModel>>(DateFilterDiffCallback()) {
  /**
   * Returns the first selected item, or null if nothing is selected or the list is empty.
   */
  fun findSelectedItem(): FilterUiItemDataModel? {
    for(item in currentList) {
      if(item.selected) return item
    }
    return null
  }

  override
  fun onBindViewHolder(holder: BaseViewHolder<FilterUiItemDataModel>, position: Int) {
    // Only the two inner holder types are bound; any other holder is left untouched.
    if(holder is FilterSelectedViewHolder) {
      val item = getItem(position)
      holder.bind(item)
    } else if(holder is FilterDefaultViewHolder) {
      val item = getItem(position)
      holder.bind(item)
    }
  }

  override
  fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<FilterUiItemDataModel> {
    // Any view type other than SELECTED_VIEW_HOLDER gets the default chip.
    return if(viewType == SELECTED_VIEW_HOLDER) {
      val binding = ItemChipSelectedFilterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
      FilterSelectedViewHolder(binding)
    } else {
      val binding = ItemChipDefaultFilterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
      FilterDefaultViewHolder(binding)
    }
  }

  override
  fun getItemViewType(position: Int): Int {
    val item = getItem(position)
    // Because the layout follows the selected flag, a list whose flag changes makes DiffUtil
    // rebind that item, and the item then switches layout.
    return if(item.selected) SELECTED_VIEW_HOLDER else DEFAULT_VIEW_HOLDER
  }

  public inner class FilterDefaultViewHolder(
    private val binding: ItemChipDefaultFilterBinding
  ) : BaseViewHolder<FilterUiItemDataModel>(binding.root) {
    init {
      binding.root.setOnClickListener { view -> handleItemClick(view) }
    }

    private fun handleItemClick(view: View) {
      // REGULAR items are single-select: the tapped one takes the selection from any earlier one.
      if(currentList[bindingAdapterPosition].filterType == FilterType.REGULAR) {
        val currentList = currentList.toMutableList()
        var selectedItemIndex = -1

        // Deselect the previously selected item
        currentList.indexOfFirst { it.selected }.let { selectedItemIndex = it }

        // When nothing is selected yet, indexOfFirst gives -1, so only the tapped item changes.
        if(selectedItemIndex != -1) currentList[selectedItemIndex] = currentList[selectedItemIndex].copy(selected = false)

        // Select the newly selected item
        currentList[bindingAdapterPosition] = currentList[bindingAdapterPosition].copy(selected = true)

        // The copied items keep their itemId, so DiffUtil treats them as the same items with
        // changed contents.
        submitList(currentList)
        // itemClick receives the item from the local copy, with selected already set to true.
        itemClick(currentList[bindingAdapterPosition])
      } else {
        // Non-regular items are reported as they are, and the selection stays the same.
        itemClick(currentList[bindingAdapterPosition])
      }
    }

    public override fun bind(model: FilterUiItemDataModel) {
      // The cast needs the RecyclerView to use FlexboxLayoutManager; any other layout manager
      // throws ClassCastException here.
      val layoutParams = binding.container.layoutParams as FlexboxLayoutManager.LayoutParams
      // The first regular date starts a new row after the non-regular ones
      layoutParams.setWrapBefore(indexOfLastNotRegularDate + 1 == bindingAdapterPosition)
      binding.container.layoutParams = layoutParams

      // The icon view is hidden on every bind before the possibly null icon is passed to
      // ImageLoader, so a recycled view starts hidden.
      binding.filterImg.visibility = View.GONE
      val itemIcon : String? = model.itemIcon
      ImageLoader.loadImage(itemIcon, binding.filterImg)

      val label = binding.label
      val itemTitle : String? = model.itemTitle
      label.text = itemTitle
    }
  }

  public inner class FilterSelectedViewHolder(
    private val binding: ItemChipSelectedFilterBinding
  ) : BaseViewHolder<FilterUiItemDataModel>(binding.root) {
    init {
      binding.root.setOnClickListener { view -> handleItemClick(view) }
    }

    private fun handleItemClick(view: View) {
      // Tapping a selected REGULAR chip does nothing, so a regular selection cannot be cleared
      // this way; selected non-regular chips still report taps.
      if(currentList[bindingAdapterPosition].filterType != FilterType.REGULAR) {
        itemClick(currentList[bindingAdapterPosition])
      }
    }

    public override fun bind(model: FilterUiItemDataModel) {
      val layoutParams = binding.container.layoutParams as FlexboxLayoutManager.LayoutParams
      // The first regular date starts a new row after the non-regular ones
      layoutParams.setWrapBefore(indexOfLastNotRegularDate + 1 == bindingAdapterPosition)
      binding.container.layoutParams = layoutParams

      val label = binding.label
      val itemTitle : String? = model.itemTitle
      label.text = itemTitle
    }
  }

  private class DateFilterDiffCallback : DiffUtil.ItemCallback<FilterUiItemDataModel>() {
    public override fun areItemsTheSame(oldItem: FilterUiItemDataModel, newItem: FilterUiItemDataModel): Boolean {
      // Items are matched by itemId alone.
      return oldItem.itemId == newItem.itemId
    }

    public override fun areContentsTheSame(oldItem: FilterUiItemDataModel, newItem: FilterUiItemDataModel): Boolean {
      // Contents are compared with the data class equals, so a change to any property, including
      // selected, triggers a rebind.
      return oldItem == newItem
    }
  }

  companion object {
    /**
     * getItemViewType returns this value for selected items and DEFAULT_VIEW_HOLDER for all
     * others.
     */
    public const val SELECTED_VIEW_HOLDER: Int = 1

    public const val DEFAULT_VIEW_HOLDER: Int = 0
  }
}
