/*
 * Renders an OTP entry screen in Compose: a phone line with an edit link, a digit field, then
 * either a countdown or an error message, plus dialogs for timeout and an invalid code. OtpScreen
 * reads everything from a DigitalWalletOtpState and turns each user action into an OtpEvent passed
 * to onEventTrigger. Apart from a remembered focus requester, it keeps no state of its own.
 * OtpTimer uses the same callback to report when it enters and leaves the composition. The
 * caller's timer can therefore follow whether the countdown is on screen.
 */
package com.velrerel.emoneymodule.platform.view.digitalwallet.otp

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ids.StringIds
import app.loading.ConfirmDialog
import app.loading.InvalidOtpDialog
import app.ui.dialog.OtpField
import app.ui.dialog.OtpState
import emoney.digitalwallet.otp.ClickableTextRow
import emoney.digitalwallet.otp.DigitalWalletOtpState
import kotlinx.coroutines.delay

@Composable
fun OtpTimer(
    formattedTime: String,
    isError: Boolean,
    handleEvents: (OtpEvent) -> Unit
) {
    // The dimension's raw number is reused as sp, so a 12dp resource becomes 12sp text.
    val FwMedTextStyle = SpanStyle(
        color = colorResource(app.res.ColorRes.timerLabel),
        fontSize = dimensionResource(app.res.DimenRes.textSmall).value.sp,
        fontFamily = FontFamily(Font(app.res.ItemIds.bodyFont)),
    )
    // OtpScreen passes otpTimeOut as isError, so the digits switch to the error colour once the
    // timeout flag is set.
    val timerStyle = SpanStyle(
        color = if (isError) colorResource(app.res.ColorRes.timerError) else colorResource(
            app.res.ColorRes.timerValue
        ),
        fontSize = dimensionResource(app.res.DimenRes.timerText).value.sp,
        fontFamily = FontFamily(Font(app.res.ItemIds.valueFont)),
    )
    // The label and the time sit in separate spans, joined by one plain space that takes neither
    // style.
    val styledTimerText = buildAnnotatedString {
        withStyle(FwMedTextStyle) {
            append(stringResource(StringIds.timerLabel))
        }
        append(" ")
        withStyle(timerStyle) {
            append(formattedTime)
        }
    }
    Text(text = styledTimerText)

    // Report when the timer enters the composition and when it leaves it
    DisposableEffect(key1 = Unit) {
        // The Unit key never changes, so Submit fires once on first composition and is not re-sent
        // when formattedTime changes on each tick.
        handleEvents(OtpEvent.Submit)
        onDispose {
            // This runs when OtpScreen drops the timer, for example when isHasError becomes true
            // or timer becomes null.
            handleEvents(OtpEvent.StopOtpTimer(true))
        }
    }
}

// phone number with a clickable edit link

@Composable
fun PhoneWithEditLink(phone: String,onEditPhoneClick: () -> Unit) {
    val FontGStyle = SpanStyle(
        color = colorResource(app.res.ColorRes.phoneText),
        fontSize = dimensionResource(app.res.DimenRes.phoneTitleText).value.sp,
        fontFamily = FontFamily(Font(app.res.ItemIds.bodyFont)),
    )
    // This copy overrides colour, size and font, so it shares only the colour resource with the
    // title.
    val RegFontGStyle = FontGStyle.copy(
        color = colorResource(app.res.ColorRes.phoneText),
        fontSize = dimensionResource(app.res.DimenRes.textSmall).value.sp,
        fontFamily = FontFamily(Font(app.res.ItemIds.valueFont)),
    )
    val FontBlueStyle = RegFontGStyle.copy(
        color = colorResource(app.res.ColorRes.editLink)
    )

    // The trailing newline puts the title on its own line, followed by the phone, a space and the
    // edit label.
    val annotatedText = buildAnnotatedString {
        withStyle(FontGStyle) {
            append(stringResource(StringIds.phoneTitle) + "\n")
        }
        withStyle(RegFontGStyle) {
            append("$phone ")
        }
        // The annotation is never popped, so it covers everything appended after it, which is only
        // the edit label; taps on the title or phone find no annotation.
        pushStringAnnotation(
            tag = stringResource(StringIds.editPhone),
            annotation = stringResource(
                StringIds.editPhone
            )
        )
        withStyle(FontBlueStyle) {
            append(stringResource(StringIds.editPhone))
        }
    }

    ClickableText(
        text = annotatedText,
        modifier = Modifier,
        onClick= {offset ->
            annotatedText.getStringAnnotations(offset, offset).firstOrNull()
                ?.let {
                    // Any annotation at the tapped offset triggers the callback; its tag and value
                    // are not read.
                    onEditPhoneClick()
                }
        }
    )

}

// function for the digital wallet ui
@Composable
fun OtpScreen(
    modifier: Modifier = Modifier,
    uiState: DigitalWalletOtpState,
    onEventTrigger: (OtpEvent) -> Unit,
) {
    // The requester is also the LaunchedEffect key, so the focus request runs once each time the
    // screen enters composition.
    val focusRequester = remember { FocusRequester() }
    LaunchedEffect(key1 = focusRequester) {
        // The 300 ms delay gives the OtpField that carries this requester time to be attached
        // before focus is requested.
        delay(300)
        focusRequester.requestFocus()
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
    ) {

        // The caller's modifier is applied to the column, while the outer Box always fills the
        // screen.
        Column(
            modifier = modifier
                .padding(
                    horizontal = dimensionResource(app.res.DimenRes.spacingMedium),
                    vertical = 0.dp
                )
        ) {
            Spacer(
                modifier = Modifier.height(dimensionResource(app.res.DimenRes.spacingTop))
            )
            // The edit link sends OtpOutcome.Succeeded, the same event the invalid-OTP dialog
            // sends for editing the phone.
            PhoneWithEditLink(uiState.phone) {
                onEventTrigger(OtpEvent.OtpOutcome.Succeeded)
            }
            Spacer(
                modifier = Modifier.height(dimensionResource(app.res.DimenRes.spacingMedium))
            )
            // Digit field
            OtpField(
                value = uiState.otpValue,
                onValueChange = {
                    onEventTrigger(OtpEvent.OtpTyping(it))
                },
                onOtpFinished = {
                    if (it is OtpState.OtpCode) {
                        // Only a finished OtpCode produces OtpEntered; other OtpState results are
                        // dropped, and every keystroke has already gone out as OtpTyping.
                        onEventTrigger(OtpEvent.OtpEntered(it.otp))
                    }
                },
                modifier = Modifier
                    .focusRequester(focusRequester)
                    .align(Alignment.CenterHorizontally),
            )

            // OtpTimer
            if (uiState.isHasError) {
                // The error branch leaves OtpTimer out of the composition, which fires its
                // StopOtpTimer event.
                ErrorText(uiState.errorMessage)
            }else {
                Spacer(
                    modifier = Modifier.height(
                        dimensionResource(
                            app.res.DimenRes.spacingTimer
                        )
                    )
                )
                with(uiState) {
                    if (timer != null) {
                        // timer is only checked for null; the text shown comes from
                        // countDownTimer.
                        OtpTimer(countDownTimer, otpTimeOut, onEventTrigger)
                    }
                    if (otpTimeOut) {
                        // The dialog stays while otpTimeOut is true; its action sends
                        // TimerExpired, and the dialog goes away only when the state clears the
                        // flag.
                        ConfirmDialog(visible = true) {
                            onEventTrigger(OtpEvent.TimerExpired)
                        }
                    }
                }
            }
            Spacer(
                modifier = Modifier.height(dimensionResource(app.res.DimenRes.spacingMedium))
            )
            // The USSD row appears only for a non-null, non-blank ussd, and tapping it sends
            // OtpOutcome.Failed.
            if (!uiState.ussd.isNullOrBlank()) {
                ClickableTextRow {
                    onEventTrigger(OtpEvent.OtpOutcome.Failed)
                }
            }

        }
        // The dialog comes after the column in the Box; its re-enter action sends Resend rather
        // than clearing the field here.
        uiState.run {
            if (showErrorDialog) {
                InvalidOtpDialog(
                    ussd = ussd,
                    onReEnterOtp = {
                        onEventTrigger(
                            OtpEvent.Resend
                        )
                    },
                    onEditPhoneNumber = { onEventTrigger(OtpEvent.OtpOutcome.Succeeded) },
                    visible = true
                )
            }
        }
    }
}

@Composable
fun ErrorText(error:String){
    // It uses the same textSmall-as-sp size and body font as the timer label, in the error colour.
    Text(
        text = error,
        style = TextStyle(
            color = colorResource(
                app.res.ColorRes.errorText
            ),
            fontSize = dimensionResource(app.res.DimenRes.textSmall).value.sp,
            fontFamily = FontFamily(Font(app.res.ItemIds.bodyFont))
        )
    )
}
