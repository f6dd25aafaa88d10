/*
 * Shows a RecyclerView list of redeemable rewards, with each row giving a styled reward title, the
 * points it costs, an image and a cover layer when the user's points fall short.
 * onCreateViewHolder inflates an ItemRedeemBinding row, and onBindViewHolder hands the item at
 * that position to ViewHolder.bind. bind fills the row from the item and from the adapter's
 * constructor values (points, isArabic), and gets its title from describeReward. describeReward
 * picks its wording from the reward type and the adapter's currency and walletType. A tap on the
 * card passes the bound item to onItemClicked.
 */
package com.velrerel.loyalty.platform.view.brinevik.adapter

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.res.DimenRes
import app.res.ItemIds
import app.res.ResourceIdTable
import app.resources.ids.LayoutIds
import settings.RewardType
import settings.WalletType
import app.util.FormatUtils
import app.util.ImageLoader
import com.velrerel.loyalty.core.data.model.Redeemable
import com.velrerel.loyalty.databinding.ItemRedeemBinding

/**
 * Lists brinevik against the user's balance in points. redeemList must be non-null whenever the
 * adapter is asked for its count or to bind, because both use !!.
 */
class BrinevikAdapter(private val currency: String,
                         private val isArabic: Boolean,
                         private val walletType: Int,
                         private val points : Int,
                         private var redeemList: ArrayList<Redeemable>?,
                         val onItemClicked: (Redeemable) -> Unit
                         ) :
    RecyclerView.Adapter<BrinevikAdapter.ViewHolder>() {

    /**
     * Holds one row's binding and writes a single Redeemable into it each time the row is bound or
     * rebound.
     */
    inner class ViewHolder(private val convertView: ItemRedeemBinding) : RecyclerView.ViewHolder(convertView.root) {

        /**
         * Sets every view on each call, so a recycled row keeps nothing from its previous item.
         */
        fun bind(item: Redeemable){

            // The listener captures this item, so rebinding replaces it and the tap reports the
            // row's current item.
            convertView.redeemCard.setOnClickListener{onItemClicked(item)}

            with(itemView.context){
                convertView.titleText.text = describeReward(this, item)

                // Builds the label, a space, the formatted cost, a space, and then the one or many
                // form of the word that FormatUtils.pluralize picks from the cost and isArabic.
                val pointxText = getString(ResourceIdTable.pointsLabel) + FormatUtils.getSpace() + FormatUtils.formatInt( item.reward.points) + FormatUtils.getSpace() +
                FormatUtils.pluralize(item.reward.points, isArabic, getString(ResourceIdTable.pointsOneText),
                        getString(ResourceIdTable.pointsManyText))

                convertView.pointsText.text = pointxText

                ImageLoader.loadImage(item.image, convertView.imgRedeem)

                // Cover the item when the user's points are not enough to redeem it
                convertView.availabilityLayer.visibility =
                    if(points >= item.reward.points)
                        // The check includes equality: with 500 points and a 500-point reward the
                        // layer is hidden, and with 499 points it is shown.
                        View.GONE
                    else
                        View.VISIBLE
            }
        }
    }

/**
 * Returns an empty builder when the reward type is neither cashback nor free SKU, so such rows get
 * a blank title.
 */
fun describeReward(context: Context, item: Redeemable): SpannableStringBuilder{
    var builder = SpannableStringBuilder()
    when(item.reward.type){
        RewardType.CashbackReward.code() -> {

            // The trailing space counts toward text.length, so the size and colour spans below
            // reach through the currency and its following space.
            val text = FormatUtils.formatDouble(item.reward.amountValue) +
                    FormatUtils.getSpace() + currency + FormatUtils.getSpace()

            val cashBackLabel = context.getString(ResourceIdTable.cashbackLabel)

            // ECOM adds the ecom note, FINTECH adds the fintech note, and BOTH adds the ecom note,
            // the both-wallets note and the fintech note in that order. The spaces between them
            // are added whatever the wallet type.
            val cashbackMessage : String = text + cashBackLabel + FormatUtils.getSpace() +
                    (if(walletType == WalletType.ECOM.code() || walletType == WalletType.BOTH.code())
                        context.getString(ResourceIdTable.ecomNote)
                    else
                        "") +
                    FormatUtils.getSpace() +
                    (if(walletType == WalletType.BOTH.code())
                        context.getString(ResourceIdTable.bothWalletsNote)
                    else
                        "") +
                            FormatUtils.getSpace() +
                    (if(walletType == WalletType.FINTECH.code() || walletType == WalletType.BOTH.code())
                        context.getString(ResourceIdTable.fintechNote)
                    else
                        "")

            var spannableBuilder: SpannableStringBuilder = SpannableStringBuilder(cashbackMessage)

            // The size comes from a dimension resource in pixels, so it scales with screen
            // density.
            val myCustomSize = context.resources.getDimensionPixelSize(DimenRes.textSize)

            val randomSizeSpan = AbsoluteSizeSpan(myCustomSize)

            spannableBuilder.setSpan(randomSizeSpan, 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            val color = Color.parseColor("#000000")

            spannableBuilder.setSpan(ForegroundColorSpan(color), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            // Only the amount-and-currency prefix is listed for bold styling, so the label and the
            // wallet notes keep the default weight.
            var finalText : Spannable = FormatUtils.applyBoldFont(context, spannableBuilder, cashbackMessage, arrayListOf(text), ItemIds.boldStyle)

            builder = SpannableStringBuilder(finalText)
        }
        RewardType.FreeSkuReward.code() -> {

            // For a free SKU the title is only the reward name, and the size, colour and bold
            // spans all cover the whole name.
            val itemMessage = item.reward.name

            var spannableBuilder: SpannableStringBuilder = SpannableStringBuilder(itemMessage)

            val myCustomSize = context.resources.getDimensionPixelSize(DimenRes.textSize)

            val randomSizeSpan = AbsoluteSizeSpan(myCustomSize)

            spannableBuilder.setSpan(randomSizeSpan, 0, item.reward.name.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            val color = Color.parseColor("#000000")

            spannableBuilder.setSpan(ForegroundColorSpan(color), 0, item.reward.name.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            var finalText : Spannable = FormatUtils.applyBoldFont(context, spannableBuilder, item.reward.name, arrayListOf(item.reward.name), ItemIds.boldStyle)

            builder = SpannableStringBuilder(finalText)
        }
    }
    return builder
}

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The position indexes redeemList directly, so the list must not shrink between
        // getItemCount and binding.
        holder.bind(redeemList!![position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = DataBindingUtil.inflate<ItemRedeemBinding>(LayoutInflater.from(parent.context), LayoutIds.itemRedeem, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return redeemList!!.size
    }
}
