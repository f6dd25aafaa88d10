/*
 * Shows either a numbered list of offer conditions or a dotted list of brand names, chosen by a
 * flag fixed at construction. The count and the binding both read that flag, so only one of the
 * two lists is used for the size and for indexing. The other model is passed to the view holder as
 * null. The holder reads the same flag through isBrandBased to choose the indicator view and how
 * the title text is built.
 */
package com.velrerel.offermodule.platform.view.targetoffers.listing.adapters

import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.velrerel.offermodule.core.data.models.target.BrandBased
import com.velrerel.offermodule.core.data.models.target.SingleDetailsCondition
import com.velrerel.offermodule.databinding.ItemConditionDetailBinding
import app.res.ItemIds
import offerres.LayoutRes
import app.util.FontSpan
import app.util.gone
import app.util.visible

class ConditionDetailsAdapter(
    private val conditions: List<SingleDetailsCondition>,
    private val brandBased: Boolean,
    private val brands: List<BrandBased>
) :
    RecyclerView.Adapter<ConditionDetailsAdapter.ConditionDetailsViewHolder>() {


    /**
     * Whichever model the flag excludes is passed as null, so bind must take its data only from
     * the branch that matches the same flag.
     */
    override fun onBindViewHolder(holder: ConditionDetailsViewHolder, position: Int) {
        if (brandBased) {
            holder.bind(null, brands[position], position)
        } else {
            holder.bind(conditions[position], null, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConditionDetailsViewHolder {
        return ConditionDetailsViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                LayoutRes.itemConditionDetail,
                parent, false
            )
        )
    }

    override fun getItemCount(): Int {
        // The size comes from the same list that onBindViewHolder indexes, which keeps every
        // position in range.
        return if (brandBased) {
            brands.size
        } else {
            conditions.size
        }
    }


    fun isBrandBased(): Boolean {
        return brandBased
    }

    inner class ConditionDetailsViewHolder(
        private val binding: ItemConditionDetailBinding
    ) :
        RecyclerView.ViewHolder(binding.root) {
        internal fun bind(
            detailCondition: SingleDetailsCondition?,
            brand: BrandBased?,
            position: Int
        ) {
            // Both branches set the visibility of both indicator views, so a recycled row does not
            // keep the previous mode's dot or number.
            if (isBrandBased()) {
                binding.dotTextTV.visible()
                binding.numberTextTV.gone()
                binding.titleText.text = brand?.brandName
            } else {
                binding.dotTextTV.gone()
                binding.numberTextTV.visible()
                // The position is zero-based, so the first row shows "1." and the fifth shows
                // "5.".
                binding.numberTextTV.text = "${position + 1}."

                val spannable = SpannableString(detailCondition?.text)
                val boldText = detailCondition?.boldText?.trim()
                // indexOf finds the first occurrence of the trimmed bold text; for text "Buy 5
                // cases now" and boldText " 5 cases", the trimmed "5 cases" starts at 4.
                var startIndex =
                    detailCondition?.text?.indexOf(boldText!!)
                val font = ResourcesCompat.getFont(
                    itemView.context,
                    ItemIds.boldFont
                )
                // a bold part that is not found is styled from the start
                if (startIndex == -1) {
                    startIndex = 0
                }
                // The span runs from the start index to start plus the trimmed length, with the
                // end excluded; in the example it covers characters 4 to 10.
                spannable.setSpan(
                    font?.let { FontSpan("", it) }, startIndex!!,
                    startIndex + boldText?.length!!,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                // The SPANNABLE buffer type keeps the font span attached to the displayed text.
                binding.titleText.setText(spannable, TextView.BufferType.SPANNABLE)


            }
        }
    }

}
