/*
 * Shows the currently applied filters as chips in a RecyclerView list. Tapping a chip passes the
 * item and its groupPosition to itemClick, and tapping its icon passes the item to
 * onUnSelectClicked. Whether the icon shows depends on the filter type: SERVICES items follow
 * showServiceUnSelectIcon, which is fixed when the adapter is built, and every other type follows
 * showDateUnSelectIcon, which can change later. Both flags are read at bind time, so changing
 * showDateUnSelectIcon only affects rows that are bound after the change. Rows are matched by
 * itemId when a new list is submitted.
 */
package com.velrerel.emoneymodule.platform.view.aggregate.report

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.emoney.filter.FilterType
import app.emoney.filter.FilterUiResultDataModel
import com.velrerel.basemodule.base.platform.view.BaseViewHolder
import com.velrerel.emoneymodule.databinding.FilterSelectedWithoutRemoveCustomChipBinding

class SelectedFilterAdapter(
    private val itemClick: (filterItem: FilterUiResultDataModel, pos: Int) -> Unit,
    private val onUnSelectClicked: ((model: FilterUiResultDataModel) -> Unit)?,
    private val showServiceUnSelectIcon: Boolean,
    var showDateUnSelectIcon: Boolean,
) : ListAdapter<FilterUiResultDataModel, SelectedFilterAdapter.SelectedFilterViewHolder>(
    ItemDiffCallback()
) {
    /**
     * The holder is inner because bind reads the outer adapter's callbacks and flags.
     */
    inner class SelectedFilterViewHolder(
        private val binding: FilterSelectedWithoutRemoveCustomChipBinding
    ) : BaseViewHolder<FilterUiResultDataModel>(binding.root) {
        override fun bind(model: FilterUiResultDataModel) {

            with(binding) {
                chipLabel.text = model.itemTitle
                // This reports the model's own groupPosition, not the row's adapter position.
                root.setOnClickListener { itemClick(model, model.groupPosition) }
                chipIcon.apply {
                    // && binds tighter than ||, so the icon shows for SERVICES when the service
                    // flag is true, or for any other type when the date flag is true; for example,
                    // a DATE chip with showDateUnSelectIcon false stays GONE whatever the service
                    // flag is.
                    visibility =
                        if (model.filterType == FilterType.SERVICES && showServiceUnSelectIcon || model.filterType != FilterType.SERVICES && showDateUnSelectIcon)
                            View.VISIBLE else View.GONE
                    // The listener is attached even while the icon is GONE, and a null callback
                    // turns the tap into a no-op.
                    setOnClickListener { onUnSelectClicked?.invoke(model) }

                }
            }
        }
    }

    /**
     * Returns a new list in currentList order, so changing it leaves the adapter's data untouched.
     */
    fun getServiceItems(): MutableList<FilterUiResultDataModel> {
        return currentList.filter { it.filterType== FilterType.SERVICES}.toMutableList()
    }
    /**
     * Returns null when the list is empty or holds only SERVICES items.
     */
    fun findFirstNonServiceItem(): FilterUiResultDataModel? {
        return currentList.firstOrNull { it.filterType != FilterType.SERVICES }
    }

    override fun onBindViewHolder(holder: SelectedFilterViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectedFilterViewHolder {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        val binding = FilterSelectedWithoutRemoveCustomChipBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return SelectedFilterViewHolder(binding)
    }

    private class ItemDiffCallback : DiffUtil.ItemCallback<FilterUiResultDataModel>() {
        override fun areItemsTheSame(
            oldItem: FilterUiResultDataModel,
            newItem: FilterUiResultDataModel
        ): Boolean {
            // Equal itemIds count as the same row, so a change in any other field is animated as
            // an update rather than as a removal and an insertion.
            return oldItem.itemId == newItem.itemId
        }

        override fun areContentsTheSame(
            oldItem: FilterUiResultDataModel,
            newItem: FilterUiResultDataModel
        ): Boolean {
            // Falls back to the model's equals; any difference it reports makes the row rebind.
            return oldItem == newItem
        }
    }
}
