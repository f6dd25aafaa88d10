/*
 * Renders a payment card for credit details: an optional pay-on-delivery row and a pay-later row
 * whose amount follows the selected tenure, then a tenure picker and an instalment chart.
 * creditDetails keeps the selected tenure id in a remembered MutableState. Every selection path,
 * the one-tenure effect or a click routed through tenureList and handleTenureSelected, writes that
 * state and then calls onTenureSelected. The pay-later amount and the instalment section both look
 * the tenure up by that id during composition, so a write recomposes both. installmentList turns a
 * tenure's instalments into chart items through InstalmentMapper, and tenureList turns tenures
 * into selectable items through TenureMapper.
 */
package app.payment2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.topbar.InfoRow
import app.ui.item.ItemList
import app.ui.model.StepsChartWithTitleValue
import app.selector.SelectionRow
import app.ui.model.SelectableTitleValueDataModel
import app.mappers.InstalmentMapper
import app.mappers.TenureMapper
import app.res.ColorRes2
import app.res.DimenRes
import app.res.DrawableRes
import app.res.ItemIds
import app.res.PluralIds
import app.res.StringIds
import app.util.FormatUtils
import com.velrerel.talabatbase.core.models.Instalment
import com.velrerel.talabatbase.core.models.Tenure
import com.velrerel.talabatbase.domain.model.paymentmethodresponse.CreditDetailsData
import java.util.Locale

@Composable
fun creditDetails(
    data: CreditDetailsData?,
    onTenureSelected: (Tenure) -> Unit
) {
    // Null when data or payLater is null; every later use goes through safe calls, so a missing
    // payLater only hides the pay-later parts.
    val tenures = data?.payLater?.tenures
    // Default-selected tenure first, otherwise the first tenure, otherwise 0
    val selectedTenureIdRef = remember(tenures) {
        mutableStateOf(
            tenures?.firstOrNull { it.isDefaultSelected == true }?.tenureId
                ?: tenures?.firstOrNull()?.tenureId ?: 0
        )
    }
    // Resolved from the current state on each composition; if no tenure has the selected id, for
    // example the fallback 0 when no tenure carries it, this is null.
    val totalAmount = tenures?.firstOrNull { it.tenureId == selectedTenureIdRef.getSelectedTenureId() }?.tenureAmount
    val tenureAmount = FormatUtils.formatNumber(totalAmount)

    Column(
        modifier = Modifier.testTag("creditDetailsUi"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimensionResource(DimenRes.paddingMedium))
                .background(
                    colorResource(ColorRes2.cardBackground),
                    RoundedCornerShape(dimensionResource(DimenRes.paddingSmall))
                )
        ) {
            // The divider sits inside this block, so it appears only when a pay-on-delivery row is
            // drawn above the pay-later row.
            data?.payOnDelivery?.let {
                InfoRow(
                    modifier = Modifier
                        .padding(
                            horizontal = dimensionResource(DimenRes.paddingMedium),
                            vertical = dimensionResource(DimenRes.paddingMedium)
                        )
                        .testTag("payOnDeliveryTag"),
                    title = it.title.orEmpty(),
                    titleStyle = TextStyle(
                        color = colorResource(ColorRes2.textPrimary),
                        fontSize = dimensionResource(DimenRes.textSizeMedium).value.sp,
                        fontFamily = FontFamily(Font(ItemIds.labelFont))
                    ),
                    value = FormatUtils.formatNumber(it.amount),
                    valueStyle = TextStyle(
                        color = colorResource(ColorRes2.textPrimary),
                        fontSize = dimensionResource(DimenRes.textSizeMedium).value.sp,
                        fontFamily = FontFamily(Font(ItemIds.valueFont))
                    ),
                    extra = it.currency,
                    extraStyle = TextStyle(
                        color = colorResource(ColorRes2.textPrimary),
                        fontSize = dimensionResource(DimenRes.textSizeSmall).value.sp,
                        fontFamily = FontFamily(Font(ItemIds.labelFont))
                    ),
                    spacing = 0.dp
                )
                Divider(
                    modifier = Modifier.padding(
                        horizontal = dimensionResource(DimenRes.dividerPadding)
                    ),
                    thickness = dimensionResource(DimenRes.dividerThickness),
                    color = colorResource(ColorRes2.dividerColor)
                )
            }

            // Unlike the row above, the value here is not a field of payLater but the formatted
            // amount of the currently selected tenure, so it changes with every selection.
            data?.payLater?.let {
                InfoRow(
                    modifier = Modifier
                        .padding(
                            horizontal = dimensionResource(DimenRes.paddingMedium),
                            vertical = dimensionResource(DimenRes.paddingMedium)
                        )
                        .testTag("payLaterTag"),
                    title = it.title.orEmpty(),
                    titleStyle = TextStyle(
                        color = colorResource(ColorRes2.textPrimary),
                        fontSize = dimensionResource(DimenRes.textSizeMedium).value.sp,
                        fontFamily = FontFamily(Font(ItemIds.labelFont))
                    ),
                    value = tenureAmount,
                    valueStyle = TextStyle(
                        color = colorResource(ColorRes2.textPrimary),
                        fontSize = dimensionResource(DimenRes.textSizeMedium).value.sp,
                        fontFamily = FontFamily(Font(ItemIds.valueFont))
                    ),
                    extra = it.currency,
                    extraStyle = TextStyle(
                        color = colorResource(ColorRes2.textPrimary),
                        fontSize = dimensionResource(DimenRes.textSizeSmall).value.sp,
                        fontFamily = FontFamily(Font(ItemIds.labelFont))
                    ),
                    spacing = 0.dp
                )
            }
        }

        // The picker and the instalments appear only with a payLater section; an empty or null
        // tenure list still skips the picker but leaves the instalment lookup below, which then
        // finds nothing.
        if (data?.payLater != null) {
            if (!tenures.isNullOrEmpty()) {
                // With one tenure no picker is shown. That tenure is selected and passed to the
                // caller from an effect keyed on the tenures list, so the callback runs once per
                // list.
                if (tenures.size == 1) {
                    LaunchedEffect(tenures) {
                        tenures.first().also {
                            // A tenure without an id is stored as 0, the same fallback the initial
                            // state uses.
                            selectedTenureIdRef.setSelectedTenureId(it.tenureId ?: 0)
                            onTenureSelected(it)
                        }
                    }
                } else {
                    // With two or more tenures the picker drives selection; each click updates the
                    // shared state before the caller is told.
                    tenureList(tenures) { tenure ->
                        handleTenureSelected(
                            onTenureSelected = onTenureSelected,
                            selectedTenureIdRef = selectedTenureIdRef,
                            tenure = tenure
                        )
                    }
                }
            }
            // Shows instalments only for the tenure whose id matches the state; with no match
            // nothing is drawn here.
            tenures?.firstOrNull { tenure -> tenure.tenureId == selectedTenureIdRef.getSelectedTenureId() }
                ?.also { tenureInstallments(it) }
        }
    }
}

/**
 * Order matters: the state is written before the callback, so the UI already reflects the choice
 * when the caller reacts. A null tenure, which tenureList passes when a clicked item id matches no
 * tenure, is ignored and leaves both state and caller untouched.
 */
private fun handleTenureSelected(
    onTenureSelected: (Tenure) -> Unit,
    selectedTenureIdRef: MutableState<Int>,
    tenure: Tenure?
) {
    if (tenure != null) {
        selectedTenureIdRef.setSelectedTenureId(tenure.tenureId ?: 0)
        onTenureSelected(tenure)
    }
}

/**
 * Reads the state's value during composition, which subscribes the caller to later writes.
 */
private fun MutableState<Int>.getSelectedTenureId() = value

/**
 * Writing value triggers recomposition of every composable that read it through
 * getSelectedTenureId.
 */
private fun MutableState<Int>.setSelectedTenureId(value: Int) {
    this.value = value
}

/**
 * Draws a card with a count heading and one chart step per instalment; a null list leaves the card
 * empty.
 */
@Composable
fun installmentList(instalments: ArrayList<Instalment>?) {
    val labelStyle = TextStyle(
        color = colorResource(ColorRes2.textSecondary),
        fontSize = dimensionResource(DimenRes.textSizeMedium).value.sp,
        fontFamily = FontFamily(Font(ItemIds.labelFont))
    )
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = dimensionResource(DimenRes.paddingMedium))
            .background(
                colorResource(ColorRes2.cardBackground),
                RoundedCornerShape(dimensionResource(DimenRes.paddingSmall))
            )
            .padding(dimensionResource(DimenRes.paddingSmall))
            .testTag("installmentListTag"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The heading and the chart both take instalmentList.size, so the count shown and the
        // number of chart steps always agree.
        instalments?.let { instalmentList ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                Image(
                    painter = painterResource(DrawableRes.installmentsIcon),
                    contentDescription = null,
                    modifier = Modifier.size(dimensionResource(DimenRes.iconSize)),
                    colorFilter = ColorFilter.tint(colorResource(ColorRes2.textSecondary))
                )
                Spacer(modifier = Modifier.width(dimensionResource(DimenRes.iconSpacing)))
                // Each plural resource receives the list size both as the quantity that picks the
                // form and as its format argument, and the two results are joined with a space.
                Text(
                    text = String.format(
                        Locale.ENGLISH,
                        "${
                            pluralStringResource(
                                PluralIds.instalmentCount,
                                instalmentList.size,
                                instalmentList.size
                            )
                        } ${
                            pluralStringResource(
                                PluralIds.instalmentLabel,
                                instalmentList.size,
                                instalmentList.size
                            )
                        }"
                    ),
                    style = labelStyle
                )
            }
            Spacer(modifier = Modifier.height(dimensionResource(DimenRes.paddingSmall)))
            // toInstalmentChartItems returns a list of Any; filterIsInstance keeps only
            // StepsChartWithTitleValue results and silently drops any other mapper output.
            ItemList(modifier = Modifier, items = toInstalmentChartItems(instalmentList).filterIsInstance<StepsChartWithTitleValue>())
        }
    }
}

@Composable
private fun tenureInstallments(selectedTenure: Tenure) {
    // Visible only with more than one instalment, so a null list, an empty list or a single
    // instalment hides the chart; changes animate in and out.
    AnimatedVisibility(visible = ((selectedTenure.installments?.size ?: 0) > 1)) {
        installmentList(selectedTenure.installments)
    }
}

/**
 * Shows a title and a horizontal selection row of tenures, reporting clicks as the matching Tenure
 * or null.
 */
@Composable
fun tenureList(
    tenures: List<Tenure>,
    onTenureClick: (Tenure?) -> Unit
) {
    val titleStyle: TextStyle = TextStyle(
        color = colorResource(ColorRes2.textSecondary),
        fontSize = dimensionResource(DimenRes.textSizeLarge).value.sp,
        fontFamily = FontFamily(Font(ItemIds.titleFont))
    )
    // Read once so the column padding, the title end padding, the widened measurement and the
    // row's inner padding all use the same value.
    val horizontalPadding = dimensionResource(DimenRes.paddingMedium)
    Column(
        modifier = Modifier
            .padding(horizontal = horizontalPadding)
            .testTag("TenuresListTag"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(StringIds.tenureListTitle),
            modifier = Modifier.padding(
                top = dimensionResource(DimenRes.paddingSmall),
                end = horizontalPadding
            ),
            style = titleStyle
        )
        Spacer(modifier = Modifier.height(dimensionResource(DimenRes.paddingSmall)))
        SelectionRow(
            // Widens the row by the parent's horizontal padding on both sides
            modifier = Modifier.layout { measurable, constraints ->
                val placeable =
                    measurable.measure(
                        constraints = constraints.copy(
                            maxWidth = constraints.maxWidth + (horizontalPadding.value * 2).dp.roundToPx()
                        )
                    )
                layout(placeable.width, placeable.height) { placeable.place(0, 0) }
            },
            values = PaddingValues(horizontal = horizontalPadding),
            items = toTenureItems(tenures),
            onSelectedItem = { selectedItem ->
                onTenureClick(tenures.firstOrNull { it.tenureId == selectedItem.id })
            }
        )
    }
}

/**
 * Builds chart items from instalments, each knowing how many steps the chart has.
 */
private fun toInstalmentChartItems(
    instalmentList: List<Instalment>
) = mutableListOf<Any>().apply {
    instalmentList.forEach { instalment ->
        instalment.totalChartSteps = instalmentList.size
        add(InstalmentMapper().map(instalment))
    }
}

/**
 * Each result is cast to SelectableTitleValueDataModel, so a mapper result of another type throws
 * ClassCastException during composition.
 */
private fun toTenureItems(tenures: List<Tenure>) =
    mutableListOf<SelectableTitleValueDataModel>().apply {
        tenures.forEach { add(TenureMapper().map(it) as SelectableTitleValueDataModel) }
    }
