package app.loans.ui

import app.topbar.CenterTopBar
import app.ui.buttons.OutlinedIconButton
import app.res.R
import app.ids.R as IdsR
import app.util.FormatUtils
import com.velrerel.emoneymodule.core.domain.loans.models.CreditLoan
import com.velrerel.emoneymodule.core.domain.loans.models.LoansDetails
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.ErrorOutline
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults.topAppBarColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter

/**
 * Renders the loans screen for each LoansDetails state: an error with retry, a loading spinner, an
 * empty message, or the list of loans with their installments.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun LoanDetailsContent(
    details: LoansDetails,
    showIcon: Boolean,
    onBackPressed: () -> Unit,
    onRetry: () -> Unit,
    onPayClick: () -> Unit,
) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(R.string.loans),
                        color = Color.White,
                    )
                },
                navigationIcon = {
                    IconButton(
                        onClick = onBackPressed,
                    ) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = stringResource(R.string.back),
                            tint = Color.White,
                        )
                    }
                },
                colors = topAppBarColors(
                    containerColor = colorResource(R.color.colorTopBarBlue),
                ),
            )
        },
        containerColor = colorResource(R.color.colorBackground),
    ) { padding ->
        when (details) {
            is LoansDetails.Error -> Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                Row (
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center,
                ) {
                    Icon(
                        modifier = Modifier.size(100.dp),
                        imageVector = Icons.Filled.ErrorOutline,
                        contentDescription = "Error icon",
                        tint = colorResource(R.color.red_ff383c),
                    )
                    Spacer(Modifier.width(48.dp))
                    Button(
                        onClick = onRetry,
                    ) {
                        Text(stringResource(R.string.retry))
                    }
                    Spacer(Modifier.width(48.dp))
                    TextButton(
                        onClick = {},
                        content = details.localizedMessage?.let { { Text(it) } } ?: {},
                    )
                }
            }

            is LoansDetails.Initial -> Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator()
            }

            is LoansDetails.NoActiveLoans -> Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = stringResource(R.string.no_active_loans),
                )
            }

            is LoansDetails.Success -> Column(
                modifier = Modifier
                    .padding(horizontal = dimensionResource(R.dimen.screen_horizontal_padding))
                    .padding(top = padding.calculateTopPadding())
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
            ) {

                details.loans.forEachIndexed { index, loan ->
                    var expanded by remember { mutableStateOf(index == 0) }
                    val transition = updateTransition(expanded, label = "Expansion")
                    // Local helpers rebuilt for each loan. Timeout and Unknown both fall to the
                    // grey else branch.
                    fun calculateBackgroundColor(state: UiStatus): Color {
                        return when (state) {
                            UiStatus.DeFault -> Color(0x08FF3335)
                            UiStatus.ActiveOverdue -> Color(0x18FF3335)
                            UiStatus.ActiveLate -> Color(0x28FF9E1A)
                            UiStatus.DefaultWarning -> Color(0x2800B22F)
                            UiStatus.WarningLate -> Color(0x1800B22F)
                            UiStatus.Active -> Color(0x0800B22F)
                            UiStatus.Processed -> Color(0xFFE5EAFF)
                            UiStatus.FullyPaidOff -> Color(0xFFE8F5E9)
                            else -> Color(0xFFE8E8E8)
                        }
                    }
                    // The else branch gives ActiveOverdue, ActiveLate, DeFault and Unknown the
                    // same content colour.
                    fun calculateContentColor(state: UiStatus): Color {
                        return when (state) {
                            UiStatus.DefaultWarning, UiStatus.WarningLate -> Color(0x1500B22F)
                            UiStatus.Active -> Color(0x0A00B22F)
                            UiStatus.Processed -> Color(0xFFE5EAFF)
                            UiStatus.FullyPaidOff -> Color(0xFFE8F5E9)
                            UiStatus.Timeout -> Color(0xFFE8E8E8)
                            else -> Color(0x12FF3335)
                        }
                    }
                    // Keyed on status code and display name, so the mapping reruns only when
                    // either changes. Order matters: the named code 2 cases must stay above the
                    // bare code 2 case, or they would all become Active. Code 1 and code 3 map to
                    // a specific status only when the name matches, case-insensitively, and fall
                    // to Unknown otherwise.
                    val loanStatus: UiStatus = remember(loan.statusCode, loan.statusDisplayName) {
                        val statusCode = loan.statusCode
                        val statusName = loan.statusDisplayName
                        when {
                            statusCode == 1 && statusName.equals("actif overdue", ignoreCase = true) -> UiStatus.ActiveOverdue
                            statusCode == 1 && statusName.equals("actif late", ignoreCase = true) -> UiStatus.ActiveLate
                            statusCode == 2 && statusName.equals("default warning", ignoreCase = true) -> UiStatus.DefaultWarning
                            statusCode == 2 && statusName.equals("warning late", ignoreCase = true) -> UiStatus.WarningLate
                            statusCode == 2 -> UiStatus.Active
                            statusCode == 3 && statusName.equals("default", ignoreCase = true) -> UiStatus.DeFault
                            statusCode == 0 -> UiStatus.Processed
                            statusCode == 8 -> UiStatus.FullyPaidOff
                            statusCode == 98 -> UiStatus.Timeout
                            else -> UiStatus.Unknown
                        }
                    }
                    LoanCard(
                        creditLoan = loan,
                        loanUiStatus = loanStatus,
                        onExpandClicked = {
                            expanded = !expanded
                        },
                        expanded = expanded,
                    )
                    // targetState equals expanded, so the installment section appears and
                    // disappears at once, with no animated in-between state.
                    if (transition.targetState) {
                        HorizontalDivider(
                            modifier = Modifier.padding(top = dimensionResource(R.dimen.divider_top_padding)),
                        )
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = dimensionResource(R.dimen.ds_x3)),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Text(
                                modifier = Modifier.weight(1F),
                                text = stringResource(R.string.header_mobile_recharge_items),
                                color = colorResource(R.color.colorOnSecondary),
                            )
                            Text(
                                text = stringResource(R.string.header_mobile_recharge_amount),
                                color = colorResource(R.color.colorOnSecondary),
                            )
                        }
                        // Installments are drawn in list order, directly under the header row.
                        loan.installments.forEach { installment ->
                            val outstandingAmount = installment.paidAmount
                            // Both colours depend only on the loan's status, so every installment
                            // of a loan shares them.
                            val cardBgColor = calculateBackgroundColor(loanStatus)
                            val textColor = calculateContentColor(loanStatus)

                            // The label depends only on isUnpaid. Any installment that is not
                            // unpaid is labelled Processed.
                            val installmentStatusText = if (installment.isUnpaid) {
                                StateDisplayNames.Unpaid
                            } else {
                                StateDisplayNames.Processed
                            }
                            val installmentStatus = installmentStatus(
                                status = installment.statusCode,
                                unpaidInstallment = installment.isUnpaid,
                                unprocessedInstallment = installment.isProcessed
                            )
                            installmentStatusCard(
                                title = installment.statusDisplayName,
                                amount = FormatUtils.instance.formatNumber(installment.installmentAmount),
                                statusText = installmentStatusText,
                                installmentMessage = installment.getDefaultMessage() ?: "",
                                backgroundColor = cardBgColor,
                                contentColor = textColor,
                            )
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun AmountRow(
    amount: Double,
    showLabel: Boolean,
    currency: String,
) {
    Row(verticalAlignment = Alignment.Bottom) {
        if (showLabel) {
            Text(
                modifier = Modifier.padding(end = dimensionResource(R.dimen.amount_label_end_padding)),
                text = stringResource(IdsR.string.amount_label),
                style = TextStyle(
                    color = colorResource(R.color.colorOnSurface),
                    fontSize = dimensionResource(R.dimen.text_size_small).value.sp,
                    fontFamily = FontFamily(Font(R.font.black)),
                ),
            )
        }
        Text(
            modifier = Modifier.padding(end = dimensionResource(R.dimen.amount_end_padding)),
            text = FormatUtils.instance.formatNumber(amount),
            style = TextStyle(
                color = colorResource(R.color.colorOnSurface),
                fontSize = dimensionResource(R.dimen.text_size_amount).value.sp,
                fontFamily = FontFamily(Font(R.font.demi)),
                lineHeight = dimensionResource(R.dimen.line_height_amount).value.sp,
                platformStyle = PlatformTextStyle(includeFontPadding = false),
            ),
        )
        Text(
            text = currency,
            style = TextStyle(
                color = colorResource(R.color.colorOnSurface),
                fontSize = dimensionResource(R.dimen.text_size_currency).value.sp,
                fontFamily = FontFamily(Font(R.font.black)),
            ),
        )
    }
}

@Composable
private fun LoanIdText(loanId: Long?) {
    // With no loan id, nothing is drawn, and the amount row moves up to take its place.
    if (loanId == null) return
    Text(
        text = stringResource(R.string.loan_id_prefix) + loanId,
        style = TextStyle(
            color = colorResource(R.color.colorAccent),
            fontSize = dimensionResource(R.dimen.text_size_small).value.sp,
            fontFamily = FontFamily(Font(R.font.black)),
        ),
    )
}

@Composable
private fun BackButton(
    onBackPressed: () -> Unit,
) {
    // Builds the same title and colours as the scaffold's top bar, but through CenterTopBar.
    CenterTopBar(
        modifier = Modifier,
        title = stringResource(R.string.loans),
        backgroundColor = colorResource(R.color.colorTopBarBlue),
        contentColor = Color.White,
        onBackPressed = onBackPressed,
    )
}

@Composable
private fun AmountDetailsColumn(
    modifier: Modifier,
    loanId: Long?,
    amount: Double,
    currency: String,
    showIcon: Boolean,
) {
    Column(
        modifier = modifier,
    ) {
        LoanIdText(loanId)
        // The labelled amount is shown only when there is an outstanding amount, and it is laid
        // out right-to-left.
        if (!showIcon) {
            AmountRow(amount = amount, showLabel = false, currency = currency)
        } else {
            WithRTLLayout {
                AmountRow(amount = amount, showLabel = true, currency = currency)
            }
        }
    }
}

@Composable
internal fun LoanCard(
    creditLoan: CreditLoan,
    loanUiStatus: UiStatus,
    onExpandClicked: () -> Unit,
    expanded: Boolean,
) {
    // The expanded icon comes from the IdsR resource set and the collapsed one from R, so both
    // resource sets must define them.
    val icon = if (expanded) IdsR.drawable.ic_collapse else R.drawable.IntersectionGrayIcon
    // Emitted before the Row, so the label lands in the caller's column above the card row rather
    // than inside it.
    StatusLabel(text = creditLoan.statusDisplayName, uiStatus = loanUiStatus)
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.loan_card_spacing)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A circular logo loaded from the loan's URL. It has no content description, so
        // accessibility services skip it.
        Image(
            painter = rememberAsyncImagePainter(creditLoan.logoUrl),
            contentDescription = null,
            modifier = Modifier
                .size(dimensionResource(R.dimen.logo_size))
                .border(
                    dimensionResource(R.dimen.logo_border_width),
                    colorResource(R.color.logo_border_color),
                    RoundedCornerShape(100),
                )
                .padding(dimensionResource(R.dimen.logo_padding)),
            contentScale = ContentScale.Fit,
        )
        AmountDetailsColumn(
            modifier = Modifier.weight(1F),
            loanId = creditLoan.loanId,
            amount = when {
                // Shows the outstanding amount while any is left, and the total loan amount once
                // it reaches zero or below. For example, outstanding 0.0 and total 500.0 displays
                // 500.0.
                creditLoan.outstandingAmount > 0 -> creditLoan.outstandingAmount
                else -> creditLoan.totalLoanAmount
            },
            currency = creditLoan.currency,
            showIcon = creditLoan.outstandingAmount > 0.0
        )
        // The expand toggle appears only for loans with two or more installments. A loan with a
        // single installment keeps its initial expanded state, so only the first loan shows its
        // installment.
        if (creditLoan.installments.size > 1) {
            OutlinedIconButton(
                content = stringResource(
                    IdsR.string.show_installments,
                ),
                icon = painterResource(icon),
                onClick = {
                    onExpandClicked()
                },
            )
        }
    }
}
