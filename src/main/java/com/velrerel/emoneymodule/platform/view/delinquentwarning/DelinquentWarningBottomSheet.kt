/*
 * Shows a bottom sheet with a close icon, an image, a warning message and a button to pay by
 * digital wallet, all drawn in Compose inside a ComposeView. The sheet opens fully expanded when
 * its dialog appears. Tapping the button logs an event and asks the view model for an eligibility
 * check. The view model's loading flag drives the inherited loading indicator, and its eligibility
 * result decides whether to navigate to the digital wallet numbers screen. Observers are
 * registered in onViewCreated against the view lifecycle, so they stop when the view is destroyed.
 */
package com.velrerel.emoneymodule.platform.view.delinquentwarning

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.velrerel.basemodule.base.platform.view.BaseEMoneyBottomSheetDialog
import com.velrerel.emoneymodule.core.domain.cashrequest.model.CashinEligibility
import app.res.ColorRes2
import coreres.CoreDrawables
import app.res.DimenRes
import app.res.ItemIds
import coreres.StyleIds
import emoneyres.DrawableIds
import app.ids.StringIds
import buttons.outlinedIconButtonContent
import textunits.FontSizeRes

class DelinquentWarningBottomSheet : BaseEMoneyBottomSheetDialog() {

    /**
     * The viewModels delegate creates this lazily on first access, with a factory that needs the
     * fragment's context; requireContext() throws if the fragment is not attached at that moment.
     */
    private val viewModel: DelinquentWarningViewModel by viewModels {
        DelinquentWarningViewModelFactory(requireContext())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle rather than to the
            // window, so the composition is released when the view is destroyed even if the
            // fragment itself lives on.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent { renderContent() }
        }
    }

    override fun getTheme(): Int = StyleIds.AppBottomSheetDialogThemeWithBackground
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The listener has to be set before the dialog is shown; setting the state on show makes
        // the sheet open fully expanded instead of at its peek height.
        adjustSheetToMaxHeight(dialog)
        return dialog
    }

    private fun adjustSheetToMaxHeight(dialog: Dialog) {
        dialog.setOnShowListener { showing: DialogInterface ->
            val dialog = showing as? BottomSheetDialog
            // If the dialog is not a BottomSheetDialog, the cast yields null and the sheet state
            // is left unchanged.
            dialog?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeViewModel()
    }

    private fun observeViewModel() {
        with(viewModel) {
            // A true value calls showLoading and a false value calls hideLoading, both inherited.
            // LiveData replays its last value to a new observer, so the indicator matches the
            // current state after the view is recreated.
            loading.observe(viewLifecycleOwner) { isDelinquent ->
                handleDelinquentState(isDelinquent)
            }
            // Values arrive after requestEligibilityCheck, which the button starts; navigation
            // happens only when every check in navigateToDigitalWallet passes.
            eligibilityEvent.observe(viewLifecycleOwner) { eligibility ->
                navigateToDigitalWallet(eligibility)
            }
        }
    }

    private fun handleDelinquentState(isDelinquent : Boolean) {
        if (isDelinquent) {
            showLoading()
        } else {
            hideLoading()
        }
    }

    private fun navigateToDigitalWallet(it: CashinEligibility) {
        // All three conditions must hold. For example, a wallet that is eligible and availed but
        // carries a non-null error causes no navigation, and the sheet stays open.
        if (it.digitalWallet.isEligible && it.digitalWallet.isAvailed && it.digitalWallet.error == null) {
            // Passes the digitalWallet object itself as the navigation argument to the inherited
            // navigateTo.
            navigateTo(findNavController(), DelinquentWarningBottomSheetDirections.actionToDigitalWalletNumbers(it.digitalWallet))
        }
    }

    @Composable
    fun renderContent() {
        // Only the top corners are rounded, using spacingMedium; the bottom corners stay square.
        // Horizontal padding is zero here and is applied inside the footer instead.
        Column(
            modifier = Modifier
                .background(
                    color = Color.White,
                    RoundedCornerShape(
                        topStart = dimensionResource(DimenRes.spacingMedium),
                        topEnd = dimensionResource(DimenRes.spacingMedium),
                        bottomStart = 0.dp,
                        bottomEnd = 0.dp
                    )
                )
                .padding(
                    start = 0.dp,
                    top = dimensionResource(DimenRes.spacingLarge),
                    end = 0.dp,
                    bottom = dimensionResource(DimenRes.sheetBottomPadding)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // This image sets its own End alignment, overriding the column's Start alignment, and
            // tapping it dismisses the sheet.
            Image(
                painter = painterResource(id = CoreDrawables.closeIcon),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.End)
                    .padding(end = dimensionResource(DimenRes.spacingMedium))
                    .clickable { dismiss() },
                colorFilter = ColorFilter.tint(colorResource(ColorRes2.closeIconTint))
            )
            renderFooter()
        }
    }

    @Composable
    fun renderFooter() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(dimensionResource(DimenRes.spacingMedium)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(DrawableIds.delinquentWarningImage),
                contentDescription = null,
                alignment = Alignment.TopCenter
            )
            Spacer(modifier = Modifier.height(dimensionResource(DimenRes.spacingLarge)))
            // Font size and line height come from dimension resources converted by
            // FontSizeRes.fromDimen. The text is centred within the full-width footer column.
            Text(
                text = stringResource(StringIds.delinquentWarningMessage),
                color = colorResource(ColorRes2.warningText),
                fontSize = FontSizeRes.fromDimen(DimenRes.spacingLarge),
                fontFamily = FontFamily(Font(ItemIds.messageFont)),
                textAlign = TextAlign.Center,
                lineHeight = FontSizeRes.fromDimen(DimenRes.textLineHeight)
            )
            // The arguments are positional, so their order must follow the parameter list of
            // outlinedIconButtonContent. The click lambda calls payByDigitalWalletClicked.
            outlinedIconButtonContent(
                stringResource(StringIds.payByDigitalWallet),
                Modifier
                    .fillMaxWidth()
                    .padding(top = dimensionResource(DimenRes.buttonTopPadding)),
                { payByDigitalWalletClicked() },
                colorResource(ColorRes2.buttonBackground),
                colorResource(ColorRes2.buttonAccent),
                0f,
                colorResource(ColorRes2.buttonAccent),
                painterResource(DrawableIds.payButtonIcon),
                null,
                0,
                TextStyle(
                    fontSize = FontSizeRes.fromDimen(DimenRes.buttonTextSize),
                    fontFamily = FontFamily(Font(ItemIds.buttonFont))
                ),
                0f,
                0f
            )
        }
    }

    private fun payByDigitalWalletClicked() {
        // The event is logged with its source tag before the check starts, so it is recorded
        // whatever the eligibility outcome.
        logEvent("ci_select_payment_upg", bundleOf("source" to "delinquent_error"))
        // The result arrives later through eligibilityEvent, which observeViewModel observes.
        viewModel.requestEligibilityCheck()
    }

}
