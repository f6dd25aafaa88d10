/*
 * Draws the loans screen in a Scaffold with a blue top bar and a back arrow, and picks the body
 * from the LoansDetails subtype: an error row with a retry button, a spinner, an empty-state
 * message, or a scrolling column of loans. For Success, each loan keeps its own expanded flag and
 * maps its status code and display name to a UiStatus. It hands both to LoanCard. While the loan
 * is expanded, a header row and one installmentStatusCard per installment follow, coloured from
 * that UiStatus through two local helpers. ShowValue draws a single Badge for a request.
 */
package app.loans.ui
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import com.velrerel.emoneymodule.core.domain.loans.models.CreditLoan
import com.velrerel.emoneymodule.core.domain.loans.models.UpcomingPayment
import app.res.ColorRes2
import app.res.DimenRes
import app.res.ItemIds
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.livedata.observeAsState
import com.velrerel.emoneymodule.core.domain.loans.models.LoansDetails
import com.velrerel.emoneymodule.platform.view.loans.LoansViewModel
import app.ids.StringIds
import app.util.FormatUtils
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Divider
import androidx.compose.material3.Scaffold
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import app.ids.DrawableIds
import app.ui.item.Badge
import app.ui.item.badgeStyle
import app.util.pxToDp
import app.topbar.CenterTopBar
import app.ui.buttons.OutlinedIconButton
import app.res.R
import app.ids.R as IdsR
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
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
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults.topAppBarColors
import androidx.compose.ui.layout.ContentScale
import coil.compose.rememberAsyncImagePainter
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize
import app.res.ColorRes
import app.ui.buttons.ChipContent

// The loans screen drawn a second time against a sealed loans state (Error, Initial, NoActiveLoans, Success)
// and installment fields the tree's LoansDetails and LoanInstallment do not have; nothing calls it.
// Moved here from LoansScreen.kt with ShowValue (a request badge nothing calls, on app.ui.item's Badge and badgeStyle,
// which the tree does not have), and kept out of the build (build-excludes.txt).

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
    // Only the Success column applies the Scaffold's top padding. The Error, Initial and
    // NoActiveLoans boxes fill the whole content area and centre their content there, without
    // reading padding.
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
                        // Because the arrow is auto-mirrored, it flips to point the other way in
                        // right-to-left layouts. Its white tint matches the white title on the
                        // colorTopBarBlue container.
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
                // Icon, retry button and message sit side by side in one horizontal line, with
                // 48dp between each pair. The Row is centred in the Box, so the whole group is
                // centred rather than each item.
                Row (
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center,
                ) {
                    // The icon has a fixed 100dp size and takes its tint from the red colour
                    // resource, whatever the message length.
                    Icon(
                        modifier = Modifier.size(100.dp),
                        imageVector = Icons.Filled.ErrorOutline,
                        contentDescription = "Error icon",
                        tint = colorResource(R.color.red_ff383c),
                    )
                    // This spacer and the one after the button are always present, so the row
                    // keeps its width even when no message text is shown.
                    Spacer(Modifier.width(48.dp))
                    // The button only calls onRetry. The screen changes only when the caller
                    // passes a different LoansDetails, for example Initial to show the spinner.
                    Button(
                        onClick = onRetry,
                    ) {
                        Text(stringResource(R.string.retry))
                    }
                    Spacer(Modifier.width(48.dp))
                    // The message is shown as a TextButton whose click does nothing. With a null
                    // localizedMessage the content lambda is empty, so the button draws no text
                    // but still takes its place after the second spacer.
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
                // No progress value is given, so the spinner is indeterminate and runs until
                // details changes subtype.
                CircularProgressIndicator()
            }

            is LoansDetails.NoActiveLoans -> Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                // The empty state is a single centred line of text with no action.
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

                // The loans are drawn in a plain Column, so every loan and its installments are
                // composed at once rather than lazily. Each remember here is tied to the loan's
                // position in the loop, so the expanded flag stays with the index. Index 0 starts
                // expanded, so with three loans the first is open and the other two are closed.
                details.loans.forEachIndexed { index, loan ->
                    var expanded by remember { mutableStateOf(index == 0) }
                    // The label "Expansion" only names the transition for tooling. The code reads
                    // nothing from it but targetState.
                    val transition = updateTransition(expanded, label = "Expansion")
                    // Local helpers rebuilt for each loan. Timeout and Unknown both fall to the
                    // grey else branch.
                    fun calculateBackgroundColor(state: UiStatus): Color {
                        return when (state) {
                            // In each literal the leading byte is alpha. The first six statuses
                            // get translucent tints, from 0x08 to 0x28, over whatever lies behind
                            // the card. Processed and FullyPaidOff have FF and are opaque.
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
                        // DefaultWarning, WarningLate and Active share one opaque green.
                        // Processed, FullyPaidOff and Timeout share black, so Timeout text is
                        // black on the grey background from the other helper's else branch.
                        return when (state) {
                            UiStatus.DefaultWarning, UiStatus.WarningLate -> Color(0xFF00B22F)
                            UiStatus.Active -> Color(0xFF00B22F)
                            UiStatus.Processed -> Color.Black
                            UiStatus.FullyPaidOff -> Color.Black
                            UiStatus.Timeout -> Color.Black
                            else -> Color(0x12FF3335)
                        }
                    }
                    // Keyed on status code and display name, so the mapping reruns only when
                    // either changes. Order matters: the named code 2 cases must stay above the
                    // bare code 2 case, or they would all become Active. Code 1 and code 3 map to
                    // a specific status only when the name matches, case-insensitively, and fall
                    // to Unknown otherwise.
                    val loanStatus: UiStatus = remember(loan.statusCode, loan.statusDisplayName) {
                        // Both values are copied into locals once per keyed recomputation. The
                        // checks below run top to bottom and the first match wins.
                        val statusCode = loan.statusCode
                        val statusName = loan.statusDisplayName
                        when {
                            // The names must match whole strings apart from case. "ACTIF LATE"
                            // matches the second line, but "actif  late" with two spaces, or any
                            // other name with code 1, gives Unknown.
                            statusCode == 1 && statusName.equals("actif overdue", ignoreCase = true) -> UiStatus.ActiveOverdue
                            statusCode == 1 && statusName.equals("actif late", ignoreCase = true) -> UiStatus.ActiveLate
                            statusCode == 2 && statusName.equals("default warning", ignoreCase = true) -> UiStatus.DefaultWarning
                            statusCode == 2 && statusName.equals("warning late", ignoreCase = true) -> UiStatus.WarningLate
                            // Trace: code 2 with "Warning Late" stops at the line above as
                            // WarningLate, while code 2 with any other name lands here as Active.
                            statusCode == 2 -> UiStatus.Active
                            // Code 3 is the one code with only a named case. Code 3 with "late"
                            // skips every line and ends as Unknown.
                            statusCode == 3 && statusName.equals("default", ignoreCase = true) -> UiStatus.DeFault
                            // Codes 0, 8 and 98 ignore the display name entirely.
                            statusCode == 0 -> UiStatus.Processed
                            statusCode == 8 -> UiStatus.FullyPaidOff
                            statusCode == 98 -> UiStatus.Timeout
                            else -> UiStatus.Unknown
                        }
                    }
                    // The card receives the current flag and a toggle. Flipping expanded
                    // recomposes this iteration, which shows or removes the divider, header and
                    // installments below the card.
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
                        // The divider separates the card from the installment section, with the
                        // top padding taken from the divider_top_padding dimension.
                        HorizontalDivider(
                            modifier = Modifier.padding(top = dimensionResource(R.dimen.divider_top_padding)),
                        )
                        // The header row gets vertical padding from ds_x3 and centres its two
                        // labels vertically.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = dimensionResource(R.dimen.ds_x3)),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // Weight 1F gives the items label all the width left over, which
                            // pushes the amount label to the row's end above the amounts.
                            Text(
                                modifier = Modifier.weight(1F),
                                text = stringResource(R.string.header_mobile_recharge_items),
                                color = colorResource(R.color.colorOnSecondary),
                            )
                            // The amount label has no weight, so it takes only the width its text
                            // needs.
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
                            // Both helpers run again for each installment but return the same
                            // colours, because their input, loanStatus, does not change inside the
                            // loop.
                            val textColor = calculateContentColor(loanStatus)

                            // The label depends only on isUnpaid. Any installment that is not
                            // unpaid is labelled Processed.
                            val installmentStatusText = if (installment.isUnpaid) {
                                // StateDisplayNames.Unpaid is used only when isUnpaid is true. The
                                // installment's own statusCode does not affect the label.
                                StateDisplayNames.Unpaid
                            } else {
                                StateDisplayNames.Processed
                            }
                            val installmentStatus = installmentStatus(
                                status = installment.statusCode,
                                unpaidInstallment = installment.isUnpaid,
                                unprocessedInstallment = installment.isProcessed
                            )
                            // The title is the installment's statusDisplayName. The amount is
                            // installmentAmount formatted by FormatUtils, and a null default
                            // message becomes an empty string, so the card always receives text.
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

/**
 * ShowValue holds no state of its own. Each recomposition calls badgeStyle again with the four
 * arguments as given.
 */
@Composable
fun ShowValue(
    requestType: Int,
    requestStatus: Int,
    requestDate: Long,
    requestedValue: Long
){
    // The badge's text is the raw numeric status, while the style depends on all four request
    // fields.
    Badge(
        style = badgeStyle(requestType, requestStatus, requestDate, requestedValue),
        value = requestStatus.toString()
    )
}
