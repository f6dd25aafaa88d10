/*
 * Lists dynamic buttons, diffing them by id for row identity and by full equality for content
 * changes. Each bind sizes the button container from dimension resources chosen by the display
 * type passed at construction, then sets the label and icon. It also tints the container's
 * gradient background from the button's colour strings, falling back to resource colours when
 * parsing fails. A click hands the button's pageToCall to the constructor callback.
 */
package com.velrerel.homemodule.platform.view.home.sections.dynamicbuttons

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.res.ColorRes2
import app.res.DimenRes
import app.state2.ButtonDisplayType
import app.util.ImageLoader
import com.velrerel.homemodule.core.data.models.homepage.DynamicButton
import com.velrerel.homemodule.core.data.models.homepage.PageToCall
import com.velrerel.homemodule.databinding.ItemDynamicButtonContentBinding
import layouts.LayoutIds

class DynamicButtonsContentAdapter(
    private val homeDynamicButtonsType: Int,
    private val onDynamicButtonClick: (PageToCall?) -> Unit,
) : ListAdapter<DynamicButton, DynamicButtonsContentAdapter.DynamicButtonsContentViewHolder>(object :
    DiffUtil.ItemCallback<DynamicButton>() {
    /**
     * A matching id marks the same row, and DiffUtil calls areContentsTheSame only for pairs
     * matched here.
     */
    override fun areItemsTheSame(oldItem: DynamicButton, newItem: DynamicButton) =
        oldItem.id == newItem.id

    /**
     * Relies on DynamicButton's equals. Any difference makes the row rebind.
     */
    override fun areContentsTheSame(oldItem: DynamicButton, newItem: DynamicButton) =
        oldItem == newItem
}) {
    inner class DynamicButtonsContentViewHolder(private val binding: ItemDynamicButtonContentBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private fun onButtonClick(dynamicButton: DynamicButton) {
            return onDynamicButtonClick(dynamicButton.pageToCall)
        }

        fun bind(dynamicButton: DynamicButton) {
            val context = itemView.context

            // The existing layoutParams object is edited in place. getDimension returns float
            // pixels and toInt truncates them, so 88.6 becomes 88.
            val layoutParams = binding.buttonContainer.layoutParams
            // Any type value other than the recommended one gets the default size.
            if (homeDynamicButtonsType == ButtonDisplayType.RECOMMENDED_TYPE.value) {
                layoutParams.width = context.resources.getDimension(DimenRes.recommended_button_width).toInt()
                layoutParams.height = context.resources.getDimension(DimenRes.recommended_button_height).toInt()
            } else {
                layoutParams.width = context.resources.getDimension(DimenRes.default_button_width).toInt()
                layoutParams.height = context.resources.getDimension(DimenRes.default_button_height).toInt()
            }


            binding.buttonLabel.text = dynamicButton.name
            ImageLoader.loadImage(dynamicButton.icon, binding.dynamicButtonImg)

            val background = binding.buttonContainer.background
            val shape = background as? GradientDrawable
            // mutate gives this view its own drawable state, so recolouring one button does not
            // change others that share the same background resource.
            shape?.mutate()

            // Any exception thrown while parsing sends both stroke and fill to the fallbacks. If
            // only backgroundColor fails, the stroke already set from borderColor is overwritten
            // as well. The stroke width 2 is in pixels.
            try {
                val strokeColor = Color.parseColor(dynamicButton.borderColor)
                shape?.setStroke(2, strokeColor)
                val backgroundColor = Color.parseColor(dynamicButton.backgroundColor)
                shape?.setColor(backgroundColor)
            } catch (e: Exception) {
                shape?.setStroke(2, ContextCompat.getColor(context, ColorRes2.fallback_button_border))
                shape?.setColor(ContextCompat.getColor(context, ColorRes2.fallback_button_background))
            }

            // The listener is replaced on every bind, so a reused holder reports the button it
            // currently shows.
            binding.buttonContainer.setOnClickListener { onButtonClick(dynamicButton) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DynamicButtonsContentViewHolder {
        val binding: ItemDynamicButtonContentBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            LayoutIds.item_dynamic_button_content,
            parent,
            false
        )
        return DynamicButtonsContentViewHolder(binding)
    }

    override fun onBindViewHolder(holder: DynamicButtonsContentViewHolder, position: Int) {
        holder.bind(currentList[position])
    }
}
