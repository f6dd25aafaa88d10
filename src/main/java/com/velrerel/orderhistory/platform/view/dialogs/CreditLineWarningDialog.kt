/*
 * Shows a bottom-sheet warning that compares a credit amount before and after a change, using the
 * CreditLine passed in as a navigation argument. The fragment lifecycle sets the theme in onCreate
 * and expands the sheet once it is shown. It then inflates a binding whose ComposeView receives
 * the Compose content in onViewCreated, so the binding must exist before content is set. The
 * content stacks a header, the before-change card, an arrow, the after-change section and a
 * confirm button. Confirming logs an event, posts an empty fragment result under
 * "open_cancel_shipment_dialog" and dismisses; the close icon only dismisses.
 */
package com.velrerel.orderhistory.platform.view.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.navArgs
import res.ColorRes
import app.res.DimenIds
import app.res.DimenRes
import app.res.DrawableIds
import app.res.ItemIds
import res.StringRes
import app.topbar.InfoRow
import app.ui.buttons.filledTextButtonContent
import app.util.FormatUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.velrerel.basemodule.base.platform.view.BaseBottomSheetDialog
import com.velrerel.orderhistory.databinding.LayoutCreditLineWaningDialogBinding
import com.velrerel.talabatbase.core.models.CreditLine
import icons.DrawableResources

class CreditLineWarningDialog : BaseBottomSheetDialog() {

    /**
     * Assigned in onCreateView and read in onViewCreated; touching it before onCreateView runs
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: LayoutCreditLineWaningDialogBinding
    /**
     * The navArgs delegate reads the fragment arguments lazily, on first access, which here
     * happens in onViewCreated when the content is set.
     */
    private val navArgs: CreditLineWarningDialogArgs by navArgs()

    /**
     * Every analytics event from this dialog carries the same two fixed parameters, so the
     * displayed and confirmed events can be matched by module and warning type.
     */
    private fun trackEvent(eventName: String) {
        logAnalyticsEvent(
            eventName, bundleOf(
                "module" to "order_history", "warning_type" to "credit_line_change"
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // DialogFragment only applies a style set before its dialog is created, so this has to run
        // in onCreate, ahead of onCreateDialog.
        setStyle(STYLE_NORMAL, DimenIds.themeBottomSheet)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A tap outside the sheet cancels it the same way the close icon does: no fragment result
        // and no confirm event.
        dialog.setCanceledOnTouchOutside(true)
        // Expands the sheet when it appears so the whole warning is visible at once. If the dialog
        // is not a BottomSheetDialog, the safe cast yields null and the state is left alone.
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as? BottomSheetDialog
            bottomSheetDialog?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent; the fragment framework attaches the returned root to the
        // dialog.
        binding = LayoutCreditLineWaningDialogBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.composeView.apply {
            // Ties the composition to the view tree's lifecycle, so it is disposed with the
            // fragment's view, and a recreated view starts a fresh composition.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent { renderCreditLineContent(navArgs.creditLine) }
        }
        // Runs on every view creation, so a recreated view logs the displayed event again.
        trackEvent("warning_displayed")
    }

    /**
     * Draws the after-change section. An outer column with its own background holds a bordered
     * inner card with the new amount and an optional message. The cash-on-delivery row sits below
     * the card but inside the outer background.
     */
    @Composable
    fun renderCreditLine(creditLine: CreditLine) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = colorResource(id = ColorRes.r1_light),
                    shape = RoundedCornerShape(dimensionResource(id = DimenRes.main_space))
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .border(
                        width = dimensionResource(id = DimenRes.divider),
                        color = colorResource(id = ColorRes.k0_light),
                        shape = RoundedCornerShape(dimensionResource(id = DimenRes.main_space))
                    )
                    .background(
                        color = colorResource(id = ColorRes.l0_light),
                        shape = RoundedCornerShape(dimensionResource(id = DimenRes.main_space))
                    )
                    .padding(
                        horizontal = dimensionResource(id = DimenRes.main_space_l0),
                        vertical = dimensionResource(id = DimenRes.main_space_s0),
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                renderCreditAmount(
                    title = stringResource(id = StringRes.account_settings__credit_after_change),
                    amount = creditLine.creditAmountAfterChange,
                    currency = creditLine.currency,
                )
                // The message is skipped only when null; an empty string still takes up the top
                // and bottom padding.
                creditLine.creditMessageAfterChange?.let {
                    Text(
                        text = it,
                        modifier = Modifier.padding(
                            top = dimensionResource(id = DimenRes.main_space_xs),
                            bottom = dimensionResource(id = DimenRes.main_space_l)
                        ),
                        color = colorResource(id = ColorRes.v1_light),
                        fontSize = dimensionResource(id = DimenRes.font_m1).value.sp,
                        fontFamily = FontFamily(Font(ItemIds.fontCommonMedium)),
                        lineHeight = dimensionResource(id = DimenRes.font_line_l2).value.sp,
                        textAlign = TextAlign.Center
                    )
                }
            }
            // Hidden when the value is missing or exactly zero, for example 0.0 hides the row and
            // 12.5 shows it.
            if (creditLine.cashOnDelivery != null && creditLine.cashOnDelivery != 0.0) {
                renderCashOnDelivery(
                    amount = creditLine.cashOnDelivery, currency = creditLine.currency
                )
            }
        }
    }

    /**
     * Renders one amount row in which title, formatted amount and currency share a single bold
     * style. The modifier lets the before-change call supply its own card styling, while the
     * after-change call relies on the surrounding card.
     */
    @Composable
    fun renderCreditAmount(
        modifier: Modifier = Modifier, title: String, amount: Double?, currency: String?
    ) {
        val style = TextStyle(
            color = colorResource(id = ColorRes.t1_light),
            fontSize = dimensionResource(id = DimenRes.font_m1).value.sp,
            fontFamily = FontFamily(Font(ItemIds.fontCommonBold)),
            lineHeight = dimensionResource(id = DimenRes.font_line_l2).value.sp
        )
        InfoRow(
            modifier = modifier,
            title = title,
            titleStyle = style,
            value = FormatUtils.formatPrice(amount),
            valueStyle = style,
            extra = currency,
            extraStyle = style,
            icon = DrawableResources.warning_info,
            spacing = dimensionResource(id = DimenRes.main_space_s0)
        )
    }

    /**
     * Uses three styles so the amount stands out: the title and currency use the m1 size (title
     * bold, currency medium), while the amount uses the m3 size. All three share one color.
     */
    @Composable
    fun renderCashOnDelivery(amount: Double?, currency: String?) {
        val firstTextStyle = TextStyle(
            color = colorResource(id = ColorRes.v1_light),
            fontSize = dimensionResource(id = DimenRes.font_m1).value.sp,
            fontFamily = FontFamily(Font(ItemIds.fontCommonBold)),
            lineHeight = dimensionResource(id = DimenRes.font_line_l2).value.sp
        )
        val secondTextStyle = TextStyle(
            color = colorResource(id = ColorRes.v1_light),
            fontSize = dimensionResource(id = DimenRes.font_m3).value.sp,
            fontFamily = FontFamily(Font(ItemIds.fontCommonBold)),
            lineHeight = dimensionResource(id = DimenRes.font_line_l4).value.sp
        )
        val thirdTextStyle = TextStyle(
            color = colorResource(id = ColorRes.v1_light),
            fontSize = dimensionResource(id = DimenRes.font_m1).value.sp,
            fontFamily = FontFamily(Font(ItemIds.fontCommonMedium)),
            lineHeight = dimensionResource(id = DimenRes.font_line_l2).value.sp
        )
        InfoRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(id = DimenRes.main_space_l0)),
            title = stringResource(id = StringRes.payment_method__incase_of_credit_card_issue),
            titleStyle = firstTextStyle,
            value = FormatUtils.formatPrice(amount),
            valueStyle = secondTextStyle,
            extra = currency,
            extraStyle = thirdTextStyle,
            icon = DrawableResources.cash_on_delivery_icon,
            spacing = dimensionResource(id = DimenRes.main_space_xs0),
        )
    }

    /**
     * Lays out the whole sheet top to bottom inside one padded column. A header Box holds the
     * close icon and illustration, followed by title, description, a divider, the before card, a
     * down arrow, the after section, a full-width divider and the confirm button.
     */
    @Composable
    fun renderCreditLineContent(creditLine: CreditLine) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = dimensionResource(id = DimenRes.main_space_xxl),
                    top = dimensionResource(id = DimenRes.main_space_xxl),
                    end = dimensionResource(id = DimenRes.main_space_xxl),
                    bottom = dimensionResource(id = DimenRes.main_radius_s)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The Box centers the illustration and pins the close icon to its top-end corner, so
            // both share the same vertical space.
            Box(
                modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(id = DrawableIds.close_round),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .clickable {
                            // Closes without posting a fragment result or logging an event, unlike
                            // onConfirmClicked.
                            dismiss()
                        })
                Image(
                    painter = painterResource(id = DrawableResources.credit_line_warning),
                    contentDescription = null,
                    modifier = Modifier.padding(top = dimensionResource(id = DimenRes.main_space)))
            }
            Spacer(modifier = Modifier.height(dimensionResource(id = DimenRes.main_space)))
            Text(
                text = stringResource(id = StringRes.credit_line_change__title),
                color = colorResource(id = ColorRes.t_light),
                fontSize = dimensionResource(id = DimenRes.font_line_l2).value.sp,
                fontFamily = FontFamily(Font(ItemIds.fontCommonSemiBold)),
                lineHeight = dimensionResource(id = DimenRes.font_line_l1).value.sp,
                textAlign = TextAlign.Center
            )
            Text(
                text = stringResource(id = StringRes.credit_line_change__description),
                color = colorResource(id = ColorRes.t_light),
                fontSize = dimensionResource(id = DimenRes.font_m1).value.sp,
                fontFamily = FontFamily(Font(ItemIds.fontCommonMedium)),
                lineHeight = dimensionResource(id = DimenRes.font_line_l2).value.sp,
                textAlign = TextAlign.Center
            )
            Divider(
                modifier = Modifier.padding(
                    top = dimensionResource(id = DimenRes.main_space),
                    bottom = dimensionResource(id = DimenRes.main_space_m0)
                ),
                thickness = dimensionResource(id = DimenRes.divider),
                color = colorResource(id = ColorRes.b2_light)
            )
            // Gives the before-change amount the same rounded shape, border width and padding as
            // the inner after-change card. It differs in its border and background colors.
            val modifier = Modifier
                .fillMaxWidth()
                .border(
                    width = dimensionResource(id = DimenRes.divider),
                    color = colorResource(id = ColorRes.b2_light),
                    shape = RoundedCornerShape(dimensionResource(id = DimenRes.main_space))
                )
                .background(
                    color = colorResource(id = ColorRes.s2_light),
                    shape = RoundedCornerShape(dimensionResource(id = DimenRes.main_space))
                )
                .padding(
                    horizontal = dimensionResource(id = DimenRes.main_space_l0),
                    vertical = dimensionResource(id = DimenRes.main_space_s0),
                )
            renderCreditAmount(
                modifier = modifier,
                title = stringResource(id = StringRes.account_settings__credit_before_change),
                amount = creditLine.creditAmountBeforeChange,
                currency = creditLine.currency
            )
            Image(
                painter = painterResource(id = DrawableResources.nav_arrow_down),
                contentDescription = null,
                modifier = Modifier.padding(vertical = dimensionResource(id = DimenRes.main_space))
            )
            renderCreditLine(creditLine)
            // Matches the column's start and end padding, so measureWithPadding widens the divider
            // by exactly that inset on each side.
            val horizontalPadding = dimensionResource(id = DimenRes.main_space_xxl)
            Divider(
                modifier = Modifier
                    .padding(
                        top = dimensionResource(id = DimenRes.main_radius_s),
                        bottom = dimensionResource(id = DimenRes.main_space)
                    )
                    // Lets the divider reach past the column's horizontal padding
                    .layout { measurable, constraints ->
                        measureWithPadding(horizontalPadding, this, measurable, constraints)
                    },
                thickness = dimensionResource(id = DimenRes.divider),
                color = colorResource(id = ColorRes.b2_light)
            )
            // The only path that calls onConfirmClicked.
            filledTextButtonContent(
                text = stringResource(id = StringRes.actions_got_it),
                onClick = { onConfirmClicked() })
        }
    }

    /**
     * Logs the event, then posts the result while the dialog is still attached, then dismisses.
     */
    private fun onConfirmClicked() {
        trackEvent("warning_confirmed")
        setFragmentResult("open_cancel_shipment_dialog", bundleOf())
        dismiss()
    }

    private companion object {
        /**
         * Measures the child with a maximum width larger by twice the padding. It reports that
         * wider size and places the child at the origin. When a layout reports a width beyond its
         * constraints, Compose coerces it and centers the content, which shifts it left by half
         * the excess. Example: maxWidth 300px and 48px of padding per side gives 396px. The parent
         * sees 300px and offsets the content by -48px, so the divider spans both padded edges.
         */
        fun measureWithPadding(
            paddingDp: Dp, scope: MeasureScope, measurable: Measurable, constraints: Constraints
        ): MeasureResult {
            // Converts with the scope's density and rounds to whole pixels; doubling covers the
            // left and right insets together.
            val paddingPx = with(scope) { (paddingDp * 2).roundToPx() }

            // Only maxWidth is raised; minWidth and the height bounds are kept from the incoming
            // constraints.
            val placeable = measurable.measure(
                constraints.copy(maxWidth = constraints.maxWidth + paddingPx)
            )

            return scope.layout(placeable.width, placeable.height) {
                placeable.place(0, 0)
            }
        }
    }
}
