/*
 * Binds a list of offers to one of three row layouts chosen by offer state: redeemed, achieved, or
 * still in progress. In-progress rows expand and collapse through their action button. The
 * expanded positions are stored in expandedOfferPositions, and notifyItemChanged rebinds the row,
 * which then shows target, progress and nested include/exclude item lists. Achieved rows pass
 * their position and offer id to onRedeemOfferClicked. Redeemed rows show the offer's
 * redeemMessage, or a formatted fallback that uses the currency passed in.
 */
package com.velrerel.emoneymodule.platform.view.offers.listoffers

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import app.ids.ResourceIds
import app.ids.StringIds
import app.res.DrawableIds
import app.util.FormatUtils
import app.util.setGone
import app.util.setVisible
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.velrerel.basemodule.base.platform.view.BaseViewHolder
import com.velrerel.basemodule.domin.offers.models.Offer
import com.velrerel.emoneymodule.databinding.ItemAchievedEmoneyOfferBinding
import com.velrerel.emoneymodule.databinding.ItemEmoneyOfferBinding
import com.velrerel.emoneymodule.databinding.ItemRedeemedEmoneyOfferBinding

@StabilityInferred(parameters = 0)
class OffersListAdapter(
    val list: List<Offer>,
    private val currency: String,
    private val onOfferDetailsExpand: (position: Int) -> Unit,
    private val onRedeemOfferClicked: (position: Int, id: Int) -> Unit
) : RecyclerView.Adapter<BaseViewHolder<Offer>>() {

    /**
     * Stores adapter positions, not offer ids, so each entry refers to whichever offer currently
     * sits at that position; bind reads it through absoluteAdapterPosition.
     */
    val expandedOfferPositions = mutableListOf<Int>()

    /** The offers listed, as the offers screen reads them. */
    val offers: List<Offer> get() = list

    
        fun getOffer(position: Int) = list[position]

        override fun getItemCount(): Int {
            return list.size
        }

    /**
     * Redeemed is checked before achieved, so an offer that is both gets type 3; isRedeemed false
     * with isAchieved() true gives 1, and both false gives 2.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            getOffer(position).isRedeemed -> 3
            getOffer(position).isAchieved() -> 1
            else -> 2
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<Offer>, position: Int) {
        holder.bind(list[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<Offer> {

        // Type 2 and any other value fall through to the in-progress holder.
        return when (viewType) {
            1 -> OfferAchievedViewHolder(
                ItemAchievedEmoneyOfferBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            3 -> OfferRedeemedViewHolder(
                ItemRedeemedEmoneyOfferBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            else -> OfferViewHolder(
                ItemEmoneyOfferBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }

    inner class OfferViewHolder(private val binding: ItemEmoneyOfferBinding) :
        BaseViewHolder<Offer>(binding.root) {

        init {
            // Each click toggles this row's position in the set and rebinds the row; only
            // expanding calls onOfferDetailsExpand, and collapsing just redraws the row closed.
            binding.actionButton.setOnClickListener {
                if (expandedOfferPositions.contains(absoluteAdapterPosition)) {
                    expandedOfferPositions.remove(absoluteAdapterPosition)
                    notifyItemChanged(absoluteAdapterPosition)
                } else {
                    expandedOfferPositions.add(absoluteAdapterPosition)
                    notifyItemChanged(absoluteAdapterPosition)
                    onOfferDetailsExpand.invoke(absoluteAdapterPosition)
                }
            }
        }

        /**
         * Rows fill left to right and wrap onto new lines, so item chips take as much space as
         * they need instead of a fixed grid; a new layout manager is set on every expanded bind.
         */
        private fun setupFlexLayout(recyclerView: RecyclerView) {
            recyclerView.layoutManager = FlexboxLayoutManager(itemView.context).also {
                it.flexDirection = FlexDirection.ROW
                it.flexWrap = FlexWrap.WRAP
                it.alignItems = AlignItems.FLEX_START
                it.justifyContent = JustifyContent.FLEX_START
            }
        }

        override fun bind(model: Offer) {
            binding.title.text = model.name
            binding.rewardText.text = model.rewardText
            binding.endDateText.text = model.endDateText

            // The expanded state comes only from the position set, which the click listener
            // updates before it calls notifyItemChanged.
            if (expandedOfferPositions.contains(absoluteAdapterPosition)) {

                binding.targetText.text = model.targetText

                binding.amountLeftText.text = model.amountLeftText

                binding.progressBar.progress = model.completionPercentage
                renderProgressLayout(model)
                // A new nested adapter is built on each bind, so the include list always matches
                // this offer even when the holder was recycled from another one.
                if(model.includeItems.isNotEmpty()){
                    binding.groupInclude.setVisible()
                    setupFlexLayout(binding.rvInclude)
                    binding.rvInclude.adapter = OfferIncludeExcludeItemsAdapter(model.includeItems, true)
                }else{
                    binding.groupInclude.setGone()
                }

                if(model.excludeItems.isNotEmpty()){
                    binding.groupExclude.setVisible()
                    setupFlexLayout(binding.rvExclude)
                    binding.rvExclude.adapter = OfferIncludeExcludeItemsAdapter(model.excludeItems, false)
                }else{
                    binding.groupExclude.setGone()
                }


                binding.actionButton.setIconResource(DrawableIds.ic_arrow_up)
                binding.groupDetails.setVisible()
            } else {
                binding.actionButton.setIconResource(DrawableIds.ic_arrow_down)
                binding.groupDetails.setGone()
                binding.groupInclude.setGone()
                binding.groupExclude.setGone()
            }
        }

        // Moves the progress indicator horizontally according to the completion percentage
        private fun renderProgressLayout(model: Offer) {
            // Cloning copies the layout's current constraints, so applyTo changes only the
            // indicator's bias and keeps everything else.
            val constraintSet = ConstraintSet()
            constraintSet.clone(binding.progressLayout)
            // Bias runs from 0 to 1 across the indicator's constrained span; dividing by 100f
            // keeps the fraction, so 40 gives 0.4, where integer division would give 0.
            constraintSet.setHorizontalBias(
                ResourceIds.progress_indicator,
                model.completionPercentage / 100f
            )
            constraintSet.applyTo(binding.progressLayout)
        }
    }


    inner class OfferRedeemedViewHolder(private val binding: ItemRedeemedEmoneyOfferBinding) :
        BaseViewHolder<Offer>(binding.root) {
        override fun bind(model: Offer) {
            binding.icon.text = model.name
            // A non-null redeemMessage takes priority; otherwise the string resource is filled
            // with the formatted rewardAmount and the adapter's currency.
            binding.subtitle.text =
                model.redeemMessage ?: itemView.context.getString(
                    StringIds.redeemed_offer_message,
                    FormatUtils.formatNumber(model.rewardAmount), currency
                )
        }
    }


    inner class OfferAchievedViewHolder(private val binding: ItemAchievedEmoneyOfferBinding) :
        BaseViewHolder<Offer>(binding.root) {
        init {
            // Both values are read at click time, so the position and id match the row as it is
            // now, not as it was when the holder was created.
            binding.actionButton.setOnClickListener {
                onRedeemOfferClicked.invoke(
                    absoluteAdapterPosition,
                    list[absoluteAdapterPosition].id
                )
            }
        }

        override fun bind(model: Offer) {
            binding.title.text = model.name
            binding.subtitle.text = model.rewardText
        }
    }

    companion object {
        const val spanCount = 8
    }
}
