/*
 * Shows a success bottom sheet built in Compose: a layered illustration header, a title and
 * message, an optional cash row taken from the navigation argument's payOnDelivery payment, and a
 * button that dismisses the sheet. onCreateView hosts renderContent in a ComposeView, and
 * renderContent draws renderIllustration at the top of a rounded white column. onCreateDialog
 * attaches a show listener that fully expands the sheet and locks it against swiping and
 * cancelling. onViewCreated registers a result listener on the activity's fragment manager that
 * pops the back stack when a result with a nonzero shipment id arrives.
 */
package com.velrerel.credit.platform.view.credit.cashtocredithandshake.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.velrerel.basemodule.base.platform.view.BaseBottomSheetDialog
import com.velrerel.talabatbase.core.models.Payment

import app.res.R

import app.topbar.InfoRow
import app.ui.buttons.filledTextButtonContent
import app.util.FormatUtils

class PelneRexSuccessBottomSheet : BaseBottomSheetDialog() {
    /**
     * Resolved lazily from the fragment's arguments on first access, which happens inside the
     * composition set up in onCreateView.
     */
    private val args by navArgs<PelneRexSuccessBottomSheetArgs>()

    @Composable
    fun renderIllustration() {
        // Layers the image column over the full-width background image, and both are anchored at
        // the top center of the box.
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopCenter
        ) {
            Image(
                painter = painterResource(id = R.drawable.header_background),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth
            )

            // Centred within the Box by its TopCenter alignment and pushed down by
            // illustration_top_padding, so the two images stack over the background instead of
            // above it.
            Column(
                modifier = Modifier.padding(top = dimensionResource(R.dimen.illustration_top_padding)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Image(
                    painter = painterResource(id = R.drawable.header_image_top),
                    contentDescription = null
                )

                Image(
                    painter = painterResource(id = R.drawable.header_image_bottom),
                    contentDescription = null
                )
            }
        }
    }

    @Composable
    fun renderContent(payment: Payment?) {
        // Clip comes before background so the white fill follows the rounded top corners; with the
        // order reversed, the fill would be painted with square corners.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(
                    RoundedCornerShape(
                        topStart = dimensionResource(R.dimen.default_spacing),
                        topEnd = dimensionResource(R.dimen.default_spacing)
                    )
                )
                .background(Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Placed outside the padded inner column so the illustration spans the sheet's full
            // width.
            renderIllustration()

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = dimensionResource(R.dimen.default_spacing),
                        end = dimensionResource(R.dimen.default_spacing),
                        bottom = dimensionResource(R.dimen.content_bottom_padding)
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(
                    modifier = Modifier.height(
                        dimensionResource(R.dimen.default_spacing)
                    )
                )

                Text(
                    text = stringResource(R.string.success_title),
                    color = colorResource(R.color.title_text_color),
                    fontSize = dimensionResource(R.dimen.title_text_size).value.sp,
                    fontFamily = FontFamily(
                        Font(R.font.title_font)
                    ),
                    textAlign = TextAlign.Center
                )

                Spacer(
                    modifier = Modifier.height(
                        dimensionResource(R.dimen.default_spacing)
                    )
                )

                Text(
                    text = stringResource(R.string.success_message),
                    color = colorResource(R.color.message_text_color),
                    fontSize = dimensionResource(R.dimen.message_text_size).value.sp,
                    fontFamily = FontFamily(
                        Font(R.font.message_font)
                    ),
                    textAlign = TextAlign.Center
                )

                Spacer(
                    modifier = Modifier.height(
                        dimensionResource(R.dimen.message_bottom_spacing)
                    )
                )

                // A null payment skips the cash row entirely; inside run, amount, cashTitle and
                // currency are the payment's own properties.
                payment?.run {
                    if (amount != null) {
                        InfoRow(
                            icon = R.drawable.ic_cash,
                            title = cashTitle ?: "",
                            value = FormatUtils.formatNumber(amount?.toDoubleOrNull()),
                            extra = currency ?: "",
                            modifier = Modifier.padding(vertical = dimensionResource(R.dimen.info_row_vertical_padding)),
                            spacing = dimensionResource(R.dimen.info_row_separator_height)
                        )
                    }
                }

                Spacer(
                    modifier = Modifier.height(
                        dimensionResource(R.dimen.button_top_spacing)
                    )
                )

                // Dismissing here is one of the two ways the sheet closes, because the show
                // listener blocks swiping, outside taps and back-press cancelling.
                filledTextButtonContent(
                    text = stringResource(R.string.success_button),
                    onClick = { dismiss() }
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView {
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the view tree's lifecycle owner is destroyed,
            // rather than when the view is detached.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                renderContent(args.payOnDelivery)
            }
        }
    }

    override fun getTheme(): Int {
        // Supplies the style the dialog is created with, so the sheet's window appearance comes
        // from BottomSheetDialogTheme.
        return R.style.BottomSheetDialogTheme
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The listener is attached before the dialog is shown, so it runs on the first show.
        installShowListener(dialog)
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerResultListener()
    }

    private fun installShowListener(dialog: Dialog) {
        dialog.setOnShowListener { dialogInterface ->
            val sheet = dialogInterface as? BottomSheetDialog
            val behavior = sheet?.behavior
            // Opens at full height, so the whole content is visible instead of only the peek
            // height.
            behavior?.state = BottomSheetBehavior.STATE_EXPANDED
            // Neither hidden nor dragged away.
            behavior?.isHideable = false
            behavior?.isDraggable = false
            // Stops back presses and taps outside from cancelling the dialog.
            sheet?.setCancelable(false)
        }
    }

    // Leaves this screen once a "change_to_credit" result carries a shipment id.
    private fun registerResultListener() {
        // Registering on the activity's manager with the view lifecycle owner receives results set
        // on that manager and drops the listener when the view is destroyed. A new registration
        // for the same key replaces the previous one, and nothing is registered when activity is
        // null.
        activity?.supportFragmentManager?.setFragmentResultListener(
            "change_to_credit",
            viewLifecycleOwner
        ) { _, bundle ->
            if (bundle.getLong("shipment_id") != 0L) {
                findNavController().popBackStack()
            }
        }
    }
}
