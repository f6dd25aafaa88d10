package app.loans.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.IntSize
import app.res.ColorRes2
import app.res.DimenRes
import com.velrerel.emoneymodule.core.domain.loans.models.LoansDetails
import com.velrerel.emoneymodule.core.domain.loans.models.LoansSummary

@Composable
private fun summaryHeader(
    modifier: Modifier = Modifier,
    lazyListState: LazyListState,
    summary: LoansSummary?,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(colorResource(ColorRes2.headerBackground))
            .padding(
                start = dimensionResource(DimenRes.horizontalPadding),
                end = dimensionResource(DimenRes.horizontalPadding),
            )
            .graphicsLayer { fadeHeaderOnScroll(lazyListState, this) }
    ) {
        remainingAmount(summary?.loansRemainingAmount, summary?.currency ?: "")
        AmountRow(summary?.availableBalance, summary?.currency ?: "")
    }
}

// Moves the header with the scroll and fades it out while the first item is still visible.
private fun fadeHeaderOnScroll(lazyListState: LazyListState, graphicsLayer: GraphicsLayerScope) {
    // Once the first item has scrolled away, nothing is set here, so the layer keeps the
    // translation and alpha of the last frame where index 0 was first.
    if (lazyListState.firstVisibleItemIndex == 0) {
        val firstItemSize = lazyListState.layoutInfo.visibleItemsInfo.firstOrNull()?.size ?: 0
        // The header is shifted down by the same amount the list scrolls, so it appears to stay in
        // place while it fades.
        graphicsLayer.translationY = lazyListState.firstVisibleItemScrollOffset.toFloat()
        runCatching {
            // Dividing by a zero firstItemSize gives Infinity or NaN rather than throwing, so
            // runCatching does not fall back to 0 in that case.
            graphicsLayer.alpha = 1.0f - lazyListState.firstVisibleItemScrollOffset.toFloat() / firstItemSize
        }.onFailure {
            graphicsLayer.alpha = 0.0f
        }
    }
}

// Computes the padding from the list's measured heights and reports it while the list is at the top.
@Composable
fun observeHeaderLayout(
    lazyListState: LazyListState,
    scrollViewPort: IntSize,
    scrollContentSize: IntSize,
    onPaddingChanged: (Int) -> Unit,
    offsetState: IntSize,
) {
    val firstVisibleItemIndex by remember { derivedStateOf { lazyListState.firstVisibleItemIndex } }
    val firstVisibleItemScrollOffset by remember { derivedStateOf { lazyListState.firstVisibleItemScrollOffset } }
    val resources = LocalContext.current.resources
    // Measured height of the visible items plus an estimate for the items not laid out yet.
    val actualTotalHeight = remember(scrollContentSize) {
        derivedStateOf {
            // For example, three visible items of 100 px in a list of five items, with a content
            // height of 80, give 300 + 2 * 80 = 460.
            lazyListState.layoutInfo.visibleItemsInfo.sumOf { it.size } +
                (lazyListState.layoutInfo.totalItemsCount - lazyListState.layoutInfo.visibleItemsInfo.size) *
                scrollContentSize.height
        }
    }
    val viewPortHeight = remember { derivedStateOf { lazyListState.layoutInfo.viewportSize.height } }
    // The keys are only the viewport and offset sizes. A change in the padding dimension alone
    // leaves the old pivot in place.
    val pivotSize = remember(scrollViewPort, offsetState) {
        mutableStateOf(
            scrollViewPort.height + offsetState.height +
                resources.getDimension(DimenRes.horizontalPadding).toInt()
        )
    }
    // This is not keyed on offsetState, so a new offset size reaches the calculation only through
    // the recreated pivotSize state or a change in one of the two keys.
    val extraPadding by remember(scrollViewPort, scrollContentSize) {
        derivedStateOf {
            computeScrollOffset(scrollViewPort, offsetState, actualTotalHeight, viewPortHeight, pivotSize)
        }
    }
    // The padding is reported only while the list rests exactly at the top, so values measured
    // mid-scroll are never sent. It is sent on every recomposition that meets this condition, so
    // onPaddingChanged may see the same value repeatedly.
    if (extraPadding > 0 && firstVisibleItemIndex == 0 && firstVisibleItemScrollOffset == 0) {
        onPaddingChanged(extraPadding)
    }
}

@Composable
fun DetailsHeaderContent(
    modifier: Modifier,
    uiState: LoansDetails?,
    isPayEnabled: Boolean,
    onPayClicked: () -> Unit,
    onInstallmentDetailsClicked: () -> Unit,
    onPaddingChanged: (Int) -> Unit,
    contentPadding: PaddingValues? = null,
) {
    val lazyListState = rememberLazyListState()
    // These sizes start at zero until loansDetailsHeader writes measured values, so the first
    // calculations run with zero heights.
    val scrollViewPort = remember { mutableStateOf(IntSize(0, 0)) }
    val scrollContentSize = remember { mutableStateOf(IntSize(0, 0)) }
    val offsetState = remember { mutableStateOf(IntSize(0, 0)) }
    observeHeaderLayout(
        lazyListState,
        scrollViewPort.value,
        scrollContentSize.value,
        onPaddingChanged,
        offsetState.value,
    )
    LazyColumn(
        modifier = modifier,
        state = lazyListState,
        contentPadding = contentPadding ?: PaddingValues(),
    ) {
        loansDetailsHeader(
            uiState,
            lazyListState,
            scrollViewPort,
            isPayEnabled,
            onPayClicked,
            offsetState,
            onInstallmentDetailsClicked,
            scrollContentSize,
        )
    }
}
