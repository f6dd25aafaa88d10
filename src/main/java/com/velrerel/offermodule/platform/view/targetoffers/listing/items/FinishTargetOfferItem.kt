/*
 * Binds the list item for a finished target, showing either a wallet reward or coupon rewards from
 * the offer's achieved milestone. A per-target flag map in AppPreferences decides whether the
 * celebration background appears; the first bind of a target shows it and records the target, and
 * later binds hide it. Coupon offers go through bindRewardCoupons, which renders up to two coupon
 * cards with bindCoupon and builds a message whose coupon totals get a font span via
 * highlightTotals and applyFontToText.
 */
package com.velrerel.offermodule.platform.view.targetoffers.listing.items

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.coupon.ui3.CouponIconSize
import app.coupon.ui3.brandedCouponCard
import app.prefs.celebrationViewedByUser
import app.prefs.languageCode
import app.prefs.AppPreferences
import app.res.ItemIds
import targets.RewardType
import targets.TargetMethodType
import app.util.FontSpan
import app.util.setGone
import app.util.setInvisible
import app.util.setVisible
import com.velrerel.basemodule.base.platform.view.DataBindBaseViewHolder
import com.velrerel.basemodule.models.coupon.CouponMarketType
import com.velrerel.offermodule.core.data.models.target.CouponInfo
import com.velrerel.offermodule.core.data.models.target.TargetOffer
import com.velrerel.offermodule.databinding.ItemNewTargetOffersCelebrationBinding
import com.velrerel.offermodule.platform.view.targetoffers.listing.adapters.TargetOffersAdapters
import coupons.ui.couponColors
import offericons.OfferImageColors

class FinishTargetOfferItem(targetOffer: TargetOffer) : BaseTargetItem(targetOffer) {
        /**
         * The returned value must match the view type whose holder carries an
         * ItemNewTargetOffersCelebrationBinding, since bind casts to that binding.
         */
        override fun getViewType(): Int {
            return TargetOffersAdapters.TargetItemType.FINISH_TARGET.value
        }

        override fun bind(
            holder: DataBindBaseViewHolder,
            context: Context,
            currency: String,
            eventListener: (Any) -> Unit
        ) {
            // Throws ClassCastException if the adapter hands over a holder built for another
            // layout.
            val dataBinding = holder.dataBinding as ItemNewTargetOffersCelebrationBinding

            val prefs = AppPreferences(context)

            // Condition and reward texts are set only for wallet offers. A reward type other than
            // percentage or amount leaves tvBuyMore with whatever visibility the recycled view
            // already had.
            if (targetOffer.redemptionMethodType == TargetMethodType.WALLET.value) {
                dataBinding.tvTargetCondition.text = targetOffer.currentMilestone?.condition
                // If achievedMilestone is null, the safe call yields null and the text is cleared.
                dataBinding.tvRewardValue.text = targetOffer.achievedMilestone?.rewardValue
                when (targetOffer.achievedMilestone?.rewardType) {
                    RewardType.percentage.value -> {
                        dataBinding.tvBuyMore.setVisible()
                    }

                    RewardType.amount.value -> dataBinding.tvBuyMore.setGone()
                }
            }

            // A null or empty stored map is replaced by a new HashMap, so the put below always has
            // a map to write to before it is saved back.
            val viewedSet: HashMap<String, Boolean> =
                if (!(prefs.celebrationViewedByUser.isNullOrEmpty())) {
                    prefs.celebrationViewedByUser!!
                } else {
                    HashMap()
                }

            // check if celebration has been viewed before
            val isCelebrationExist = viewedSet.containsKey(targetOffer.targetId.toString())

            // The first branch runs only on the first bind of this targetId. Because the flag is
            // saved during that bind, scrolling away and back rebinds through the else branch with
            // the background hidden.
            if (!isCelebrationExist) {
                dataBinding.imgCelebrationBackground.setVisible()
                if (targetOffer.redemptionMethodType == TargetMethodType.WALLET.value) {
                    dataBinding.walletRewardGroup.setVisible()
                    dataBinding.couponRewardGroup.setInvisible()
                    dataBinding.tvTargetCurrancy.setGone()
                    // On the first view, a wallet offer always shows the amount icon and hides the
                    // currency, even for percentage rewards. mutate() gives this view its own
                    // drawable state, so later changes to it do not affect other users of the same
                    // resource.
                    dataBinding.imgRewardType.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            OfferImageColors.amountIcon
                        )?.mutate()
                    )
                    // The third argument is true only when the stored language code is exactly
                    // "ar".
                    bindOfferTime(
                        dataBinding.tvOfferTime,
                        context,
                        prefs.languageCode == "ar",
                        dataBinding.imgTargetTitleIcon
                    )
                } else {
                    bindRewardCoupons(dataBinding, context, currency)
                }
                // The key is the target id as a string, the same form used by containsKey above; a
                // duplicate put just rewrites true.
                viewedSet.put(targetOffer.targetId.toString(), true)
                // cache that this celebration has been once viewed
                prefs.celebrationViewedByUser = viewedSet
            } else {
                // celebration has been viewed before
                dataBinding.imgCelebrationBackground.setGone()
                if (targetOffer.redemptionMethodType == TargetMethodType.WALLET.value) {
                    dataBinding.walletRewardGroup.setVisible()
                    dataBinding.couponRewardGroup.setInvisible()

                    // For a percentage reward the currency label and percentage icon are shown;
                    // for an amount reward the currency is hidden and the amount icon is used. Any
                    // other type leaves both views as they were.
                    when (targetOffer.achievedMilestone?.rewardType) {
                        RewardType.percentage.value -> {
                            dataBinding.tvTargetCurrancy.setVisible()
                            dataBinding.tvTargetCurrancy.text = currency
                            dataBinding.imgRewardType.setImageDrawable(
                                ContextCompat.getDrawable(
                                    context,
                                    OfferImageColors.percentageIcon
                                )?.mutate()
                            )
                        }

                        RewardType.amount.value -> {
                            dataBinding.tvTargetCurrancy.setGone()
                            dataBinding.imgRewardType.setImageDrawable(
                                ContextCompat.getDrawable(
                                    context,
                                    OfferImageColors.amountIcon
                                )?.mutate()
                            )
                        }
                    }

                    // The offer time is bound for wallet offers, celebrated or not.
                    // Coupon offers get their time text from the expiration date in
                    // bindRewardCoupons instead.
                    bindOfferTime(
                        dataBinding.tvOfferTime,
                        context,
                        prefs.languageCode == "ar",
                        dataBinding.imgTargetTitleIcon
                    )
                } else {
                    bindRewardCoupons(dataBinding, context, currency)
                }
            }

            // Runs after both branches, so the title icon and target name are set for every offer
            // type and every celebration state.
            loadImage(context, dataBinding.imgTargetTitleIcon)
            dataBinding.tvTargetName.text = targetOffer.targetName
        }

        /**
         * The card's colors come from the branded coupon color together with the coupon's own
         * market type. Only the card's marketType argument falls back to IN_STOCK when the coupon
         * has none; couponColors receives the raw, possibly null, value.
         */
        fun bindCoupon(
            coupon: CouponInfo,
            imageView: ComposeView,
            valueTextView: TextView,
            currency: String
        ) {
            // Set the Compose content for the brandedCouponCard in the ComposeView
            imageView.setContent {
                val marketType =
                    coupon.marketType
                val colors = couponColors(
                    targetOffer.brandedCouponDetails?.color,
                    marketType
                )

                val logo = targetOffer.brandedCouponDetails?.logo

                brandedCouponCard(
                    brandColors = colors,
                    logoUrl = logo,
                    marketType = marketType ?: CouponMarketType.IN_STOCK.value,
                    iconSize = CouponIconSize.LARGE
                )
            }

            // Bind the coupon total value to the text view
            valueTextView.text = if (!coupon.total.isNullOrEmpty()) {
                "${coupon.total} $currency"
            } else {
                ""
            }
        }

        /**
         * Selects which coupon slots are shown, fills them, and then builds the coupon message and
         * the expiry text.
         */
        private fun bindRewardCoupons(
            binding: ItemNewTargetOffersCelebrationBinding, context: Context, currency: String
        ) {
            // Show the coupon reward group instead of the wallet one
            binding.couponRewardGroup.setVisible()
            binding.walletRewardGroup.setInvisible()

            val coupons = targetOffer.achievedMilestone?.couponDetails?.coupons.orEmpty()

            // Zero coupons hide both slots and two coupons fill both. Every other count, meaning
            // one or three or more, goes to the else branch and shows only the first coupon.
            when (coupons.size) {
                0 -> {
                    // No coupons to show
                    binding.firstCouponImgGroup.setGone()
                    binding.secondCouponImgGroup.setGone()
                }

                2 -> {
                    bindCoupon(coupons[0], binding.firstCouponImg, binding.firstRewardCouponValueTxt, currency)
                    bindCoupon(
                        coupon = coupons[1],
                        imageView = binding.secondCouponImg,
                        valueTextView = binding.secondRewardCouponValueTxt,
                        currency = currency,
                    )
                    binding.firstCouponImgGroup.setVisible()
                    binding.secondCouponImgGroup.setVisible()
                }

                else -> {
                    // first() is safe here because the zero case was handled above.
                    bindCoupon(coupons.first(), binding.firstCouponImg, binding.firstRewardCouponValueTxt, currency)
                    binding.firstCouponImgGroup.setVisible()
                    binding.secondCouponImgGroup.setGone()
                }
            }

            val couponDetails = targetOffer.achievedMilestone?.couponDetails
            val marketType = couponDetails?.marketType

            // For MARKETPLACE, IN_STOCK and BLENDED, only the first coupon's total is highlighted,
            // then a space and the channel in the custom font are appended. SPLITTED highlights
            // the totals of the first two coupons. Any other or null market type clears the
            // message.
            binding.tvCouponMessage.text = when {
                marketType == CouponMarketType.MARKETPLACE.value ||
                        marketType == CouponMarketType.IN_STOCK.value ||
                        marketType == CouponMarketType.BLENDED.value -> {
                    val mainMessage = couponDetails?.message ?: ""
                    val channel = couponDetails?.channel ?: ""
                    val preHighlightedMessage = highlightTotals(
                        mainMessage,
                        targetOffer.achievedMilestone?.couponDetails?.coupons.orEmpty().take(1),
                        context
                    )
                    val channelWithFont = applyFontToText(channel, context)
                    SpannableStringBuilder().apply {
                        append(preHighlightedMessage)
                        append(" ")
                        append(channelWithFont)
                    }
                }

                marketType == CouponMarketType.SPLITTED.value -> {
                    val message = couponDetails?.message ?: ""
                    val coupons = targetOffer.achievedMilestone?.couponDetails?.coupons.orEmpty()
                    highlightTotals(message, coupons.take(2), context)
                }

                else -> {
                    "" // Default empty if no matching marketType
                }
            }

            // A null expiry date or milestone sets null, which clears the time text.
            binding.tvOfferTime.text = targetOffer.achievedMilestone?.couponDetails?.expirationDate
        }

        /**
         * Each coupon's total is looked up as a plain substring of the message. Every
         * non-overlapping match gets a font span, and a null or empty total is skipped. Indices
         * are found in message and applied to spannableMessage, which hold the same text. For
         * example, in "Get 50 now, 50 more" with total "50", spans cover 4..6 and then, searching
         * from 6, 12..14; the next search from 14 returns -1 and ends the loop.
         */
        private fun highlightTotals(
            message: String,
            coupons: List<CouponInfo>,
            context: Context,
        ): SpannableString {
            val spannableMessage = SpannableString(message)
            val typeface = ResourcesCompat.getFont(context, ItemIds.fontResource)

            coupons.forEach { coupon ->
                val total = coupon.total ?: ""
                if (total.isNotEmpty()) {
                    var startIndex = message.indexOf(total)

                    // Apply the span to highlight the occurrence of 'total' in the message
                    while (startIndex != -1) {
                        val endIndex = startIndex + total.length
                        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the
                        // span.
                        spannableMessage.setSpan(
                            typeface?.let { FontSpan("", it) },
                            startIndex,
                            endIndex,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        // Find the next occurrence of 'total'
                        startIndex = message.indexOf(total, endIndex)
                    }
                }
            }
            return spannableMessage
        }
        /**
         * Covers the whole text with one font span, using the same font resource and span flags as
         * highlightTotals.
         */
        private fun applyFontToText(text: String, context: Context): SpannableString {
            val spannableText = SpannableString(text)
            val typeface = ResourcesCompat.getFont(context, ItemIds.fontResource)

            spannableText.setSpan(
                typeface?.let { FontSpan("", it) },
                0,
                spannableText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            return spannableText
        }

}
