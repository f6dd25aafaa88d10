/*
 * Binds one row of the target-offers list from a TargetOffer into an ItemNewTargetOffersBinding.
 * bind sets the triangle-notched card shape, then sends the offer to the single-tier or two-tier
 * binder according to targetNumberOfTiers. After that it fills the fields both layouts share:
 * brand logos, the details label, the title icon, the offer time and the target name. Both binders
 * build SpannableStrings that bold or color the part of a condition text matching its boldText,
 * and they show either a wallet image or a Compose coupon icon depending on redemptionMethodType.
 * Clicking the details link or a condition opens a details panel and calls the event listener, and
 * the claim button hides that panel again.
 */
package com.velrerel.offermodule.platform.view.targetoffers.listing.items

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.coupon.ui3.CouponIconSize
import app.coupon.ui3.brandedCouponCard
import coupons.ui.couponColors
import app.prefs.AppPreferences
import app.res.ColorRes2
import app.res.DimenRes
import app.res.DrawableIds
import app.res.ItemIds
import app.res.ResourceIdTable
import targets.RewardType
import targets.TargetMethodType
import targets.TargetType
import app.util.FontSpan
import app.util.ImageLoader
import app.util.formatDate
import app.util.parseDate
import app.util.setGone
import app.util.setVisible
import app.util.toLatinDigits
import com.google.android.material.shape.TriangleEdgeTreatment
import com.velrerel.basemodule.base.platform.view.DataBindBaseViewHolder
import com.velrerel.basemodule.models.coupon.CouponMarketType
import com.velrerel.offermodule.core.data.models.target.TargetOffer
import com.velrerel.offermodule.databinding.ItemNewTargetOffersBinding
import com.velrerel.offermodule.platform.view.targetoffers.listing.adapters.ConditionDetailsAdapter
import com.velrerel.offermodule.platform.view.targetoffers.listing.adapters.TargetConditionsAdapter
import com.velrerel.offermodule.platform.view.targetoffers.listing.adapters.TargetOffersAdapters
import offericons.OfferImageColors
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * The targetOffer used by every method here is the property inherited from BaseTargetItem, because
 * the constructor argument is only passed through to the superclass.
 */
class NewTargetOfferItem(targetOffer: TargetOffer) : BaseTargetItem(targetOffer) {

    /**
     * Renders the branded coupon icon (colors + logo) for the given market type inside the compose view.
     */
    private fun renderCouponIcon(
        composeView: ComposeView,
        targetOffer: TargetOffer,
        couponIconStyle: CouponIconSize,
        circleRadius: Dp,
        roundedCornerSize: Dp,
        marketType: String
    ) {
        // The composition is disposed when the view tree's lifecycle owner is destroyed, not when
        // the view detaches, so it survives while the row is scrolled off and reattached.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        // setContent replaces any earlier content, so a rebind with another offer redraws the
        // icon. When brandedCouponDetails is null, a null color and a null logo are passed on, and
        // couponColors then depends on marketType alone.
        composeView.setContent {
            val brandedCoupon = targetOffer.brandedCouponDetails
            val couponColors = couponColors(
                itemIdColor = brandedCoupon?.color,
                marketType = marketType
            )
            brandedCouponCard(
                brandColors = couponColors,
                logoUrl = brandedCoupon?.logo,
                marketType = marketType,
                iconSize = couponIconStyle,
                roundedCornerSize = roundedCornerSize
            )
        }
    }

    /**
     * Handles binding logic for 2-tier offers
     */
    private fun bindTwoTierOffer(
        binding: ItemNewTargetOffersBinding,
        context: Context,
        currencyAlias: String,
        eventListener: ((TargetOffer) -> Unit?)?
    ) {
        // Show two-tier specific layouts
        setVisible(binding.multiTierContainer)
        // These views belong to the single-tier layout, so they are hidden here. Otherwise a
        // holder last bound to a single-tier offer would still show them.
        setGone(binding.tvTargetContent)
        setGone(binding.rvTarget)
        setGone(binding.otTierIv)
        setGone(binding.otRewardTv)
        setGone(binding.amountRewardCurrencyTv)

        // This requires at least two milestones, each with at least one progress entry; otherwise
        // the !! or the index access throws. The reward and rewardType are copied because
        // bindMilestone below receives only the progress entry, not the milestone.
        val milestones = targetOffer.milestones!!
        // copy each milestone's reward and reward type into its first progress entry
        milestones[0].mileStoneProgress[0].reward = milestones[0].reward
        milestones[0].mileStoneProgress[0].rewardType = milestones[0].rewardType
        milestones[1].mileStoneProgress[0].reward = milestones[1].reward
        milestones[1].mileStoneProgress[0].rewardType = milestones[1].rewardType
        // getFont can return null. In that case every fontSpan built from it below is null as
        // well.
        val mosebenFont = ResourcesCompat.getFont(context, ItemIds.boldFont)

        // Handle first milestone text
        if (milestones[0].isAchieved) {
            val mileStoneText = milestones[0].condition

            // Find the indexOf bold text
            val styledText = milestones[0].boldText.trim()
            var index =
                mileStoneText.indexOf(styledText)
            // When boldText does not occur in the condition, the span starts at 0 and covers the
            // first boldText.length characters. Example: condition "Spend 500 now" with boldText
            // "500" gives index 6 and a span from 6 to 9.
            if (index == -1) {
                index = 0
            }
            val spannable: Spannable = SpannableString(mileStoneText)
            val fontSpan = mosebenFont?.let { FontSpan("", it) }
            spannable.setSpan(
                fontSpan, index, index + styledText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.thirdText.text = context.getString(ResourceIdTable.firstTierLabel)
            binding.achievedTetView.setText(spannable, TextView.BufferType.SPANNABLE)
            setVisible(binding.achievedImageContainer)
            setVisible(binding.achievedTetView)
            // For any method other than wallet, the static achieved image gives way to a Compose
            // coupon icon. Its market type comes from the first milestone and falls back to
            // IN_STOCK.
            if (targetOffer.redemptionMethodType != TargetMethodType.WALLET.value) {
                setGone(binding.achievedImageView)
                setVisible(binding.achievedCouponIcon)
                renderCouponIcon(
                    composeView = binding.achievedCouponIcon,
                    targetOffer = targetOffer,
                    couponIconStyle = CouponIconSize.EXTRA_SMALL,
                    circleRadius = 2.dp,
                    roundedCornerSize = 2.dp,
                    marketType = milestones.firstOrNull()?.marketType ?: CouponMarketType.IN_STOCK.value
                )
            } else {
                setVisible(binding.achievedImageView)
                setGone(binding.achievedCouponIcon)
                binding.achievedImageView.setImageResource(DrawableIds.achievedIcon)
            }
        } else {
            // The label is prefixed here, so the bold text's index is found in the combined
            // string. That keeps the span offsets correct after the prefix.
            val mileStoneText =
                context.getString(ResourceIdTable.firstTierLabel) + " " + milestones[0].condition

            val styledText = milestones[0].boldText.trim()
            var index =
                mileStoneText.indexOf(styledText)
            if (index == -1) {
                index = 0
            }
            val spannable = SpannableString(mileStoneText)
            // The color span and the bold span below cover the same range, because both use
            // milestones[0].boldText. The bold text therefore appears both highlighted and bold.
            val colorSpan =
                ForegroundColorSpan(ContextCompat.getColor(context, ColorRes2.highlight))
            spannable.setSpan(
                colorSpan, index, index + styledText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // Second relative to First but bold
            val styledTextSecond = milestones[0].boldText.trim()
            var secondIndex = mileStoneText.indexOf(
                styledTextSecond
            )
            if (secondIndex == -1) {
                secondIndex = 0
            }
            val fontSpan = mosebenFont?.let { FontSpan("", it) }
            spannable.setSpan(
                fontSpan, secondIndex, secondIndex + styledTextSecond.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.thirdText.setText(spannable, TextView.BufferType.SPANNABLE)
            setGone(binding.achievedImageContainer)
            setGone(binding.achievedTetView)
        }

        // set first milestone progress view
        val achievedMilestoneProgress = milestones[0].mileStoneProgress[0]
        // The progress view gets the tier count, the currency, and the redemption method, which
        // defaults to WALLET when it is null. It also gets the first milestone's progress entry,
        // whose reward was filled in above.
        binding.progressView.bindMilestone(
            milestoneProgress = achievedMilestoneProgress,
            targetNumberOfTiers = targetOffer.targetNumberOfTiers,
            currency = currencyAlias,
            targetMethodType = targetOffer.redemptionMethodType
                ?: TargetMethodType.WALLET.value,
            brandedCouponDetails = targetOffer.brandedCouponDetails,
            marketType = milestones.firstOrNull()?.marketType ?: CouponMarketType.IN_STOCK.value
        )

        // Set second milestone text
        val secondMileStoneText = milestones[1].boldText.trim()
        // The second tier's text always gets the bold span. Its color depends on whether tier one
        // is achieved: the highlight color if so, otherwise a fixed color parsed from a literal.
        // seventhText's base color switches to match.
        val mileStoneText =
            context.getString(ResourceIdTable.secondTierLabel) + " " + milestones[1].condition
        var index = mileStoneText.indexOf(secondMileStoneText)
        if (index == -1) {
            index = 0
        }
        val spannable: Spannable = SpannableString(mileStoneText)
        val fontSpan = mosebenFont?.let { FontSpan("", it) }
        spannable.setSpan(
            fontSpan, index, index + secondMileStoneText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        if (milestones[0].isAchieved) {
            val firstSpan =
                ForegroundColorSpan(ContextCompat.getColor(context, ColorRes2.highlight))
            spannable.setSpan(
                firstSpan, index, index + secondMileStoneText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.seventhText.setTextColor(ContextCompat.getColor(context, ColorRes2.primaryText))
        } else {
            // Color.parseColor throws IllegalArgumentException for a malformed string. This
            // literal is parsed on every bind.
            val firstSpan = ForegroundColorSpan(Color.parseColor("#80667085"))
            spannable.setSpan(
                firstSpan, index, index + secondMileStoneText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.seventhText.setTextColor(ContextCompat.getColor(context, ColorRes2.inactiveText))
        }
        binding.seventhText.setText(spannable, TextView.BufferType.SPANNABLE)

        // set 2ed milestone progress view
        val secondMilestoneProgress = milestones[1].mileStoneProgress[0]
        // Unlike the first progress view, the market type here is read from milestones[1]
        // directly, falling back to IN_STOCK when it is null.
        binding.secondaryProgress.bindMilestone(
            milestoneProgress = secondMilestoneProgress,
            targetNumberOfTiers = targetOffer.targetNumberOfTiers,
            currency = currencyAlias,
            targetMethodType = targetOffer.redemptionMethodType
                ?: TargetMethodType.WALLET.value,
            brandedCouponDetails = targetOffer.brandedCouponDetails,
            marketType = milestones[1].marketType ?: CouponMarketType.IN_STOCK.value
        )

        // handle click of info text to show layers of conditions
        binding.tenthText.setOnClickListener {
            // This opens the shared details panel with the two-tier section. The claim button in
            // bind hides it again.
            setVisible(binding.detailsContainer)
            setVisible(binding.triangleCardView)
            setVisible(binding.doubleTierContainer)
            eventListener?.invoke(targetOffer)
        }

        // handle the bottom cards text
        // First text in first conditions layer and the second conditions layer text
        val messageUpper = milestones[0].detailsCondition.text
        // detailsCondition.boldText is not trimmed here, unlike the tier texts above. Any
        // surrounding spaces must match the text exactly for indexOf to find it.
        val spannableUpper: Spannable = SpannableString(messageUpper)
        val subStringString = milestones[0].detailsCondition.boldText
        var beginIndex = messageUpper.indexOf(subStringString)
        if (beginIndex == -1) {
            beginIndex = 0
        }
        val fontSpanUpper =
            mosebenFont?.let { FontSpan("", it) }
        spannableUpper.setSpan(
            fontSpanUpper, beginIndex,
            beginIndex + milestones[0].detailsCondition.boldText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.firstText.setText(spannableUpper, TextView.BufferType.SPANNABLE)
        // Each details card pairs its bolded condition text with the detailsCondition.to value
        // shown beside it: rewardText for tier one, captionText for tier two.
        binding.rewardText.text = milestones[0].detailsCondition.to

        // Second text in first conditions layer and the second conditions layer text
        val messageLower = milestones[1].detailsCondition.text
        val spannableLower: Spannable = SpannableString(messageLower)
        val subStringLower = milestones[1].detailsCondition.boldText
        var beginIndexLower = messageLower.indexOf(subStringLower)
        if (beginIndexLower == -1) {
            beginIndexLower = 0
        }
        val fontSpanLower =
            mosebenFont?.let { FontSpan("", it) }
        spannableLower.setSpan(
            fontSpanLower, beginIndexLower,
            beginIndexLower + milestones[1].detailsCondition.boldText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.fifthText.setText(spannableLower, TextView.BufferType.SPANNABLE)
        binding.captionText.text = milestones[1].detailsCondition.to

        // handle progress views / arrows theme based on achieved first milestone state
        if (milestones[0].isAchieved) {
            // Once tier one is achieved, eighthText takes the achieved background and color, and
            // the second progress view switches to its alternate theme. Otherwise the pending
            // background and the normal theme apply.
            binding.eighthText.background =
                ContextCompat.getDrawable(context, DrawableIds.achievedBackground)
            binding.eighthText.setTextColor(ContextCompat.getColor(context, ColorRes2.achievedText))

            // getOrNull(1) cannot fail here, because milestones[1] was already read above. The
            // IN_STOCK fallback covers only a null marketType.
            binding.secondaryProgress.applyAltTargetMethodTheme(
                targetMethodType = targetOffer.redemptionMethodType
                    ?: TargetMethodType.WALLET.value,
                brandedCouponDetails = targetOffer.brandedCouponDetails,
                marketType = milestones.getOrNull(1)?.marketType ?: CouponMarketType.IN_STOCK.value
            )
        } else {
            binding.eighthText.background =
                ContextCompat.getDrawable(context, DrawableIds.pendingBackground)
            binding.eighthText.setTextColor(ContextCompat.getColor(context, ColorRes2.primaryText))

            binding.secondaryProgress.applyTargetMethodTheme(
                targetMethodType = targetOffer.redemptionMethodType
                    ?: TargetMethodType.WALLET.value,
                brandedCouponDetails = targetOffer.brandedCouponDetails,
                marketType = milestones.getOrNull(1)?.marketType ?: CouponMarketType.IN_STOCK.value
            )
        }
    }

    /**
     * Handles binding logic for single-tier offers
     */
    private fun bindSingleTierOffer(
        binding: ItemNewTargetOffersBinding,
        context: Context,
        currencyAlias: String,
        eventListener: ((TargetOffer) -> Unit?)?
    ) {
        // Show single-tier specific layouts
        setVisible(binding.tvTargetContent)
        setVisible(binding.rvTarget)
        // Hiding the multi-tier container undoes a previous two-tier bind of the same holder.
        setGone(binding.multiTierContainer)

        // Set up click listener for single tier specific actions
        binding.tenthText.setOnClickListener {
            // The same details action is used by this link and by the click on any row of the
            // conditions adapter below.
            showSingleTierDetails(binding, targetOffer, eventListener)
        }

        val details = targetOffer.details

        // Show offer reward text
        binding.statusText.text = details?.reward
        // Brand targets show their first condition with its bold part. This requires
        // details.conditions to be non-null and non-empty; otherwise the !! or the index access
        // throws.
        if (targetOffer.targetType == TargetType.BRAND.value) {
            setVisible(binding.brandConditionTV)
            // Extract First condition, to show it in details
            val conditions = details?.conditions!!
            val mileStoneText = conditions[0]

            // Find the indexOf bold text
            val styledText = mileStoneText.boldText.trim()
            val mileStoneContent = conditions[0].text
            var index =
                mileStoneContent.indexOf(styledText)
            if (index == -1) {
                index = 0
            }
            val mosebenFont = ResourcesCompat.getFont(context, ItemIds.boldFont)
            val spannable: Spannable = SpannableString(mileStoneContent)
            val fontSpan = mosebenFont?.let { FontSpan("", it) }
            spannable.setSpan(
                fontSpan, index, index + styledText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            binding.brandConditionTV.setText(spannable, TextView.BufferType.SPANNABLE)
        } else {
            setGone(binding.brandConditionTV)
        }

        // Only a Cola brand redeemed through the wallet hides the conditions list. Every other
        // case rebuilds the ConditionDetailsAdapter, using empty lists when conditions or brands
        // are null.
        if (targetOffer.isColaBrand == true && targetOffer.redemptionMethodType == TargetMethodType.WALLET.value) {
            // in Cola brands with wallet redemption, we don't show any of below conditions
            setGone(binding.conditionsRV)
        } else {
            // add brands / conditions to list
            setVisible(binding.conditionsRV)
            binding.conditionsRV.adapter = ConditionDetailsAdapter(
                conditions = details?.conditions ?: mutableListOf(),
                brandBased = targetOffer.targetType == TargetType.BRAND.value,
                brands = targetOffer.brands ?: mutableListOf(),
            )
        }

        // set expiry text view
        if (targetOffer.targetType == TargetType.MONTHLY.value) {
            // Monthly targets always show the prefix plus the end-of-month text and a period, with
            // no date parsing.
            binding.expiryText.text = context.getString(ResourceIdTable.expiryPrefix) +
                        " " + context.getString(ResourceIdTable.endOfMonth) + "."
        } else if (targetOffer.targetType == TargetType.BRAND.value || targetOffer.targetType == TargetType.DYNAMIC.value) {
            // The offer's to string must be in dd/MM/yyyy form. It is reformatted as d MMMM yyyy,
            // and its digits are converted to Latin, so the day loses its leading zero. Target
            // types other than monthly, brand and dynamic leave expiryText unchanged.
            val date =
                targetOffer.to.parseDate("dd/MM/yyyy")
            val formatDate =
                date.formatDate(
                    "d MMMM yyyy"
                )
            binding.expiryText.text =
                context.getString(ResourceIdTable.expiresOnPrefix) + " " +
                    formatDate.toLatinDigits() + "."
        }

        val mosebenFont = ResourcesCompat.getFont(context, ItemIds.boldFont)

        // highlight the bold part of the current milestone condition
        val index = targetOffer.currentMilestone?.condition?.indexOf(
            targetOffer.currentMilestone!!.boldText.trim()
        )
        var boldTextIndex = index ?: 0
        if (boldTextIndex == -1) {
            boldTextIndex = 0
        }
        val spannableMilestone: Spannable =
            SpannableString(targetOffer.currentMilestone?.condition)
        val fontSpanMilestone =
            mosebenFont?.let { FontSpan("", it) }
        spannableMilestone.setSpan(
            fontSpanMilestone, boldTextIndex,
            boldTextIndex + targetOffer.currentMilestone?.boldText!!.trim().length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The span color and icon depend on three cases: Cola wallet offers get the Cola reward
        // icon and Cola highlight, other non-wallet offers get a Compose coupon icon, and plain
        // wallet offers get the wallet icon.
        if (targetOffer.isColaBrand == true && targetOffer.redemptionMethodType == TargetMethodType.WALLET.value) {
            binding.otTierIv.setImageResource(DrawableIds.colaRewardIcon)
            val firstSpan = ForegroundColorSpan(ContextCompat.getColor(context, ColorRes2.colaHighlight))
            spannableMilestone.setSpan(
                firstSpan, boldTextIndex,
                boldTextIndex + targetOffer.currentMilestone!!.boldText.trim().length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } else if (targetOffer.redemptionMethodType != TargetMethodType.WALLET.value) {
            setGone(binding.otTierIv)
            setVisible(binding.couponIcon)
            renderCouponIcon(
                composeView = binding.couponIcon,
                targetOffer = targetOffer,
                couponIconStyle = CouponIconSize.SMALL,
                circleRadius = 4.dp,
                roundedCornerSize = 4.dp,
                marketType = targetOffer.milestones?.firstOrNull()?.marketType ?: CouponMarketType.IN_STOCK.value
            )
            val firstSpan = ForegroundColorSpan(ContextCompat.getColor(context, ColorRes2.highlight))
            spannableMilestone.setSpan(
                firstSpan, boldTextIndex,
                boldTextIndex + targetOffer.currentMilestone!!.boldText.trim().length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } else {
            binding.otTierIv.setImageResource(OfferImageColors.walletRewardIcon)
            setVisible(binding.otTierIv)
            setGone(binding.couponIcon)
            val firstSpan = ForegroundColorSpan(ContextCompat.getColor(context, ColorRes2.highlight))
            spannableMilestone.setSpan(
                firstSpan, boldTextIndex,
                boldTextIndex + targetOffer.currentMilestone!!.boldText.trim().length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        binding.tvTargetContent.setText(spannableMilestone, TextView.BufferType.SPANNABLE)

        // show the finished tier layout if an achieved milestone is available
        if (targetOffer.achievedMilestone == null || targetOffer.achievedMilestone?.isAchieved == false) {
            setGone(binding.firstTierFinishedLayout)
        } else {
            setVisible(binding.firstTierFinishedLayout)
            binding.eleventhText.text = targetOffer.achievedMilestone?.condition
            // coupon redemption shows the coupon icon instead of the image
            if (targetOffer.redemptionMethodType != TargetMethodType.WALLET.value) {
                setGone(binding.firstTierFinishedImv)
                setVisible(binding.firstTierFinishedCouponIcon)
                renderCouponIcon(
                    composeView = binding.firstTierFinishedCouponIcon,
                    targetOffer = targetOffer,
                    couponIconStyle = CouponIconSize.EXTRA_SMALL,
                    circleRadius = 2.dp,
                    roundedCornerSize = 2.dp,
                    marketType = targetOffer.achievedMilestone?.marketType
                        ?: CouponMarketType.IN_STOCK.value
                )
            } else {
                setVisible(binding.firstTierFinishedImv)
                setGone(binding.firstTierFinishedCouponIcon)
                binding.firstTierFinishedImv.setImageResource(OfferImageColors.finishedTierIcon)
            }
        }

        // set first milestone conditions list
        val conditionsProgress = targetOffer.milestones!![0].mileStoneProgress
        // This requires milestones to be non-null and non-empty, since the first milestone's
        // progress list feeds the adapter. Each item click opens the same details panel as the
        // link.
        binding.rvTarget.adapter =
            TargetConditionsAdapter(
                currency = currencyAlias,
                milestoneProgress = conditionsProgress,
                isColaBrand = targetOffer.isColaBrand ?: false,
                targetMethodType = targetOffer.redemptionMethodType
                    ?: TargetMethodType.WALLET.value,
                brandedCouponDetails = targetOffer.brandedCouponDetails,
                marketType = targetOffer.milestones.firstOrNull()?.marketType,
                onItemClicked = { showSingleTierDetails(binding, targetOffer, eventListener) }
            )
        // This runs after the icon branch above and sets the final visibility of the icon views.
        // In particular it makes otTierIv visible for Cola wallet offers, which that branch did
        // not change.
        if (targetOffer.redemptionMethodType != TargetMethodType.WALLET.value) {
            setGone(binding.otTierIv)
            setVisible(binding.couponIcon)
        } else {
            setVisible(binding.otTierIv)
            setGone(binding.couponIcon)
        }

        // the reward value and currency are shown only for wallet redemption
        if (targetOffer.redemptionMethodType == TargetMethodType.WALLET.value) {
            setVisible(binding.otRewardTv)
            // Percentages show the formatted reward with a % sign and no currency, centered in the
            // circle. Amounts show the number with the currency below it, so the number is raised
            // to a bias of 0.35. Any other rewardType leaves the previous text and layout
            // unchanged.
            if (targetOffer.currentMilestone!!.rewardType == RewardType.percentage.value) {
                binding.otRewardTv.text =
                    "${formatReward(targetOffer.currentMilestone!!.reward)}%"
                // to hide currencyText if reward is percentage as no currency is needed
                setGone(binding.amountRewardCurrencyTv)
                val params = binding.otRewardTv.layoutParams as ConstraintLayout.LayoutParams
                // to center otRewardTv vertically inside circle
                params.verticalBias = .5f
                binding.otRewardTv.layoutParams = params
            } else if (targetOffer.currentMilestone!!.rewardType == RewardType.amount.value) {
                binding.otRewardTv.text = formatReward(
                    targetOffer.currentMilestone!!.reward
                )
                binding.amountRewardCurrencyTv.text = currencyAlias
                setVisible(binding.amountRewardCurrencyTv)
                val params = binding.otRewardTv.layoutParams as ConstraintLayout.LayoutParams
                // to adjust otRewardTv on top of center to make space for currencyText inside circle
                params.verticalBias = .35f
                binding.otRewardTv.layoutParams = params
            }
        } else {
            setGone(binding.otRewardTv)
            setGone(binding.amountRewardCurrencyTv)
        }
    }

    /**
     * The reward is formatted with US symbols, at most one fraction digit, truncated rather than
     * rounded, and with grouping every three digits. Going through toString and BigDecimal avoids
     * float binary noise. Example: 12.75f becomes "12.7", and 1234.0f becomes "1,234".
     */
    private fun formatReward(number: Float): String =
        DecimalFormat(
            "###,###,##0.#", DecimalFormatSymbols(
                Locale.US
            )
        ).run {
            roundingMode = RoundingMode.DOWN
            format(number.toString().toBigDecimal())
        }

    /**
     * This is shared by the single-tier details link and the condition-row clicks. It shows the
     * single-tier section of the panel and then reports the offer to the listener.
     */
    private fun showSingleTierDetails(
        binding: ItemNewTargetOffersBinding,
        targetOffer: TargetOffer,
        eventListener: ((TargetOffer) -> Unit?)?
    ) {
        setVisible(binding.detailsContainer)
        setVisible(binding.triangleCardView)
        setVisible(binding.singleTierContainer)
        eventListener?.invoke(targetOffer)
    }

    override fun bind(
        holder: DataBindBaseViewHolder,
        context: Context,
        currencyAlias: String,
        eventListener: (Any) -> Unit
    ) {
        // The cast assumes the holder was inflated with ItemNewTargetOffersBinding, which matches
        // the NEW_TARGET view type.
        val binding = holder.dataBinding as ItemNewTargetOffersBinding
        val appPreferences = AppPreferences(context)

        // 1. Set up the shape appearance
        val cutSize = context.resources.getDimension(DimenRes.triangleSize)
        // The false flag draws the triangle outward from the top edge, so the card gains a pointer
        // instead of a notch.
        val triangleEdge = TriangleEdgeTreatment(cutSize, false)
        binding.triangleCardView.shapeAppearanceModel =
            binding.triangleCardView.shapeAppearanceModel
                .toBuilder()
                .setTopEdge(triangleEdge)
                .build()

        // 2. Handle different offer types
        when (targetOffer.targetNumberOfTiers) {
            1 -> bindSingleTierOffer(binding, context, currencyAlias, eventListener)
            2 -> bindTwoTierOffer(binding, context, currencyAlias, eventListener)
        }

        // This hides the panel and both tier sections. Either details action can then reopen it.
        binding.claimButton.setOnClickListener {
            setGone(binding.detailsContainer)
            setGone(binding.triangleCardView)
            setGone(binding.doubleTierContainer)
            setGone(binding.singleTierContainer)
        }

        // Only the first two brand logos are shown, and any further brands are ignored. The second
        // gets an overlay tint. The second image view is hidden unless a second brand is present.
        setGone(binding.secondImg)
        targetOffer.brands?.forEachIndexed { index, based ->
            when (index) {
                0 -> {
                    setVisible(binding.firstImg)
                    ImageLoader.loadImage(based.brandLogo, binding.firstImg)
                }

                1 -> {
                    setVisible(binding.secondImg)
                    ImageLoader.loadImage(based.brandLogo, binding.secondImg)
                    binding.secondImg.setColorFilter(
                        ContextCompat.getColor(context, ColorRes2.imageOverlay),
                        PorterDuff.Mode.SRC_OVER
                    )
                }
            }
        }
        // The tenthText label and brandsContainer visibility set here are set again, for the same
        // target types, further down in bind, and those later values are the ones displayed.
        if (targetOffer.targetType == TargetType.BRAND.value) {
            binding.tenthText.text = context.getString(ResourceIdTable.brandDetailsLabel)
            setVisible(binding.brandsContainer)
        } else if (targetOffer.targetType == TargetType.MONTHLY.value || targetOffer.targetType == TargetType.DYNAMIC.value) {
            setGone(binding.brandsContainer)
            binding.tenthText.text = context.getString(ResourceIdTable.detailsLabel)
        }

        loadImage(context, binding.imgTargetTitleIcon)
        // isArabic is true only when the stored language code is exactly "ar". It is passed on to
        // format the offer time.
        val isArabic = appPreferences.getLanguageCode() == "ar"
        bindOfferTime(
            binding.tvOfferTime, context, isArabic, binding.imgTargetTitleIcon
        )

        if (targetOffer.targetType == TargetType.BRAND.value) {
            val lengthText = targetOffer.targetName
            // For brand targets, names shorter than 33 characters get one line and longer ones get
            // two. For example, a 40-character name gets two lines. Monthly and dynamic names are
            // always limited to one line.
            if (lengthText.length < 33) binding.fourteenthText.maxLines =
                1 else binding.fourteenthText.maxLines = 2
            // Cola brands get their own details label, and other brands get the generic brand
            // label.
            binding.tenthText.text = if (targetOffer.isColaBrand == true) {
                context.getString(ResourceIdTable.colaDetailsLabel)
            } else {
                context.getString(ResourceIdTable.brandDetailsLabel)
            }
            setVisible(binding.brandsContainer)
        } else if (targetOffer.targetType == TargetType.MONTHLY.value || targetOffer.targetType == TargetType.DYNAMIC.value) {
            setGone(binding.brandsContainer)
            binding.fourteenthText.maxLines = 1
            binding.tenthText.text = context.getString(ResourceIdTable.detailsLabel)
        }

        binding.fourteenthText.text = targetOffer.targetName
    }

    /**
     * The adapter uses this value to choose the row layout, which is the reason bind can cast to
     * ItemNewTargetOffersBinding.
     */
    override fun getViewType(): Int = TargetOffersAdapters.TargetItemType.NEW_TARGET.value
}
