package app.loans.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.background
import androidx.compose.material3.Divider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ids.DrawableIds
import app.ids.StringIds
import app.res.ColorRes2
import app.res.DimenRes
import app.res.ItemIds
import app.ui.item.Badge
import app.ui.item.badgeStyle
import app.util.pxToDp
import com.velrerel.emoneymodule.core.domain.loans.models.LoansDetails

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

/**
 * Writing to the state makes every reader of it recompose with the new padding.
 */
private fun setPaddingValues(state: MutableState<PaddingValues?>, values: PaddingValues) {
    state.value = values
}

@Composable
fun EmptyLoansState(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .background(colorResource(id = ColorRes2.emptyStateBackground))
            .padding(horizontal = dimensionResource(id = DimenRes.emptyStateSpacing)),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // The 1 to 3 weight split places the image and text about a quarter of the way down the
        // free space rather than at the exact center.
        Spacer(modifier = Modifier.weight(1f))

        Image(
            painter = painterResource(id = DrawableIds.emptyLoansImage),
            contentDescription = null
        )

        Spacer(modifier = Modifier.height(dimensionResource(id = DimenRes.emptyStateSpacing)))

        Text(
            text = stringResource(id = StringIds.emptyLoansTitle),
            style = TextStyle(
                color = colorResource(id = ColorRes2.emptyStateText),
                fontSize = dimensionResource(id = DimenRes.emptyTitleTextSize).value.sp,
                fontFamily = FontFamily(Font(ItemIds.emptyTitleFont)),
                textAlign = TextAlign.Center
            )
        )

        Spacer(modifier = Modifier.height(dimensionResource(id = DimenRes.emptyTitleSpacing)))

        Text(
            text = stringResource(id = StringIds.emptyLoansMessage),
            style = TextStyle(
                color = colorResource(id = ColorRes2.emptyStateText),
                fontSize = dimensionResource(id = DimenRes.emptyMessageTextSize).value.sp,
                fontFamily = FontFamily(Font(ItemIds.emptyMessageFont)),
                textAlign = TextAlign.Center,
                lineHeight = dimensionResource(id = DimenRes.emptyMessageLineHeight).value.sp
            )
        )

        // Pairs with the top spacer's weight of 1, so three quarters of the spare height goes
        // below the text.
        Spacer(modifier = Modifier.weight(3f))
    }
}

@Composable
private fun LoansScaffold(
    loansDetails: LoansDetails?,
    isOpenLoans: Boolean = true,
    onBackClicked: () -> Unit = {},
    onPayClicked: () -> Unit = {},
    onInstallmentDetailsClicked: () -> Unit = {}
) {
    // Starts as null so the details composable can tell that no padding has been reported yet;
    // remember keeps the value across recompositions of the scaffold.
    val paddingState = remember { mutableStateOf<PaddingValues?>(null) }

    Scaffold(
        topBar = { SlotContent(onBackClicked) },
        content = { innerPadding: PaddingValues ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding),
                contentAlignment = Alignment.TopStart
            ) {
                // Drawn first inside the Box, so the column below is composed on top of it at the
                // same top-start corner.
                Divider(
                    thickness = dimensionResource(id = DimenRes.dividerThickness),
                    color = colorResource(id = ColorRes2.dividerColor)
                )

                Column(
                    modifier = Modifier.fillMaxSize(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Top
                ) {
                    loansDetailsScreen(
                        Modifier.wrapContentHeight(),
                        loansDetails,
                        isOpenLoans,
                        onPayClicked,
                        onInstallmentDetailsClicked,
                        // The reported height in pixels becomes the bottom padding of the details
                        { padding: Int ->
                            applyPaddingState(paddingState, PaddingValues(bottom = padding.pxToDp().dp))
                        },
                        readPaddingValues(paddingState)
                    )

                    // The empty state shows only once details have loaded and hold no credit
                    // loans; while loansDetails is null nothing extra is drawn.
                    val isLastCard = loansDetails != null && loansDetails.creditLoans.isEmpty()

                    if (isLastCard) {
                        // The weight of 1 lets the empty state take whatever height the
                        // wrap-content details leave free in the column.
                        EmptyLoansState(
                            modifier = Modifier.weight(1f)
                        )
                    }
                }
            }
        }
    )
}
