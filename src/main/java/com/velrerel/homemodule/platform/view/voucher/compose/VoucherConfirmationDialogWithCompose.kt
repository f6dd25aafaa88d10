/*
 * Shows a non-cancelable voucher confirmation dialog whose body is drawn with Compose inside a
 * data-bound layout. The message and bold text come from fragment arguments and are read in
 * onViewCreated. DialogContent then stacks a header image, title, styled message and confirm
 * button. The button pops the back stack up to and including the voucher screen, then closes the
 * dialog. On dismiss, the observers this fragment added to the voucher view model's redeem result
 * are removed.
 */
package com.velrerel.homemodule.platform.view.voucher.compose

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.content.DialogInterface
import android.os.Bundle
import android.view.View

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController

import com.velrerel.basemodule.base.platform.view.BaseDialogFragment
import com.velrerel.homemodule.databinding.LayoutCouponConfirmationDialogWithComposeBinding
import com.velrerel.homemodule.platform.view.voucher.VoucherViewModel
import com.velrerel.homemodule.platform.view.voucher.VoucherViewModelFactory

import designsystem.R as DesignR
import com.velrerel.homemodule.R as HomeR

import ui.button.PrimaryButtonLabel

/**
 * The type arguments are the base types, so getBinding and getViewModel results are cast to the
 * concrete voucher types where they are used.
 */
class VoucherConfirmationDialogWithCompose : BaseDialogFragment<BaseViewModel, ViewDataBinding>() {
    /**
     * Assigned in onViewCreated from the "message" argument; if that argument is absent, toString
     * on null stores the text "null".
     */
    private lateinit var message: String
    /**
     * The part of message drawn in bold; it also serves as the separator that splits message.
     */
    private lateinit var boldText: String

    /**
     * Children are placed top to bottom in call order, all start-aligned inside one medium
     * padding.
     */
    @Composable
    private fun DialogContent() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(dimensionResource(id = DesignR.dimen.padding_medium)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            HeaderImage()
            Title()
            MessageText()
            ConfirmButton()
        }
    }

    @Composable
    private fun HeaderImage() {
        Image(
            painter = painterResource(id = DesignR.drawable.voucher_confirmation_header),
            contentDescription = "",
            modifier = Modifier.fillMaxWidth()
        )
    }

    /**
     * The title gets side and top padding but no bottom padding, so the message's small top
     * padding sets the gap below it.
     */
    @Composable
    private fun Title() {
        Text(
            text = stringResource(id = DesignR.string.voucher_confirmation_title),
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = dimensionResource(id = DesignR.dimen.padding_medium),
                    top = dimensionResource(id = DesignR.dimen.padding_medium),
                    end = dimensionResource(id = DesignR.dimen.padding_medium)
                ),
            color = colorResource(id = DesignR.color.title_text),
            fontSize = dimensionResource(id = DesignR.dimen.title_text_size).value.sp,
            fontFamily = FontFamily(Font(DesignR.font.bold)),
            textAlign = TextAlign.Center,
        )
    }

    /**
     * Reads both lateinit fields, so it must not compose before onViewCreated has assigned them.
     */
    @Composable
    private fun MessageText() {
        // Text before and after the bold part of the message
        val split = message.split(boldText).toTypedArray()
        // For message "Use SAVE10 today" and boldText "SAVE10", split is ["Use ", " today"],
        // giving regular "Use ", bold "SAVE10", regular " today".
        val annotatedString = buildAnnotatedString {
            withStyle(style = SpanStyle(fontFamily = FontFamily(Font(DesignR.font.regular)))) {
                // split always has at least one element, so index 0 is present. When boldText is
                // not found, this holds the whole message, and boldText is still appended after
                // it.
                append(split.getOrNull(0).toString())
            }

            withStyle(style = SpanStyle(fontFamily = FontFamily(Font(DesignR.font.bold)))) {
                append(boldText)
            }

            withStyle(style = SpanStyle(fontFamily = FontFamily(Font(DesignR.font.regular)))) {
                // Only the first two pieces are used; text after a second occurrence of boldText
                // is dropped.
                append(split.getOrNull(1) ?: "")
            }
        }

        Text(
            text = annotatedString,
            modifier = Modifier.fillMaxWidth()
                .padding(
                    start = dimensionResource(id = DesignR.dimen.padding_medium),
                    top = dimensionResource(id = DesignR.dimen.padding_small),
                    end = dimensionResource(id = DesignR.dimen.padding_medium)
                ),
            color = colorResource(id = DesignR.color.message_text),
            fontSize = dimensionResource(id = DesignR.dimen.padding_medium).value.sp,
            textAlign = TextAlign.Center
        )
    }

    /**
     * Pops the back stack first, then hands the same controller to the base class's closeDialog.
     */
    @Composable
    fun ConfirmButton() {
        Button(
            onClick = {
                findNavController().popBackStack(destinationId = HomeR.id.voucher_fragment, inclusive = true)
                closeDialog(navController = findNavController())
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = dimensionResource(id = DesignR.dimen.padding_medium),
                    vertical = dimensionResource(id = DesignR.dimen.button_vertical_padding)
                ),
            shape = RoundedCornerShape(dimensionResource(id = DesignR.dimen.padding_small)),
            colors = ButtonDefaults.buttonColors(
                containerColor = colorResource(id = DesignR.color.button_background)
            )
        ) {
            // Inside the Button content lambda, this is the RowScope the label is drawn in.
            PrimaryButtonLabel.value(this)
        }
    }

    /**
     * The base class inflates this layout, and onViewCreated casts the binding to the matching
     * generated binding class.
     */
    override fun getLayoutId() = HomeR.layout.layout_coupon_confirmation_dialog_with_compose

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it is called in onCreate.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_Dialog_Alert)
        // Back presses and outside touches no longer dismiss the dialog, so the confirm button is
        // the way out.
        isCancelable = false
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The cast assumes initViewModel has stored a VoucherViewModel.
        super.onDismiss(dialog)
        (getViewModel() as VoucherViewModel).redeemResultEvent.removeObservers(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (getBinding() as LayoutCouponConfirmationDialogWithComposeBinding)
            .composeView.setContent {
                // Compose runs when the view is attached, after this method returns, by which
                // point the fields below are assigned.
                MaterialTheme {
                    DialogContent()
                }
            }
        boldText = arguments?.getString("bold_text").toString()
        message = arguments?.getString("message").toString()
    }

    /**
     * The view model is scoped to this dialog fragment, and the factory receives its context.
     */
    override fun initViewModel() {
        setViewModel(
            ViewModelProvider(
                this,
                VoucherViewModelFactory(requireContext())
            )[VoucherViewModel::class.java]
        )
    }
}
