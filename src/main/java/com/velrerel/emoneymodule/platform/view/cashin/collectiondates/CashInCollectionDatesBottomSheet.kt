/*
 * Shows a bottom sheet where the user picks a collection date and, for dates that carry options,
 * one of those options, then reports the choice back through a fragment result. Navigation
 * arguments supply the list of dates and the default date and option. The view model holds the
 * current date key, its display name, its price and the option key. The composables write into
 * those fields both when the user taps and when an item is first shown as selected. Confirm packs
 * those fields into a CollectionDateSelection, while close sends only a cancelled flag. Both use
 * the same result key.
 */
package com.velrerel.emoneymodule.platform.view.cashin.collectiondates

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import app.ids.DrawableIds
import app.ids.StringIds
import app.res.ColorRes2
import app.res.DimenRes
import app.res.ItemIds
import app.res.ResourceIdTable
import res.StyleRes
import app.ui.buttons.SelectableOptionColumn
import app.ui.buttons.filledTextButtonContent
import app.util.FormatUtils

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.velrerel.basemodule.base.platform.view.BaseEMoneyBottomSheetDialog
import com.velrerel.basemodule.models.emoney.response.CollectionDate
import com.velrerel.basemodule.models.emoney.response.CollectionDateOption
import com.velrerel.emoneymodule.core.domain.cashrequest.models.CollectionDateSelection

/**
 * Dialog fragment whose whole UI is a ComposeView. Selection state lives partly in Compose state
 * and is mirrored into CollectionDatesViewModel, which onConfirmClicked reads.
 */
class CashInCollectionDatesBottomSheet :
    BaseEMoneyBottomSheetDialog() {

    /**
     * Holds the dates response, the default date and option keys, and the cash-in type used for
     * tracking.
     */
    private val args by navArgs<CashInCollectionDatesBottomSheetArgs>()
    /**
     * Built lazily by a factory that needs the fragment's context, so the view model can only be
     * touched once the fragment is attached.
     */
    private val viewModel by viewModels<CollectionDatesViewModel> { CollectionDatesViewModelFactory(requireContext()) }

    override fun getTheme(): Int = StyleRes.bottomSheetTheme

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The option key must be set before composition starts, because the options panel in
        // CollectionDateItem reads it when it first remembers its selection.
        viewModel.selectedOptionDate = args.defaultCollectionOptionDate
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The listener is attached here rather than in onCreateView so that it applies to the
        // dialog window before it is shown.
        attachShowListener(dialog)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView {
        return ComposeView(requireContext()).apply {
            // The composition is disposed with the view's lifecycle rather than the fragment's, so
            // it is rebuilt if the view is recreated.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                this@CashInCollectionDatesBottomSheet.Content()
            }
        }
    }

    @Composable
    private fun Content() {
        // The column scrolls as a whole, so a long date list does not push the confirm button out
        // of reach. Only the top corners are rounded, which matches a sheet anchored to the bottom
        // edge.
        Column(
            Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .background(
                    colorResource(ColorRes2.sheetBackground),
                    RoundedCornerShape(
                        topStart = dimensionResource(DimenRes.spacingDefault),
                        topEnd = dimensionResource(DimenRes.spacingDefault),
                        bottomEnd = 0.dp,
                        bottomStart = 0.dp
                    )
                )
                .padding(
                    horizontal = dimensionResource(DimenRes.spacingDefault),
                    vertical = dimensionResource(DimenRes.sheetVerticalPadding)
                )
        ) {
            // The header, the list and the button appear in this order, and nothing is fixed
            // outside the scroll area.
            Header()
            DateList()
            ConfirmButton()
        }
    }

    @Composable
    private fun DateList() {
        Spacer(modifier = Modifier.height(dimensionResource(DimenRes.spacingSmall)))
        // The initial key is the default date when a date has that key, otherwise the first date's
        // key, otherwise null. For example, with dates [A, B], a default of B gives B, a default
        // of Z gives A, and a null list gives null. The remember has no keys, so this runs once
        // per composition.
        var selectedKeyState: String? by remember {
            val collectionDates = args.collectionDatesResponse.collectionDates
            val date = collectionDates?.firstOrNull {
                it.key == args.defaultCollectionDate
            }
            mutableStateOf(date?.key ?: collectionDates?.firstOrNull()?.key)
        }

        // Each tap updates the local key and all three view model fields, then logs an event. In
        // that event, tenure_options joins every date key with commas, turns null keys into empty
        // text and gives "" for a null list. For example, keys [A, null, C] become "A,,C".
        SelectableOptionColumn(
            modifier = Modifier.fillMaxWidth(),
            options = args.collectionDatesResponse.collectionDates,
            content = { item, onOptionSelected ->
                CollectionDateItem(item, viewModel.currency.orEmpty(), item.key == selectedKeyState, onOptionSelected)
            },
            onOptionSelected = {
                selectedKeyState = it.key
                viewModel.selectedCollectionDate = it.key
                viewModel.selectedCollectionOptionDate = it.displayName
                viewModel.amount = it.tenurePrice
                trackEvent(
                    "tenure_selected",
                    bundleOf(
                        "tenure" to it.key,
                        "cash_in_mode" to args.cashInType,
                        "price" to it.tenurePrice,
                        "tenure_options" to (args.collectionDatesResponse.collectionDates?.joinToString(",") { it.key.orEmpty() } ?: "")
                    )
                )
            }
        )
        Spacer(modifier = Modifier.height(dimensionResource(DimenRes.spacingDefault)))
    }

    /**
     * Draws one date row, with its price when the cost is above zero, and below it an expanding
     * panel of options that appears only for the selected date.
     */
    @Composable
    private fun CollectionDateItem(
        item: CollectionDate,
        currency: String,
        selected: Boolean,
        onOptionSelected: (CollectionDate) -> Unit
    ) {
        Column {
            // The whole row is the click target, so the radio button itself takes no clicks.
            Row(
                Modifier.selectable(
                    selected = selected,
                    onClick = { onOptionSelected(item) }
                ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                RadioButton(
                    selected = selected,
                    onClick = null,
                    colors = RadioButtonDefaults.colors(selectedColor = colorResource(ColorRes2.radioSelected))
                )
                // Weight 1f lets the name take the free width and pushes the price and currency to
                // the end of the row.
                Text(
                    AnnotatedString(item.displayName),
                    modifier = Modifier
                        .weight(1f)
                        .padding(
                            horizontal = dimensionResource(DimenRes.textHorizontalPadding),
                            vertical = dimensionResource(DimenRes.itemVerticalPadding)
                        ),
                    style = TextStyle(
                        color = colorResource(ColorRes2.textPrimary),
                        fontSize = dimensionResource(DimenRes.textSizeLarge).value.sp,
                        fontFamily = FontFamily(Font(ItemIds.titleFont)),
                        lineHeight = dimensionResource(DimenRes.lineHeightLarge).value.sp
                    )
                )
                // A null cost counts as zero, so a cost of null, 0.0 or a negative value hides
                // both the price and the currency. The price shown here is item.cost, while the
                // amount stored is item.tenurePrice.
                if ((item.cost ?: 0.0) > 0.0) {
                    Text(
                        FormatUtils.instance.formatNumber(item.cost),
                        style = TextStyle(
                            color = colorResource(ColorRes2.textPrimary),
                            fontSize = dimensionResource(DimenRes.textSizeLarge).value.sp,
                            fontFamily = FontFamily(Font(ItemIds.titleFont)),
                            lineHeight = dimensionResource(DimenRes.lineHeightLarge).value.sp
                        )
                    )
                    Spacer(modifier = Modifier.width(dimensionResource(DimenRes.spacingTiny)))
                    Text(
                        currency,
                        style = TextStyle(
                            color = colorResource(ColorRes2.textPrimary),
                            fontSize = dimensionResource(DimenRes.textSizeMedium).value.sp,
                            fontFamily = FontFamily(Font(ItemIds.bodyFont))
                        )
                    )
                }
            }
            // Keep the selected date reported to the view model
            if (selected) {
                // Runs once each time this item becomes selected, not on a click, so the view
                // model's date, display name and amount follow the preselected date even before
                // the user taps anything. A date without options clears any option kept from
                // another date.
                LaunchedEffect(item.key) {
                    viewModel.selectedCollectionDate = item.key
                    viewModel.selectedCollectionOptionDate = item.displayName
                    viewModel.amount = item.tenurePrice
                    if (item.options.isNullOrEmpty()) viewModel.selectedOptionDate = null
                }
            }
            // The panel is shown only for the selected date when its options list is not empty. So
            // the LaunchedEffect above, which clears the option key only for dates without
            // options, never clears it while the panel is showing.
            AnimatedVisibility(selected && !item.options.isNullOrEmpty()) {
                Column {
                Spacer(modifier = Modifier.height(dimensionResource(DimenRes.spacingSmall)))
                Divider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(dimensionResource(DimenRes.dividerHeight)),
                    color = colorResource(ColorRes2.optionsDivider)
                )
                // This state is remembered inside AnimatedVisibility. It is dropped when the panel
                // leaves composition, which is why the initial value falls back to the view model.
                var selectedKeyState by remember {
                    // The view model value, seeded in onCreate from the nav args, wins over the
                    // first option when it belongs to this date. A previously picked option
                    // therefore survives while its date is collapsed and expanded again.
                    mutableStateOf<String?>(viewModel.selectedOptionDate?.takeIf { key -> item.options?.any { it.key == key } == true } ?: item.options?.firstOrNull()?.key)
                }
                // This runs on every recomposition of the panel, so the view model holds the first
                // or kept option even when the user never taps one.
                viewModel.selectedOptionDate = selectedKeyState
                // The options list is passed as a positional argument. Each OptionItem gets the
                // current key and hands a tap back to the column's callback.
                SelectableOptionColumn(
                    Modifier
                        .fillMaxWidth()
                        .padding(vertical = dimensionResource(DimenRes.itemVerticalPadding)),
                    item.options,
                    content = { option, onOptionSelected ->
                        OptionItem(option, selectedKeyState) {
                            onOptionSelected(it)
                        }
                    },
                    onOptionSelected = {
                        selectedKeyState = it.key
                        viewModel.selectedOptionDate = it.key
                    }
                )
                }
            }
        }
    }

    @Composable
    private fun OptionItem(
        item: CollectionDateOption,
        selectedKey: String?,
        onOptionSelected: (CollectionDateOption) -> Unit
    ) {
        // Selection is decided by comparing keys only, so two options that share a key would both
        // show as selected.
        val selected = item.key == selectedKey
        Row(
            Modifier
                .padding(horizontal = dimensionResource(DimenRes.spacingDefault), vertical = 0.dp)
                .selectable(
                    selected = selected,
                    onClick = { onOptionSelected(item) }
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            RadioButton(
                selected = selected,
                onClick = null,
                colors = RadioButtonDefaults.colors(selectedColor = colorResource(ColorRes2.radioSelected))
            )
            // A null display name is shown as empty text instead of failing.
            Text(
                AnnotatedString(item.displayName.orEmpty()),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = dimensionResource(DimenRes.textHorizontalPadding)),
                style = TextStyle(
                    color = colorResource(ColorRes2.textSecondary),
                    fontSize = dimensionResource(DimenRes.textSizeMedium).value.sp,
                    fontFamily = FontFamily(Font(ItemIds.bodyFont)),
                    lineHeight = dimensionResource(DimenRes.lineHeightMedium).value.sp
                )
            )
        }
    }

    @Composable
    private fun Header() {
        // Top alignment keeps the close icon level with the first line of a title that wraps.
        Row(verticalAlignment = Alignment.Top) {
            Text(
                stringResource(StringIds.sheetTitle),
                modifier = Modifier.weight(1f),
                color = colorResource(ColorRes2.textPrimary),
                fontSize = dimensionResource(DimenRes.textSizeLarge).value.sp,
                fontFamily = FontFamily(Font(ItemIds.titleFont))
            )
            Icon(
                painter = painterResource(DrawableIds.closeIcon),
                contentDescription = null,
                modifier = Modifier
                    .padding(dimensionResource(DimenRes.spacingSmall))
                    .clickable {
                        // Closing goes through the same handler as the back-navigation path, which
                        // reports a cancellation.
                        onCloseClicked()
                    })
        }
        Spacer(modifier = Modifier.height(dimensionResource(DimenRes.spacingDefault)))
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .height(dimensionResource(DimenRes.dividerHeight)),
            color = colorResource(ColorRes2.headerDivider)
        )
    }

    @Composable
    private fun ConfirmButton() {
        // The confirm button is not disabled when nothing is selected. onConfirmClicked then sends
        // empty strings for the date fields.
        filledTextButtonContent(text = stringResource(ResourceIdTable.confirm), onClick = {
            onConfirmClicked()
        })
    }

    /**
     * Sends only result_is_cancelled=true under the shared result key. The listener must check
     * that flag before it looks for a selection.
     */
    private fun onCloseClicked() {
        findNavController().navigateUp()
        setFragmentResult("result_collection_date", bundleOf("result_is_cancelled" to true))
    }

    /**
     * A missing date key or display name becomes "". The option key and the amount are passed as
     * they are, so either may be null.
     */
    private fun onConfirmClicked() {
        setFragmentResult(
            "result_collection_date",
            bundleOf(
                "key_collection_date_selection" to CollectionDateSelection(
                    viewModel.selectedCollectionDate ?: "",
                    viewModel.selectedCollectionOptionDate ?: "",
                    viewModel.selectedOptionDate,
                    viewModel.amount
                )
            )
        )
        // The result is set before navigating away, so it is recorded while this fragment is still
        // attached.
        findNavController().navigateUp()
    }

    /**
     * The sheet opens fully expanded and cannot be dragged, so a swipe can neither collapse nor
     * dismiss it. A tap outside still cancels the dialog, and this code sets no fragment result on
     * that path. If the dialog is not a BottomSheetDialog, the safe cast leaves it unchanged.
     */
    private fun attachShowListener(dialog: Dialog) {
        dialog.setOnShowListener {
            // Expand the Bottom Sheet
            val bottomSheetDialog = it as? BottomSheetDialog
            bottomSheetDialog?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
            bottomSheetDialog?.behavior?.isDraggable = false
            bottomSheetDialog?.setCanceledOnTouchOutside(true)
        }
    }

    companion object
}
