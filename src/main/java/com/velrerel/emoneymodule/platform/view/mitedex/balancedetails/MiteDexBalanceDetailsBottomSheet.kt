/*
 * Shows a bottom sheet of balance details built in Jetpack Compose from a BalanceDetailsResponse
 * received as a navigation argument. onCreateView hosts a ComposeView whose content is
 * BalanceDetailsContent, which stacks the header, the limit and balance pair, the outstanding
 * summary, an optional delinquency banner and an optional collection card. onViewCreated creates
 * the view model and then observes it. The payment button asks the view model to check
 * eligibility, and the eligibility event navigates to the digital wallet screen only when all
 * three of its conditions hold. The change-date link opens the collection date picker, passing
 * data from both the navigation arguments and the tapped card.
 */
package com.velrerel.emoneymodule.platform.view.mitedex.balancedetails

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.velrerel.basemodule.base.platform.view.BaseEMoneyBottomSheetDialog
import com.velrerel.basemodule.models.emoney.mitedex.BalanceDetailsResponse
import com.velrerel.basemodule.models.emoney.mitedex.CollectionData
import app.res.ColorRes2
import app.res.DimenRes
import app.res.DimenIds
import resources.IconIds
import app.res.ItemIds
import moduleresources.DrawableIds
import app.ids.StringIds
import app.util.FormatUtils
import dimens.dimensionSpResource

/**
 * Dialog fragment whose UI is built entirely by the composable methods below. They are instance
 * methods so their click handlers can reach dismiss(), mViewModel and the navigation helpers.
 */
class MiteDexBalanceDetailsBottomSheet : BaseEMoneyBottomSheetDialog() {
    /**
     * Assigned in createViewModel during onViewCreated. Any read before that throws
     * UninitializedPropertyAccessException, so observeEvents and the payment click depend on
     * onViewCreated having run first.
     */
    private lateinit var mViewModel: MiteDexBalanceDetailsBottomSheetViewModel
    /**
     * Read lazily from the fragment arguments. The shown content renders only
     * args.balanceDetailsResponse and never reads view model data, so the sheet displays the
     * values it was opened with.
     */
    private val args: MiteDexBalanceDetailsBottomSheetArgs by navArgs()

    /**
     * One labelled amount: an icon, then a column with the label above the formatted amount. Both
     * texts turn off font padding so their height follows the given lineHeight.
     */
    @Composable
    fun AmountItem(
        modifier: Modifier,
        iconRes: Int,
        labelRes: Int,
        amount: Double?,
        currencySymbol: String?
    ) {
        Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
            Image(painter = painterResource(id = iconRes), contentDescription = null)
            Column(
                modifier = Modifier.padding(start = dimensionResource(DimenRes.spaceMedium)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The dp dimens are converted with .value.sp, which reuses the raw dp number as
                // sp, so these sizes scale with the user's font scale.
                Text(
                    text = stringResource(labelRes),
                    style = TextStyle(
                        color = colorResource(id = ColorRes2.textSecondary),
                        fontSize = dimensionResource(id = DimenRes.textSizeSmall).value.sp,
                        fontFamily = FontFamily(Font(ItemIds.labelFont)),
                        lineHeight = dimensionResource(id = DimenRes.spaceSmall).value.sp,
                        platformStyle = PlatformTextStyle(includeFontPadding = false)
                    )
                )
                // Built as formatNumber(amount) + " " + symbol. A null symbol becomes an empty
                // string, leaving the number followed by a single space. How a null amount is
                // shown is left to formatNumber.
                Text(
                    text = FormatUtils.instance.formatNumber(amount) + " " + (currencySymbol ?: ""),
                    style = TextStyle(
                        color = colorResource(id = ColorRes2.textPrimary),
                        fontSize = dimensionResource(id = DimenRes.textSizeMedium).value.sp,
                        fontFamily = FontFamily(Font(ItemIds.amountFont)),
                        lineHeight = dimensionResource(id = DimenRes.spaceLarge).value.sp,
                        platformStyle = PlatformTextStyle(includeFontPadding = false)
                    )
                )
            }
        }
    }

    /**
     * Two AmountItems side by side with a thin vertical divider between them. Both items have
     * weight(1f), so they split equally the width left after the divider.
     */
    @Composable
    fun BalanceAmounts(maxLimit: Double?, walletBalance: Double?, currencySymbol: String?) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(DimenRes.spaceMedium), vertical = dimensionResource(DimenRes.spaceSmall)),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The end padding here mirrors the start padding on the second item, which keeps the
            // divider evenly spaced between the two items.
            AmountItem(
                modifier = Modifier
                    .weight(1f)
                    .padding(end = dimensionResource(DimenRes.spaceMedium)),
                iconRes = DrawableIds.maxLimitIcon,
                labelRes = StringIds.maxLimitLabel,
                amount = maxLimit,
                currencySymbol = currencySymbol
            )
            // A Spacer drawn as a vertical divider: dividerThickness wide and dividerHeight tall,
            // filled with the divider color.
            Spacer(
                modifier = Modifier
                    .width(dimensionResource(id = DimenRes.dividerThickness))
                    .height(dimensionResource(id = DimenRes.dividerHeight))
                    .background(colorResource(id = ColorRes2.divider))
            )
            AmountItem(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = dimensionResource(DimenRes.spaceMedium)),
                iconRes = DrawableIds.walletBalanceIcon,
                labelRes = StringIds.walletBalanceLabel,
                amount = walletBalance,
                currencySymbol = currencySymbol
            )
        }
    }

    /**
     * Title on the left and close icon on the right. Arrangement.SpaceBetween pushes the two
     * children to opposite ends.
     */
    @Composable
    fun HeaderRow() {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(DimenRes.spaceMedium)),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = stringResource(StringIds.balanceDetailsTitle),
                color = colorResource(id = ColorRes2.textPrimary),
                fontSize = dimensionResource(id = DimenRes.textSizeTitle).value.sp,
                fontFamily = FontFamily(Font(ItemIds.amountFont)),
            )
            // Tapping the icon calls dismiss(), which closes the whole dialog fragment and not
            // just the Compose content.
            Image(
                painter = painterResource(id = IconIds.closeIcon),
                contentDescription = null,
                modifier = Modifier.clickable { dismiss() },
                colorFilter = ColorFilter.tint(colorResource(id = ColorRes2.textTertiary))
            )
        }
    }

    /**
     * Outstanding amount on the left and a payment button on the right. The button's enabled look
     * and its behaviour both depend on response.hasOutStanding().
     */
    @Composable
    fun OutstandingSummary(response: BalanceDetailsResponse) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(DimenRes.spaceMedium), vertical = dimensionResource(DimenRes.spaceMedium)),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            // weight(1f) makes this column take all width the button leaves, so the button keeps
            // its natural size at the row's end.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
            ) {
                Text(
                    text = stringResource(StringIds.outstandingTitle),
                    color = colorResource(id = ColorRes2.textTertiary),
                    fontSize = dimensionResource(id = DimenRes.textSizeMedium).value.sp,
                    fontFamily = FontFamily(Font(ItemIds.labelFont)),
                    lineHeight = dimensionResource(id = DimenRes.lineHeightMedium).value.sp
                )
                // Same format as in AmountItem: the formatted number, a space, then the symbol,
                // with null treated as an empty string.
                val outStanding = FormatUtils.instance.formatNumber(response.outStandingAmount) + " " + (response.currencySymbol ?: "")
                // The amount is shown in the warning color only when isDelinquent is exactly true.
                // A null flag counts as false and uses the primary text color.
                Text(
                    text = outStanding,
                    style = TextStyle(
                        color = if (response.isDelinquent == true) colorResource(id = ColorRes2.warningText) else colorResource(id = ColorRes2.textPrimary),
                        fontSize = dimensionResource(id = DimenRes.textSizeLarge).value.sp,
                        fontFamily = FontFamily(Font(ItemIds.amountFont)),
                        lineHeight = dimensionResource(id = DimenRes.lineHeightMedium).value.sp,
                        platformStyle = PlatformTextStyle(includeFontPadding = false)
                    )
                )
            }
            // The button is clickable in both states. Without an outstanding amount it is only
            // drawn in the disabled colors and shows no icon, but a tap still runs the handler
            // below.
            Row(
                modifier = Modifier
                    .background(
                        if(response.hasOutStanding()) colorResource(id = ColorRes2.buttonBackground)
                        else colorResource(id = ColorRes2.buttonBackgroundDisabled), RoundedCornerShape(dimensionResource(id = DimenRes.spaceCompact))
                    )
                    .padding(horizontal = dimensionResource(DimenRes.spaceMedium), vertical = dimensionResource(DimenRes.spaceTiny))
                    .clickable {
                        // Logged before the outstanding check, so taps on the dimmed button are
                        // recorded too. "dimmed" is the negation of hasOutStanding(), so it is
                        // true exactly when no payment follows.
                        logEvent(
                            "ci_select_payment_upg",
                            bundleOf("dimmed" to !response.hasOutStanding(), "source" to "details")
                        )
                        // Payment is only offered while there is an outstanding amount
                        if (response.hasOutStanding()) {
                            // This screen reacts to eligibility only through eligibilityEvent,
                            // which is observed in observeEvents. Nothing here waits for a return
                            // value.
                            mViewModel.checkEligibility()
                        }
                    },
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center,
            ) {
                // The icon is left out entirely, not hidden, when there is nothing outstanding, so
                // the button shrinks to just its text.
                if(response.hasOutStanding()) {
                    Image(painter = painterResource(id = DrawableIds.outstandingIcon), contentDescription = null,
                        modifier = Modifier.padding(end = dimensionResource(id = DimenRes.spaceCompact)))
                }
                Text(
                    text = stringResource(StringIds.selectPayment),
                    color = if(response.hasOutStanding()) colorResource(id = ColorRes2.accent)
                    else colorResource(id = ColorRes2.buttonTextDisabled),
                    fontSize = dimensionResource(id = DimenRes.textSizeCaption).value.sp,
                    fontFamily = FontFamily(Font(ItemIds.bodyFont)),
                    lineHeight = dimensionResource(id = DimenRes.lineHeightSmall).value.sp,
                )
            }
        }
    }

    /**
     * Warning banner shown only for delinquent accounts. The outer padding insets the tinted,
     * rounded background from the sheet edges, and the inner padding insets the icon and texts
     * inside it.
     */
    @Composable
    fun DelinquentBanner() {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = dimensionResource(DimenRes.spaceMedium),
                    end = dimensionResource(DimenRes.spaceMedium),
                    bottom = dimensionResource(DimenRes.spaceMedium)
                )
                .background(colorResource(id = ColorRes2.warningBackground), RoundedCornerShape(dimensionResource(id = DimenRes.spaceMedium)))
                .padding(horizontal = dimensionResource(DimenRes.spaceSmall), vertical = dimensionResource(DimenRes.spaceMedium)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The row aligns children to the top, so the small top padding lowers the icon
            // slightly against the title text.
            Image(
                painter = painterResource(DrawableIds.warningIcon),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = dimensionResource(DimenRes.spaceMicro))
                    .size(dimensionResource(DimenRes.spaceSmall)),
                colorFilter = ColorFilter.tint(colorResource(id = ColorRes2.warningIcon))
            )
            Spacer(modifier = Modifier.width(dimensionResource(DimenRes.spaceTiny)))
            Column{
                Text(
                    text = stringResource(id = StringIds.delinquentTitle),
                    style = TextStyle(
                        color = colorResource(id = ColorRes2.warningText),
                        fontSize = dimensionSpResource(DimenRes.spaceMedium),
                        fontFamily = FontFamily(Font(ItemIds.bannerTitleFont)),
                    )
                )
                Text(
                    text = stringResource(id = StringIds.delinquentMessage),
                    style = TextStyle(
                        color = colorResource(id = ColorRes2.warningText),
                        fontSize = dimensionSpResource(DimenRes.spaceExtraSmall),
                        fontFamily = FontFamily(Font(ItemIds.bannerBodyFont)),
                    )
                )
            }
        }
    }

    /**
     * Bordered chip with an info icon followed by minCollectionAmount, shown exactly as given.
     * Border and background share the same rounded shape, so the outline traces the filled area.
     */
    @Composable
    fun MinCollectionAmountChip(minCollectionAmount: String) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimensionResource(id = DimenRes.spaceExtraSmall))
                .border(
                    width = dimensionResource(id = DimenRes.dividerThickness),
                    color = colorResource(id = ColorRes2.border),
                    shape = RoundedCornerShape(dimensionResource(id = DimenRes.spaceCompact))
                )
                .background(
                    colorResource(id = ColorRes2.cardBackground),
                    RoundedCornerShape(dimensionResource(id = DimenRes.spaceCompact))
                )
                .padding(
                    horizontal = dimensionResource(id = DimenRes.spaceCompact),
                    vertical = dimensionResource(id = DimenRes.spaceCompact)
                ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            Image(
                painter = painterResource(IconIds.infoIcon),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = dimensionResource(id = DimenRes.spaceCompact))
                    .size(dimensionResource(id = DimenRes.spaceSmall)),
                colorFilter = ColorFilter.tint(colorResource(id = ColorRes2.infoTint))
            )
            Text(
                text = minCollectionAmount,
                color = colorResource(id = ColorRes2.textSecondary),
                fontSize = dimensionResource(id = DimenRes.textSizeCaption).value.sp,
                fontFamily = FontFamily(Font(ItemIds.bodyFont)),
                lineHeight = dimensionResource(id = DimenRes.spaceSmall).value.sp,
            )
        }
    }

    /**
     * Card describing the collection: a status line with an icon, a change-date link on the right,
     * and optionally the minimum-amount chip below.
     */
    @Composable
    fun CollectionCard(collectionData: CollectionData) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = dimensionResource(DimenRes.spaceMedium),
                    end = dimensionResource(DimenRes.spaceMedium),
                    bottom = dimensionResource(DimenRes.spaceMedium)
                )
                .border(
                    width = dimensionResource(id = DimenRes.dividerThickness),
                    color = colorResource(id = ColorRes2.border),
                    shape = RoundedCornerShape(dimensionResource(id = DimenRes.spaceMedium))
                )
                .background(
                    colorResource(id = ColorRes2.cardBackground),
                    RoundedCornerShape(dimensionResource(id = DimenRes.spaceMedium))
                )
                .padding(horizontal = dimensionResource(DimenRes.spaceMedium), vertical = dimensionResource(DimenRes.spaceMedium)),
        ) {
            // The inner row has weight(1f), so a long message wraps inside the space left after
            // the spacer and the change-date text rather than pushing the link off the row.
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Row(modifier = Modifier.weight(1f), verticalAlignment = Alignment.CenterVertically) {
                    // A dispatched order gets a fixed-size, tinted icon. The other branch draws
                    // its drawable at its own size with no tint.
                    if(collectionData.orderIsDispatched()) {
                        Image(
                            painter = painterResource(DrawableIds.dispatchedIcon),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(end = dimensionResource(id = DimenRes.spaceExtraSmall))
                                .size(dimensionResource(id = DimenRes.iconSizeSmall)),
                            colorFilter = ColorFilter.tint(colorResource(id = ColorRes2.dispatchedTint))
                        )
                    } else {
                        Image(
                            painter = painterResource(DrawableIds.collectionIcon),
                            contentDescription = null,
                            modifier = Modifier.padding(end = dimensionResource(id = DimenRes.spaceExtraSmall))
                        )
                    }

                    // A null message renders as empty text. The accent color matches the
                    // dispatched icon's branch.
                    Text(
                        text = collectionData.message ?: "",
                        color =
                        if(collectionData.orderIsDispatched()) colorResource(id = ColorRes2.accent)
                        else colorResource(id = ColorRes2.textPrimary),
                        fontSize = dimensionResource(id = DimenRes.textSizeSmall).value.sp,
                        fontFamily = FontFamily(Font(ItemIds.bodyFont)),
                        textAlign = TextAlign.Start,
                        lineHeight = dimensionResource(id = DimenRes.lineHeightSmall).value.sp,
                    )
                }
                Spacer(modifier = Modifier.width(dimensionResource(id = DimenRes.spaceExtraSmall)))
                // Always clickable. Both the color and the handler check isChangeDateEnabled ==
                // true, so a null or false flag shows the disabled color and taps do nothing.
                Text(
                    text = stringResource(id = StringIds.changeDate),
                    color =
                    if(collectionData.isChangeDateEnabled == true) colorResource(id = ColorRes2.actionEnabled)
                    else colorResource(id = ColorRes2.actionDisabled),
                    fontSize = dimensionResource(id = DimenRes.textSizeSmall).value.sp,
                    fontFamily = FontFamily(Font(ItemIds.bodyFont)),
                    modifier = Modifier.clickable {
                        if (collectionData.isChangeDateEnabled == true) {
                            showCollectionDatePicker(collectionData)
                        }
                    }
                )
            }

            // The !! requires that hasMinCollectionAmount() is true only when minCollectionAmount
            // is non-null. Otherwise composition throws NullPointerException.
            if(collectionData.hasMinCollectionAmount()) {
                MinCollectionAmountChip(minCollectionAmount = collectionData.minCollectionAmount!!)
            }
        }
    }

    /**
     * Root of the sheet: a white column with rounded top corners holding the sections in a fixed
     * order. The banner appears only when isDelinquent is true, and the card only when collection
     * is non-null.
     */
    @Composable
    fun BalanceDetailsContent(balanceDetailsResponse: BalanceDetailsResponse) {
        Column(
            modifier = Modifier
                .background(
                    color = Color.White, RoundedCornerShape(
                        topStart = dimensionResource(id = DimenRes.spaceMedium),
                        topEnd = dimensionResource(id = DimenRes.spaceMedium))
                )
                .padding(top = dimensionResource(id = DimenRes.spaceSmall), bottom = dimensionResource(id = DimenRes.spaceLarge))
        ) {
            HeaderRow()
            BalanceAmounts(balanceDetailsResponse.maxLimit, balanceDetailsResponse.walletBalance, balanceDetailsResponse.currencySymbol)
            // Full-width horizontal divider, dividerThickness tall, between the amounts and the
            // outstanding summary.
            Spacer(
                Modifier
                    .fillMaxWidth()
                    .height(dimensionResource(DimenRes.dividerThickness))
                    .background(colorResource(id = ColorRes2.divider))
            )
            OutstandingSummary(balanceDetailsResponse)
            if (balanceDetailsResponse.isDelinquent == true) {
                DelinquentBanner()
            }
            balanceDetailsResponse.collection?.let { collectionData ->
                CollectionCard(collectionData = collectionData)
            }
        }
    }

    /**
     * DialogFragment applies the style resource id returned here to the dialog it creates.
     */
    override fun getTheme(): Int = DimenIds.bottomSheetTheme

    /**
     * Expanding in the show listener sets the final state once the dialog is visible. Because of
     * as?, any dialog that is not a BottomSheetDialog is left unchanged.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Open the sheet fully expanded
        dialog.setOnShowListener { di ->
            (di as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }

    /**
     * createViewModel must run before observeEvents, because observeEvents reads the lateinit
     * mViewModel.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        createViewModel()
        observeEvents()
    }

    /**
     * Scoped to this fragment, so the same view model instance is returned while this fragment
     * lives, including across configuration changes. The factory receives the current context.
     */
    fun createViewModel() {
        mViewModel = ViewModelProvider(
            this,
            MiteDexBalanceDetailsBottomSheetFactory(requireContext())
        ).get(MiteDexBalanceDetailsBottomSheetViewModel::class.java)
    }

    private fun observeEvents() {
        // true shows the loading indicator and false hides it. Observing with viewLifecycleOwner
        // stops delivery when the view is destroyed and re-registers when a new view is created.
        mViewModel.getLoadingState().observe(viewLifecycleOwner) {
            if (it) showLoading()
            else hideLoading()
        }

        // Navigation happens only when the wallet is eligible, availed and has a null error. Any
        // other combination is ignored by this screen and nothing is shown to the user.
        mViewModel.eligibilityEvent.observe(viewLifecycleOwner) { eligibility ->
            if(eligibility.digitalWallet.isEligible && eligibility.digitalWallet.isAvailed &&
                eligibility.digitalWallet.error == null) {
                navigate(
                    findNavController(),
                    MiteDexBalanceDetailsBottomSheetDirections.actionToDigitalWalletNumbers(eligibility.digitalWallet)
                )
            }
        }
    }

    /**
     * Builds the date picker's arguments from two sources: the currency, date list and cashInType
     * come from the navigation args, and the dates and order id come from the tapped card.
     */
    private fun showCollectionDatePicker(collectionData: CollectionData) {
        // Null values get defaults here. For example, a null collectionDates becomes an empty
        // array, a null collectionOrderId becomes 0, and a null currency symbol becomes an empty
        // string.
        navigate(
            findNavController(),
            MiteDexBalanceDetailsBottomSheetDirections.actionToMiteDexCollectionDates(
                currency = args.balanceDetailsResponse.currencySymbol ?: "",
                selectedCollectionDate = collectionData.selectedCollectionDate,
                selectedCollectionOptionDate = collectionData.selectedCollectionOptionDate,
                collectionDates = args.balanceDetailsResponse.collectionDates?.toTypedArray() ?: emptyArray(),
                collectionOrderId = collectionData.collectionOrderId ?: 0,
                cashInType = args.cashInType
            )
        )
    }

    /**
     * Returns a ComposeView instead of an inflated layout, so the fragment's view is the Compose
     * host itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView {
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the fragment's view lifecycle is destroyed, not
            // when the view detaches, which matches the viewLifecycleOwner used by the observers.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // The content reads the navigation argument directly and observes no state, so it
                // does not recompose with new data while the sheet is open.
                BalanceDetailsContent(args.balanceDetailsResponse)
            }
        }
    }
}
