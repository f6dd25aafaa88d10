/*
 * Shows a full-screen dialog that tells the user their balance limit has changed, with the new
 * amount, an optional looping animation and a confirm button. onViewCreated puts Compose content
 * into the layout's compose view and passes the stored currency down to showLimitChangeCard. That
 * card nests showLimitChangeMessage, which in turn calls showBalanceChangeAmount, and all three
 * read the same BalanceLimitChange from the navigation arguments. Its nullable isIncreased flag
 * decides the animation, the message text, an extra spacer and the badge suffix. The close icon
 * and the confirm button both dismiss the dialog, and an analytics event is logged in
 * onViewCreated.
 */
package com.velrerel.emoneymodule.platform.view.emoneymain.mitedex.limitchange

import android.os.Bundle
import android.view.View

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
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
import androidx.navigation.fragment.navArgs

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.velrerel.basemodule.R as BaseR
import com.velrerel.basemodule.base.platform.view.BaseEMoneyDialogFragment
import com.velrerel.basemodule.base.platform.view.EmptyViewModel
import com.velrerel.basemodule.databinding.FragmentEmptyWithComposeViewBinding
import com.velrerel.basemodule.models.emoney.configurations.BalanceLimitChange
import com.velrerel.emoneymodule.R

import components.PrimaryButton

import theme.FontSizeRes

import app.util.FormatUtils
import app.util.formatNumberString

/**
 * The dialog keeps no screen state beyond its navigation arguments, so it runs with an
 * EmptyViewModel.
 */
class LimitChangeDialog : BaseEMoneyDialogFragment<FragmentEmptyWithComposeViewBinding, EmptyViewModel>() {
    /**
     * Resolved lazily from the fragment arguments, so it must only be read once the arguments are
     * set, as in onViewCreated and the composables.
     */
    private val args : LimitChangeDialogArgs by navArgs()
    override fun getLayoutId(): Int = BaseR.layout.fragment_empty_with_compose_view
    override fun getTheme(): Int = BaseR.style.Theme_FullScreenDialog

    override fun initViewModel() {
        setViewModel(EmptyViewModel())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.composeView.apply {
            // The composition is released when the view tree's lifecycle is destroyed, so it does
            // not outlive the dialog's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // If the preferences or the currency are null, the currency is an empty string and
                // the message is formatted with a blank currency.
                showLimitChangeCard(appPreferences?.getCurrency() ?:"")
            }
        }
        // This runs on every view creation, so the event is logged again each time the view is
        // rebuilt.
        trackLimitChange(args.balanceLimit.isIncreased)
    }

    @Composable

    fun showLimitChangeCard( currency : String){
       // The bottom inset uses spacing_medium instead of dialog_padding, so the card's bottom
       // padding can differ from its other three sides.
       Column(
           modifier = Modifier
               .fillMaxWidth()
               .background(
                   color = Color.White,
                   shape = RoundedCornerShape(dimensionResource(id = BaseR.dimen.dialog_padding))
               )
               .padding(
                   dimensionResource(id = BaseR.dimen.dialog_padding),
                   dimensionResource(id = BaseR.dimen.dialog_padding),
                   dimensionResource(id = BaseR.dimen.dialog_padding),
                   dimensionResource(id = BaseR.dimen.spacing_medium)
               )
       ) {
           // Tapping the end-aligned close icon dismisses the dialog, the same as the confirm
           // button.
           Image(
               modifier = Modifier
                   .align(Alignment.End)
                   .clickable { dismiss() },
               colorFilter = ColorFilter.tint(colorResource(id = BaseR.color.black_0d5)),
               painter = painterResource(id = BaseR.drawable.ic_close),
               contentDescription = null
           )
           showLimitChangeMessage(args.balanceLimit, currency)
       }
    }

    @Composable
    fun showLimitChangeMessage( balanceLimitChange: BalanceLimitChange,currency: String){
        Column(

            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = dimensionResource(id = BaseR.dimen.spacing_small)
                ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            showBalanceChangeAmount(balanceLimitChange = balanceLimitChange)
            // Because isIncreased is nullable, a null value is neither true nor false here. It
            // adds no spacer, gets the decreased message below and gets no animation in
            // showBalanceChangeAmount.
            if (balanceLimitChange.isIncreased == false) {
                Spacer(
                    modifier = Modifier
                        .height(
                            dimensionResource(id = BaseR.dimen.spacing_medium)
                        )
                )
            }
            // The increased or decreased string resource gets two arguments: the amount formatted
            // by FormatUtils and the currency passed in from the preferences, not the
            // currencySymbol used in the badge.
            Text(
                style = TextStyle(
                    fontSize = FontSizeRes.fontSizeResource(
                        id = BaseR.dimen.message_text_size
                    ),
                    textAlign = TextAlign.Center,
                    color = colorResource(id = BaseR.color.black_012),
                    fontFamily = FontFamily(
                        Font(
                            resId = BaseR.font.app_font,
                        )
                    ),
                    lineHeight = FontSizeRes.fontSizeResource(
                        id = BaseR.dimen.message_line_height
                    )
                ),
                text =if (balanceLimitChange.isIncreased == true) stringResource(
                        id = R.string.limit_increased_message,
                        FormatUtils.formatNumber(balanceLimitChange.balanceAmount),
                        currency
                    ) else stringResource(
                        id = R.string.limit_decreased_message,
                        FormatUtils.formatNumber(balanceLimitChange.balanceAmount),
                        currency
                    ))


            Spacer(
                modifier = Modifier
                    .height(
                        dimensionResource(id = BaseR.dimen.spacing_medium)
                    )
            )
            // Confirming only dismisses the dialog and passes no result back.
            PrimaryButton(
                text = stringResource(id = BaseR.string.confirm),
                onClick = { dismiss() }
            )

        }

    }

    @Composable
    fun showBalanceChangeAmount(balanceLimitChange: BalanceLimitChange) {
        // The composition is loaded on every call, but it is drawn only when the limit was
        // increased.
        val composition by rememberLottieComposition(
            LottieCompositionSpec.RawRes(R.raw.limit_increase_animation))

        // The badge text is built from the amount, a space and the symbol. With a null
        // currencySymbol on an increase, it becomes the formatted amount + " " + "" + " +", which
        // leaves two spaces before the plus sign.
        val lineAnim = if (balanceLimitChange.isIncreased == true) {
            balanceLimitChange.balanceAmount.formatNumberString() + " " + (balanceLimitChange.currencySymbol ?: "") + " +"

        } else {
            balanceLimitChange.balanceAmount.formatNumberString() + " " + (balanceLimitChange.currencySymbol ?: "")
        }

        // Children of the Box are stacked and centred in order, so the animation is drawn first,
        // behind the image and the badge.
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.Center) {

            if (balanceLimitChange.isIncreased == true) {

                // The animation has a fixed 250dp width and the height of the animation_height
                // dimension, and it loops for as long as it is shown.
                LottieAnimation(
                    composition = composition,

                    modifier = Modifier
                        .width(250.dp)
                        .height(
                            dimensionResource(id = BaseR.dimen.animation_height)
                        ),
                    iterations = LottieConstants.IterateForever
                )
            }

            Box(

                contentAlignment = Alignment.Center,
                modifier = Modifier

            ) {

                Image(
                    painter = painterResource(id = R.drawable.img_limit_change),
                    contentDescription = null
                )

                // The modifier order matters here. The first padding shifts the badge from the
                // image's top-start corner, paint then stretches the badge background over what
                // remains, and the second padding insets the text inside that background.
                Text(
                    style = TextStyle(
                        fontSize = FontSizeRes.fontSizeResource(
                            id = BaseR.dimen.amount_text_size
                        ),
                        color = colorResource(id = BaseR.color.daly_gray),
                        fontFamily = FontFamily(
                            Font(
                                resId = BaseR.font.app_font,

                            )),
                    ),
                    text = lineAnim,
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .padding(
                            start = dimensionResource(id = BaseR.dimen.amount_badge_offset),
                            top = dimensionResource(id = BaseR.dimen.amount_badge_offset)
                        )
                        .paint(
                            painter = painterResource(id = BaseR.drawable.bg_amount_badge),
                            contentScale = ContentScale.FillBounds
                        )
                        .padding(
                            horizontal = dimensionResource(id = BaseR.dimen.amount_horizontal_padding),
                            vertical = dimensionResource(id = BaseR.dimen.spacing_small)
                        )
                )

            }

        }

    }

    // Reports whether the balance limit was raised or lowered.
    private fun trackLimitChange(isIncreased: Boolean?){
        // Any isIncreased value other than true, including null, is logged as "decrease".
        logEvent("ip_limit_changes",bundleOf("type" to if(isIncreased == true) "increase" else "decrease"))
    }

}
