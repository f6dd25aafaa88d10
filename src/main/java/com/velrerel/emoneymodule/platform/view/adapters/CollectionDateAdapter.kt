/*
 * Lists collection dates as single-choice rows, where checking a date's radio button reports it
 * through onDateSelected and reveals that date's own options as a nested radio group. The adapter
 * keeps the selection itself in selectedPosition and selectedOption, so each row's binding reads
 * and writes adapter state rather than its own. Rows share no RadioGroup, so selecting a row
 * rebinds the previously selected row through notifyItemChanged, which unchecks it. Callers read
 * the result with getSelectedDate and getSelectedOptionKey.
 */
package com.velrerel.emoneymodule.platform.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ids.LayoutIds
import app.util.setGone
import app.util.setVisible
import com.velrerel.basemodule.base.platform.view.BaseViewHolder
import com.velrerel.basemodule.models.emoney.response.CollectionDate
import com.velrerel.emoneymodule.databinding.RowCollectionDateBinding

class CollectionDateAdapter(
    val onDateSelected: (CollectionDate) -> Unit
) : ListAdapter<CollectionDate, BaseViewHolder<CollectionDate>>(object : DiffUtil.ItemCallback<CollectionDate>() {
    /**
     * Both checks use equality, so a date with any changed field is treated as a different item
     * rather than an updated one.
     */
    override fun areItemsTheSame(oldItem: CollectionDate, newItem: CollectionDate): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: CollectionDate, newItem: CollectionDate): Boolean {
        return oldItem == newItem
    }
}) {
    // Starts at 0, so the first row is the selected one on first bind.
    private var selectedPosition = 0
    // Index into the selected date's options, where -1 means none; getOrNull turns -1, or any
    // index past the end, into a null key.
    private var selectedOption = -1
    // True once onDateSelected has been called for the current selection.
    private var selectionReported = false

    fun getSelectedDate(): CollectionDate? {
        // Returns null when the list is empty or shorter than selectedPosition, for example after
        // a shorter list is submitted.
        if (selectedPosition in 0 until itemCount) {
            return getItem(selectedPosition)
        }
        return null
    }

    fun getSelectedOptionKey(): String? {
        val date = getSelectedDate()
        return date?.options?.getOrNull(selectedOption)?.key
    }

    inner class CollectionDateViewHolder(private val binding: RowCollectionDateBinding) :
        BaseViewHolder<CollectionDate>(binding.root) {
        override fun bind(item: CollectionDate) {
            val model = item
            binding.dateText.text = model.displayName
            binding.radioButton.setOnCheckedChangeListener(null)
            // The listener is removed just above, so this recycle-time reset fires nothing, and a
            // row shows as checked here only once a selection has been reported.
            binding.radioButton.isChecked = selectionReported && absoluteAdapterPosition == selectedPosition
            binding.rgOptions.removeAllViews()
            binding.separator.setGone()
            if (binding.radioButton.isChecked && !model.options.isNullOrEmpty()) {
                binding.separator.setVisible()
                addOptionButtons(model, binding.rgOptions)
            }
            // Set before isChecked below, so until a date has been reported, setting isChecked
            // during bind also runs this listener and fires onDateSelected.
            binding.radioButton.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    // Checking a new date resets its option choice to the first option, or to none
                    // when the date has no options.
                    selectedOption = if (!model.options.isNullOrEmpty()) 0 else -1
                    if (!model.options.isNullOrEmpty()) {
                        binding.separator.setVisible()
                        addOptionButtons(model, binding.rgOptions)
                    }
                    val oldSelected = selectedPosition
                    val callback = onDateSelected
                    val selectedDate = getItem(absoluteAdapterPosition)
                    callback(selectedDate)
                    selectionReported = true
                    selectedPosition = absoluteAdapterPosition
                    // When the same row reports again, no other row needs redrawing.
                    if (oldSelected != selectedPosition) {
                        notifyItemChanged(oldSelected)
                    }
                } else {
                    binding.rgOptions.removeAllViews()
                    binding.separator.setGone()
                }
            }
            // Tapping the title selects the date
            binding.dateText.setOnClickListener { binding.radioButton.isChecked = true }
            binding.radioButton.isChecked = absoluteAdapterPosition == selectedPosition
        }

        private fun addOptionButtons(
            model: CollectionDate,
            radioGroup: RadioGroup
        ) {
            // Option buttons get ids 0 to n-1, which the RadioGroup uses to keep one checked. The
            // button at selectedOption starts checked before its listener is set, so that
            // assignment reports nothing.
            model.options?.forEachIndexed { index, it ->
                val option = LayoutInflater.from(radioGroup.context)
                    .inflate(LayoutIds.rowCollectionDateOption, radioGroup, false) as RadioButton
                option.id = index
                option.text = it.displayName
                option.isChecked = (index == selectedOption)
                option.setOnCheckedChangeListener { _, isSelected ->
                    if (isSelected) selectedOption = index
                }
                radioGroup.addView(option)
            }
        }
    }

    // A new list view (the screen's view recreated) shows no checked row yet, so the selected date
    // is reported again when it is bound.
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        selectionReported = false
    }

    override fun onBindViewHolder(holder: BaseViewHolder<CollectionDate>, position: Int) {
        val model = getItem(position)
        holder.bind(model)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<CollectionDate> {
        val binding = RowCollectionDateBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CollectionDateViewHolder(binding)
    }
}
