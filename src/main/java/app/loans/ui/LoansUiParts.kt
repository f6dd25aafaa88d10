package app.loans.ui

import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.LayoutDirection
import app.res.R
import com.velrerel.emoneymodule.core.domain.loans.models.UiStatusMode

/**
 * The upcoming payment card's look for each status mode (UpcomingPayment.uiStatusMode): its
 * border, background, icon, and the colours of its title and amount.
 */
enum class PaymentStatusStyle(
    val status: String,
    val value: String,
    val borderColor: Int,
    val backgroundColor: Int,
    val icon: Int,
    private val titleColorRes: Int,
    private val amountColorRes: Int,
) {
    SUCCESS(UiStatusMode.SUCCESS.name, UiStatusMode.SUCCESS.value, R.color.loanSuccessBorder, R.color.loanSuccessBackground, R.drawable.loan_status_success, R.color.loanSuccessText, R.color.loanSuccessText),
    INFO(UiStatusMode.INFO.name, UiStatusMode.INFO.value, R.color.loanInfoBorder, R.color.loanInfoBackground, R.drawable.loan_status_info, R.color.loanInfoText, R.color.loanInfoText),
    WARNING(UiStatusMode.WARNING.name, UiStatusMode.WARNING.value, R.color.loanWarningBorder, R.color.loanWarningBackground, R.drawable.loan_status_warning, R.color.loanWarningText, R.color.loanWarningText),
    ERROR(UiStatusMode.ERROR.name, UiStatusMode.ERROR.value, R.color.loanErrorBorder, R.color.loanErrorBackground, R.drawable.loan_status_error, R.color.loanErrorText, R.color.loanErrorText);

    fun titleColor(): Int = titleColorRes

    fun amountColor(): Int = amountColorRes
}

/** An installment's place among the loan's installments ("[labelRes]/[valueRes]"), in two colours. */
@Composable
fun ShowValueText(valueRes: Int, labelRes: Int, firstColor: Color, secondColor: Color) {
    BasicText(buildAnnotatedString {
        withStyle(SpanStyle(color = firstColor)) { append("$labelRes") }
        withStyle(SpanStyle(color = secondColor)) { append("/$valueRes") }
    })
}

/** Lays [content] out right to left. */
@Composable
fun WithRTLLayout(content: @Composable () -> Unit) {
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl, content = content)
}

/**
 * The bottom padding the loans list needs so that its header ([scrollViewPort]) can scroll away
 * and the upcoming payment ([offsetState]) pin at the top: the viewport and the pivot (header,
 * upcoming payment and margin) less the upcoming payment and the list's height, never negative.
 */
fun computeScrollOffset(
    scrollViewPort: IntSize,
    offsetState: IntSize,
    actualTotalHeight: State<Int>,
    viewPortHeight: State<Int>,
    pivotSize: MutableState<Int>,
): Int = (viewPortHeight.value + pivotSize.value - offsetState.height - actualTotalHeight.value)
    .coerceAtLeast(0)
