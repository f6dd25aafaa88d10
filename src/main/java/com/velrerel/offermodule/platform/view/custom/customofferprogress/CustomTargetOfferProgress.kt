/*
 * Shows one milestone of a target offer as a custom ConstraintLayout: it inflates a bound layout,
 * then fills it with the target value, a progress bar, formatted progress text and, for two-tier
 * targets, a reward or a branded coupon icon. Callers pass a MilestoneProgress to bindMilestone,
 * which sets the texts, picks the default or brand progress style, adds size spans to fractional
 * digits and finally updates the bar. The two public theme methods recolour the same views and
 * swap between the wallet image and the coupon icon. bindMilestone rewrites the bar drawable and
 * the progress text colour, so a theme applied before it loses those two settings. Nothing is
 * cleared between binds, so views that a branch skips keep their earlier state.
 */
package com.velrerel.offermodule.platform.view.custom.customofferprogress

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import assets.OfferDrawables
import assets.OfferStyleables
import coupons.ui.couponColors
import com.velrerel.basemodule.models.coupon.BrandedCouponDetails
import com.velrerel.offermodule.core.data.models.target.MilestoneProgress
import com.velrerel.offermodule.databinding.LayoutTargetOfferCustomProgressBinding
import app.coupon.ui3.brandedCouponCard
import app.coupon.ui3.CouponIconSize
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import app.res.ColorRes2
import app.res.DimenRes
import app.res.DrawableIds
import app.res.ItemIds
import targets.RewardType
import targets.TargetMethodType
import app.util.FontSpan
import app.util.setGone
import app.util.setVisible

/**
 * Only the two-argument constructor exists and it takes a non-null AttributeSet, so instances come
 * from layout inflation; inflation of the child layout happens during construction.
 */
class CustomTargetOfferProgress(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {

    private lateinit var binding: LayoutTargetOfferCustomProgressBinding
    /**
     * Progress text size in pixels as inflated, read right after inflation. bindMilestone restores
     * it at the start of each bind, so a view once shown with zero progress gets its normal size
     * back when rebound.
     */
    private var defaultProgressTextSize: Float = 0f

    init {
        this.init(context, attrs)
    }

    private fun bindCouponContent(
        composeView: ComposeView,
        brandedCouponDetails: BrandedCouponDetails?,
        marketType: String
    ) {
        // The composition stays alive until the view tree's lifecycle owner is destroyed, not
        // merely when the view detaches, so a temporarily detached icon keeps its content.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        // Each call replaces the previous content, so rebinding redraws the card. Null details
        // pass a null logo and colour through to couponColors and brandedCouponCard.
        composeView.setContent {
            val colors = couponColors(brandedCouponDetails?.color, marketType)
            brandedCouponCard(
                logoUrl = brandedCouponDetails?.logo,
                brandColors = colors,
                marketType = marketType,
                iconSize = CouponIconSize.SMALL,
                shadowElevation = 3.dp,
                borderWidth = 2.dp
            )
        }
    }

    private fun formatAmount(number: Float): String {
        // US symbols fix the decimal separator as '.' and grouping as ',', whatever the device
        // locale, and the '.' search in bindMilestone depends on this.
        val symbols: DecimalFormatSymbols = DecimalFormatSymbols(Locale.US)
        // Grouped, at most two decimals, trailing zeros dropped: 1234.5 gives "1,234.5", 1000
        // gives "1,000", and 0.456 gives "0.46" under the default half-even rounding.
        val decimalFormat: DecimalFormat = DecimalFormat("###,###,##0.##", symbols)
        return decimalFormat.format(number)
    }

    private fun init(context: Context, attrs: AttributeSet) {
        val inflater = LayoutInflater.from(context)
        // attachToParent is true, so the layout's views become children of this ConstraintLayout.
        binding = LayoutTargetOfferCustomProgressBinding.inflate(inflater, this, true)

        defaultProgressTextSize = binding.progressTv.textSize

        context.theme.obtainStyledAttributes(attrs, OfferStyleables.customTargetOfferProgress, 0, 0).recycle()
    }

    /**
     * Default look: standard bar drawable, primary progress text colour and the brand image
     * hidden.
     */
    private fun applyDefaultStyle() {
        binding.progressBar.progressDrawable =
            ContextCompat.getDrawable(context, DrawableIds.progressDefault)
        binding.progressTv.setTextColor(
            ContextCompat.getColor(
                context,
                ColorRes2.primaryText
            )
        )
        setGone(binding.cocaColaIv)
    }

    private fun updateProgressBar(milestoneProgress: MilestoneProgress, targetNumberOfTiers: Int) {
        // Returning true consumes every touch on the bar before its own handling, so the user
        // cannot move it. Each bind sets the listener again, replacing the old one.
        binding.progressBar.setOnTouchListener { v, event -> consumeTouch(v, event) }

        // Percent of the milestone value reached, truncated: progress 37.5 of value 50 gives 75.
        // Both operands are floats, so a value of 0 yields NaN (converted to 0) or infinity
        // (converted to Int.MAX_VALUE) rather than throwing.
        val progress: Int = (
                (
                        milestoneProgress.progress /
                                milestoneProgress.value
                        ) *
                        100
                ).toInt()

        // With two tiers, anything from 85 to 99 percent is drawn at 85, so the bar reaches its
        // end only at 100. For example, 45 of 50 gives 90 and shows 85, while 50 of 50 gives 100
        // and shows 100. Other tier counts show the raw percent.
        if (targetNumberOfTiers == 2) {
            if (progress in 85..99) {
                binding.progressBar.progress = 85
            } else {
                binding.progressBar.progress = progress
            }
        } else {
            binding.progressBar.progress = progress
        }
    }

    /**
     * Brand variant of applyDefaultStyle, with its own bar drawable and text colour and the brand
     * image shown. bindMilestone picks it only for wallet targets whose brand flag is set.
     */
    private fun applyColaStyle() {
        binding.progressBar.progressDrawable =
            ContextCompat.getDrawable(context, DrawableIds.progressCola)
        binding.progressTv.setTextColor(
            ContextCompat.getColor(
                context,
                ColorRes2.colaText
            )
        )
        setVisible(binding.cocaColaIv)
    }

    /**
     * Call this after bindMilestone, or the bar drawable and progress text colour set here are
     * overwritten. The label colours set here persist until a later bind reaches the
     * progress-equals-value branch.
     */
    fun applyTargetMethodTheme(
        targetMethodType: Int,
        brandedCouponDetails: BrandedCouponDetails?,
        marketType: String
    ) {
        binding.progressBar.progressDrawable =
            ContextCompat.getDrawable(context, DrawableIds.progressThemed)
        binding.progressTv.setTextColor(
            ContextCompat.getColor(
                context,
                ColorRes2.themedText
            )
        )

        // Wallet targets show a static image, and every other method type shows the composed
        // coupon card; afterwards exactly one of the two views is visible.
        if (targetMethodType == TargetMethodType.WALLET.value) {
            setVisible(binding.otTierIv)
            setGone(binding.otTierCouponIcon)
            binding.otTierIv.setImageResource(DrawableIds.walletTierThemed)
        } else {
            setGone(binding.otTierIv)
            setVisible(binding.otTierCouponIcon)
            // Only the themed variant dims the coupon icon. The alt theme restores full opacity.
            binding.otTierCouponIcon.alpha = 0.8f
            bindCouponContent(binding.otTierCouponIcon, brandedCouponDetails, marketType)
        }

        binding.targetLabelTv.setTextColor(
            ContextCompat.getColor(
                context,
                ColorRes2.themedText
            )
        )
        binding.valueTv.setTextColor(
            ContextCompat.getColor(
                context,
                ColorRes2.themedText
            )
        )
        binding.typeTv.setTextColor(
            ContextCompat.getColor(
                context,
                ColorRes2.themedText
            )
        )
    }

    /**
     * Counterpart of applyTargetMethodTheme with the default bar drawable, primary progress text,
     * secondary label colours and the untinted wallet image. It has the same ordering need with
     * bindMilestone.
     */
    fun applyAltTargetMethodTheme(
        targetMethodType: Int,
        brandedCouponDetails: BrandedCouponDetails?,
        marketType: String
    ) {
        binding.progressBar.progressDrawable =
            ContextCompat.getDrawable(context, DrawableIds.progressDefault)
        binding.progressTv.setTextColor(
            ContextCompat.getColor(
                context,
                ColorRes2.primaryText
            )
        )

        if (targetMethodType == TargetMethodType.WALLET.value) {
            setVisible(binding.otTierIv)
            setGone(binding.otTierCouponIcon)
            binding.otTierIv.setImageResource(OfferDrawables.walletTier)
        } else {
            setGone(binding.otTierIv)
            setVisible(binding.otTierCouponIcon)
            binding.otTierCouponIcon.alpha = 1f
            bindCouponContent(binding.otTierCouponIcon, brandedCouponDetails, marketType)
        }

        binding.valueTv.setTextColor(
            ContextCompat.getColor(
                context,
                ColorRes2.secondaryText
            )
        )
        binding.targetLabelTv.setTextColor(
            ContextCompat.getColor(
                context,
                ColorRes2.secondaryText
            )
        )
        binding.typeTv.setTextColor(
            ContextCompat.getColor(
                context,
                ColorRes2.secondaryText
            )
        )
    }

    /**
     * Fills the view in a fixed order: tier section, texts, style, achieved marker, progress text
     * with spans, remaining-progress spans, and the bar last. The brand flag takes effect only for
     * wallet targets.
     */
    fun bindMilestone(
        milestoneProgress: MilestoneProgress,
        targetNumberOfTiers: Int,
        currency: String,
        isColaBrand: Boolean = false,
        targetMethodType: Int,
        brandedCouponDetails: BrandedCouponDetails?,
        marketType: String
    ) {
        // Only tier counts 1 and 2 change the tier section. Any other count leaves its visibility
        // and texts as an earlier bind set them.
        when (targetNumberOfTiers) {
            1 -> {
                setGone(binding.otRewardTv)
                setGone(binding.otTierLayout)
            }

            2 -> {
                setVisible(binding.otTierLayout)

                if (targetMethodType == TargetMethodType.WALLET.value) {
                    setVisible(binding.otRewardTv)
                    setVisible(binding.otTierIv)
                    setGone(binding.otTierCouponIcon)
                    binding.otTierIv.setImageResource(OfferDrawables.walletTier)

                    // A reward type matching neither case leaves the reward text, the currency
                    // label and the bias from the earlier bind.
                    when (milestoneProgress.rewardType) {
                        RewardType.percentage.value -> {
                            binding.otRewardTv.text =
                                "${formatAmount(milestoneProgress.reward)}%"
                            setGone(binding.amountRewardCurrencyTv)

                            val params = binding.otRewardTv
                                .layoutParams as LayoutParams
                            // Reassigning the layout params requests a new layout so the bias
                            // takes effect. Percentages sit centred, with no currency label shown.
                            params.verticalBias = 0.5f
                            binding.otRewardTv.layoutParams = params
                        }

                        RewardType.amount.value -> {
                            binding.otRewardTv.text =
                                formatAmount(milestoneProgress.reward)
                            binding.amountRewardCurrencyTv.text = currency
                            setVisible(binding.amountRewardCurrencyTv)

                            val params: LayoutParams = binding.otRewardTv
                                .layoutParams as LayoutParams
                            // Amounts sit slightly above centre, a different bias from percentage
                            // rewards, while the currency label is visible.
                            params.verticalBias = 0.45f
                            binding.otRewardTv.layoutParams = params
                        }
                    }
                } else {
                    // Non-wallet two-tier targets show no reward text, only the coupon card.
                    setGone(binding.otRewardTv)
                    setGone(binding.otTierIv)
                    setVisible(binding.otTierCouponIcon)
                    bindCouponContent(binding.otTierCouponIcon, brandedCouponDetails, marketType)
                }
            }
        }

        binding.valueTv.text = formatAmount(milestoneProgress.value)
        binding.typeTv.text = milestoneProgress.type
        binding.remainingProgressTv.text = milestoneProgress.remainingProgressTitle

        // The style is chosen before the zero and full-progress checks, so a zero progress
        // overrides the progress text colour set here.
        if (isColaBrand && targetMethodType == TargetMethodType.WALLET.value) {
            applyColaStyle()
        } else {
            applyDefaultStyle()
        }

        // Both branches set the background, so a reused view never keeps the previous milestone's
        // marker.
        if (milestoneProgress.achieved) {
            binding.achievedIndicator.background = ContextCompat.getDrawable(context, DrawableIds.milestoneAchieved)
        } else {
            binding.achievedIndicator.background = ContextCompat.getDrawable(context, DrawableIds.milestoneNotAchieved)
        }

        binding.progressTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultProgressTextSize)
        // This is an exact float comparison. Only a progress of exactly 0 gets the zero-progress
        // size and colour. Other values get the size the view had when inflated.
        if (milestoneProgress.progress == 0.0f) {
            binding.progressTv.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(DimenRes.zeroProgressTextSize)
            )

            binding.progressTv.setTextColor(
                ContextCompat.getColor(
                    context,
                    ColorRes2.secondaryText
                )
            )
        } else if (milestoneProgress.progress == milestoneProgress.value) {
            // Full progress needs exact float equality with the value. Otherwise these three label
            // colours stay as set before, for example by a theme method.
            binding.typeTv.setTextColor(
                ContextCompat.getColor(
                    context,
                    ColorRes2.primaryText
                )
            )
            binding.targetLabelTv.setTextColor(
                ContextCompat.getColor(
                    context,
                    ColorRes2.primaryText
                )
            )
            binding.valueTv.setTextColor(
                ContextCompat.getColor(
                    context,
                    ColorRes2.primaryText
                )
            )
        }

        val progressFloat: String =
            formatAmount(milestoneProgress.progress)
        val spannable: Spannable = SpannableString(progressFloat)
        // This is -1 when the text has no '.', a case the contains check below excludes.
        val indexOfFloating: Int = progressFloat.indexOf('.')
        val sizeInPxOfFloating: Int =
            resources.getDimensionPixelSize(DimenRes.progressFractionTextSize)
        val customFont: Typeface? =
            ResourcesCompat.getFont(context, ItemIds.progressFont)

        // For example, 12.5 formats to "12.5" with '.' at index 2, so indices 2 to 4 (".5") get
        // the smaller size and the custom font. A whole number such as "12" gets no spans.
        if (progressFloat.contains('.')) {
            spannable.setSpan(
                AbsoluteSizeSpan(sizeInPxOfFloating),
                indexOfFloating,
                progressFloat.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // If the font cannot be loaded, the let yields null instead of a FontSpan.
            spannable.setSpan(
                customFont?.let { tf -> FontSpan("", tf) },
                indexOfFloating,
                progressFloat.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        binding.progressTv.setText(spannable, TextView.BufferType.SPANNABLE)

        // Resize the fractional digits found in the remaining-progress title
        val regex: Regex = Regex("\\.[0-9]+ ")
        val progress: String = milestoneProgress.remainingProgressTitle
        // For "12.50 left", the match ".50 " covers indices 2 to 5, and using its last index as
        // the exclusive end resizes ".50" but not the space. Only the first match counts, and with
        // no match both points fall back to 0.
        val startPoint: Int = regex.find(progress)?.range?.first() ?: 0
        val endPoint: Int = regex.find(progress)?.range?.last() ?: 0
        val sizeInPx: Int =
            resources.getDimensionPixelSize(DimenRes.remainingFractionTextSize)
        val spannable2: Spannable =
            SpannableString(milestoneProgress.remainingProgressTitle)
        spannable2.setSpan(
            AbsoluteSizeSpan(sizeInPx),
            startPoint,
            endPoint,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.remainingProgressTv.setText(spannable2, TextView.BufferType.SPANNABLE)

        // This runs last, after the texts and styles, and it also attaches the touch-consuming
        // listener again.
        updateProgressBar(milestoneProgress, targetNumberOfTiers)
    }

    companion object {
        /**
         * Ignores the view and the event and returns true, which marks every event as handled.
         */
        private fun consumeTouch(view: View, event: MotionEvent): Boolean = true
    }
}
