/*
 * Shows a bottom-sheet dialog where the user picks a collection date (tenure) from the list in the
 * navigation args and, under the chosen date, one of its option dates. onCreate seeds the view
 * model from the args. The Compose UI then keeps the chosen date key, option key and cost in
 * view-model fields, both when the user taps and when a card first appears selected. On confirm,
 * the view model submits only if the date or option differs from the args; otherwise the sheet
 * just closes. The view model's loading, close and error LiveData drive the progress indicator, a
 * fragment result with dismissal, and error dialogs, while the sheet itself opens fully expanded
 * and cannot be dragged.
 */
package com.velrerel.emoneymodule.platform.view.mitedex.collectiondates

import network.HttpErrorException
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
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
import androidx.compose.ui.unit.sp
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.res.ColorRes
import app.res.DimenRes
import app.res.DrawableIds
import app.res.ItemIds
import app.res.ResourceIdTable
import app.res.StyleIds
import app.ids.StringIds
import com.velrerel.emoneymodule.platform.view.errorEvent
import app.ui.buttons.SelectableOptionColumn
import app.ui.buttons.filledTextButtonContent
import app.util.FormatUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.velrerel.basemodule.base.platform.view.BaseEMoneyBottomSheetDialog
import com.velrerel.basemodule.models.emoney.response.CollectionDate
import com.velrerel.basemodule.models.emoney.response.CollectionDateOption
import java.io.IOException

/**
 * Selection state that must outlive a single card lives in the view model, because onConfirmClick
 * compares those fields against the navigation args.
 */
class MiteDexCollectionDatesBottomSheet : BaseEMoneyBottomSheetDialog() {

    // ── Navigation ───────────────────────────────────────────────────────────

    private val navArgs: MiteDexCollectionDatesBottomSheetArgs by navArgs()

    // ── ViewModel ────────────────────────────────────────────────────────────

    private val viewModel by viewModels<MiteDexCollectionDatesViewModel> {
        // The lazy delegate is first resolved in onCreate, after the fragment is attached, so
        // requireContext does not throw there.
        MiteDexCollectionDatesViewModelFactory(requireContext())
    }

    // ── Lifecycle ────────────────────────────────────────────────────────────

    override fun getTheme() = StyleIds.bottomSheetTheme

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView = ComposeView(requireContext()).apply {
        // Ties disposal to the view tree's lifecycle owner, which for a fragment is its view
        // lifecycle, so a recreated view starts with fresh remembered state.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent { this@MiteDexCollectionDatesBottomSheet.Content() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before any composition, so renderDateList and renderOptions can read the seeded
        // date and option keys when choosing their initial selection.
        viewModel.setSelection(
            navArgs.selectedCollectionOptionDate,
            navArgs.selectedCollectionDate,
            navArgs.collectionOrderId
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Sheet behaviour can only be set once the dialog is shown, so this only registers a show
        // listener.
        configureDialog(dialog)
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are bound to viewLifecycleOwner so they stop with the view and are not stacked
        // when the view is recreated.
        observeViewModel()
    }

    // ── Analytics ────────────────────────────────────────────────────────────

    private fun logTenureSelected(item: CollectionDate) = logEvent(
        "tenure_selected",
        bundleOf(
            "selected_tenure" to item.key,
            "price" to item.tenurePrice,
            "tenure_options" to navArgs.collectionDates.joinToString(",") { it.key },
            "cash_in_mode" to navArgs.cashInType
        )
    )

    // ── ViewModel observation ─────────────────────────────────────────────────

    private fun observeViewModel() {
        // Maps each loading value onto the inherited showLoading/hideLoading calls.
        viewModel.getLoadingState().observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) showLoading() else hideLoading()
        }
        viewModel.closeEvent.observe(viewLifecycleOwner) {
            // The empty result is posted under the key before dismiss, so whoever listens for that
            // key is notified as the sheet closes.
            setFragmentResult("open_instant_plus_balance_details", bundleOf())
            dismiss()
        }

        viewModel.errorEvent.observe(viewLifecycleOwner) { event ->
            try {
                // The two checks are independent; an event of any other type shows nothing. Any
                // exception thrown while showing the error is caught and dropped, so the observer
                // always returns normally.
                if (event is HttpErrorException) showError(event.errorCode, errorMessage(event))
                if (event is IOException) showConnectionError()
            } catch (_: Exception) {
            }
        }
    }

    // ── Dialog configuration ──────────────────────────────────────────────────

    private fun configureDialog(dialog: Dialog) {
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as? BottomSheetDialog
            // Expanded so the whole list is visible without a swipe, and not draggable so the
            // sheet cannot be swiped down.
            bottomSheetDialog?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
            bottomSheetDialog?.behavior?.isDraggable = false
        }
    }

    // ── Actions ───────────────────────────────────────────────────────────────

    private fun onConfirmClick() {
        // Example: args hold date "A" with no option, and the user confirms date "A", which has
        // options a1 and a2. renderOptions has already written a1 into the view model, so the
        // option check differs and submit runs even without a tap. This branch does not dismiss;
        // the sheet closes when closeEvent fires.
        if (navArgs.selectedCollectionDate != viewModel.selectedCollectionDate ||
            navArgs.selectedCollectionOptionDate != viewModel.selectedCollectionOptionDate
        ) {
            viewModel.submit()
        } else {
            dismiss()
        }
    }

    // ── Compose UI ────────────────────────────────────────────────────────────

    @Composable
    fun Content() {
        // Scrolls vertically so a long date list fits. Background comes before padding so the
        // colour fills the padded area, and only the top corners are rounded to match the sheet's
        // top edge.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .background(
                    color = colorResource(ColorRes.surface),
                    shape = RoundedCornerShape(
                        topStart = dimensionResource(DimenRes.itemSpacing),
                        topEnd = dimensionResource(DimenRes.itemSpacing)
                    )
                )
                .padding(
                    horizontal = dimensionResource(DimenRes.contentPadding),
                    vertical = dimensionResource(DimenRes.sheetVerticalPadding)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The dimension's dp number is reused as sp, so the title still scales with the user's
            // font size.
            Text(
                text = stringResource(StringIds.collectionDatesTitle),
                color = colorResource(ColorRes.titleText),
                fontSize = dimensionResource(DimenRes.textLineHeight).value.sp,
                fontFamily = FontFamily(Font(ItemIds.headingFont)),
                lineHeight = dimensionResource(DimenRes.titleLineHeight).value.sp
            )
            // Order is title, then the date cards, then the confirm button.
            renderDateList()
            filledTextButtonContent(
                text = stringResource(ResourceIdTable.confirmButton),
                onClick = { onConfirmClick() }
            )
        }
    }

    @Composable
    fun renderDateList() {
        // The initial pick is the date whose key matches the view model's date, else the first
        // date, else null. With dates A, B, C and "B" in the view model, B is chosen; with "Z", A
        // is chosen; with an empty list, no card is selected. remember has no keys, so this runs
        // once per composition.
        var selectedTenure: String? by remember {
            mutableStateOf(
                navArgs.collectionDates.firstOrNull {
                    it.key == viewModel.selectedCollectionDate
                }?.key ?: navArgs.collectionDates.firstOrNull()?.key
            )
        }

        // Whether the cards show their cost chips
        val hasAnyCost = viewModel.hasAnyCost(navArgs.collectionDates.toList())

        // Each date is drawn by the item lambda, which receives the callback that the card fires
        // on tap; the trailing lambda then gets the tapped date. Selection compares keys, so two
        // dates sharing a key would both show as selected.
        SelectableOptionColumn(
            Modifier
                .fillMaxWidth()
                .padding(vertical = dimensionResource(DimenRes.listVerticalPadding)),
            navArgs.collectionDates.toList(),
            { item, onOptionSelected ->
                renderCollectionDate(
                    date = item,
                    selected = item.key == selectedTenure,
                    showCost = hasAnyCost,
                    onOptionSelected = onOptionSelected
                )
            }) {
            // The local state recomposes every card's selected flag. The key and price are
            // mirrored into the view model for the confirm check, and only this tap path logs
            // tenure_selected.
            selectedTenure = it.key
            viewModel.selectedCollectionDate = it.key
            viewModel.selectedCost = it.tenurePrice
            logTenureSelected(item = it)
        }
    }

    @Composable
    private fun renderCollectionDate(
        date: CollectionDate,
        selected: Boolean,
        showCost: Boolean = false,
        onOptionSelected: (CollectionDate) -> Unit
    ) {
        // Border, background and padding are chained in that order; a selected card swaps both its
        // border and background colours.
        Column(
            modifier = Modifier
                .padding(bottom = dimensionResource(DimenRes.contentPadding))
                .border(
                    width = dimensionResource(DimenRes.borderWidth),
                    color = if (selected) colorResource(ColorRes.selectedCardBorder)
                    else colorResource(ColorRes.cardBorder),
                    shape = RoundedCornerShape(dimensionResource(DimenRes.cardCornerRadius))
                )
                .background(
                    color = if (selected) colorResource(ColorRes.selectedCardBackground)
                    else colorResource(ColorRes.surface),
                    shape = RoundedCornerShape(dimensionResource(DimenRes.cardCornerRadius))
                )
                .padding(dimensionResource(DimenRes.contentPadding)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The whole row is selectable, so tapping the text or cost chip also picks the card.
            Row(
                modifier = Modifier.selectable(
                    selected = selected,
                    onClick = { onOptionSelected(date) }
                ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // onClick is null, so the radio button does not handle clicks itself and the row's
                // selectable handles them.
                RadioButton(
                    selected = selected,
                    onClick = null,
                    colors = RadioButtonDefaults.colors(
                        selectedColor = colorResource(ColorRes.radioSelected),
                        unselectedColor = colorResource(ColorRes.radioUnselected)
                    )
                )
                // weight(1f) takes the leftover width, which pushes the cost chip to the end of
                // the row.
                Text(
                    text = date.displayName,
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = dimensionResource(DimenRes.itemSpacing)),
                    style = TextStyle(
                        color = colorResource(ColorRes.optionText),
                        fontSize = dimensionResource(DimenRes.optionTextSize).value.sp,
                        fontFamily = FontFamily(Font(ItemIds.bodyFont)),
                        lineHeight = dimensionResource(DimenRes.textLineHeight).value.sp
                    )
                )

                // showCost comes from hasAnyCost over the whole list, so every card shows a chip
                // or none does. A cost that is null or exactly 0.0 gets the placeholder label; any
                // other cost, such as 1500.0, is formatted and followed by the currency from the
                // args, and renderCost puts "+" in front.
                if (showCost) {
                    if (date.cost == null || date.cost == 0.0) {
                        renderCost(
                            costText = stringResource(StringIds.zeroCostLabel),
                            isSelected = selected,
                            isPlaceholder = true
                        )
                    } else {
                        renderCost(
                            costText = "${FormatUtils.formatNumber(date.cost!!)} ${navArgs.currency}",
                            isSelected = selected,
                            isPlaceholder = false
                        )
                    }
                }
            }
            // Runs once each time this card becomes selected, not on a tap, so the initial or
            // restored selection reaches the view model without a tenure_selected event.
            if (selected) {
                // Keyed on date.key, so plain recomposition does not rerun it; it reruns only when
                // this slot shows a different date or the card becomes selected again.
                LaunchedEffect(date.key) {
                    viewModel.selectedCollectionDate = date.key
                    viewModel.selectedCost = date.tenurePrice
                }
            }
            // The options block only appears under the selected card, and only when its option
            // list is non-null and non-empty.
            if (selected && date.options.isNullOrEmpty().not()) {
                renderOptions(item = date)
            }
        }
    }

    @Composable
    fun renderCost(
        costText: String,
        isSelected: Boolean,
        isPlaceholder: Boolean
    ) {
        // A selected card gets an outlined chip on the surface colour; an unselected card gets a
        // chip filled with the chip colour. Both use the same corner radius and padding.
        Row(
            modifier = if (isSelected) {
                Modifier
                    .border(
                        width = dimensionResource(DimenRes.borderWidth),
                        color = colorResource(ColorRes.costChip),
                        shape = RoundedCornerShape(dimensionResource(DimenRes.chipCornerRadius))
                    )
                    .background(
                        color = colorResource(ColorRes.surface),
                        shape = RoundedCornerShape(dimensionResource(DimenRes.chipCornerRadius))
                    )
                    .padding(
                        horizontal = dimensionResource(DimenRes.chipHorizontalPadding),
                        vertical = dimensionResource(DimenRes.chipVerticalPadding)
                    )
            } else {
                Modifier
                    .background(
                        color = colorResource(ColorRes.costChip),
                        shape = RoundedCornerShape(dimensionResource(DimenRes.chipCornerRadius))
                    )
                    .padding(
                        horizontal = dimensionResource(DimenRes.chipHorizontalPadding),
                        vertical = dimensionResource(DimenRes.chipVerticalPadding)
                    )
            },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // A real cost starts with "+", while the placeholder starts with an icon whose null
            // contentDescription leaves it out of accessibility reading.
            if (isPlaceholder.not()) {
                Text(
                    text = "+",
                    style = TextStyle(
                        color = colorResource(ColorRes.costText),
                        fontSize = dimensionResource(DimenRes.costTextSize).value.sp,
                        fontFamily = FontFamily(Font(ItemIds.headingFont)),
                        lineHeight = dimensionResource(DimenRes.textLineHeight).value.sp
                    )
                )
            } else {
                Image(
                    painter = painterResource(DrawableIds.zeroCostIcon),
                    contentDescription = null
                )
            }
            Text(
                text = costText,
                style = TextStyle(
                    color = colorResource(ColorRes.costText),
                    fontSize = dimensionResource(DimenRes.costTextSize).value.sp,
                    fontFamily = FontFamily(Font(ItemIds.headingFont)),
                    lineHeight = dimensionResource(DimenRes.textLineHeight).value.sp
                )
            )
        }
    }

    @Composable
    fun renderOptions(item: CollectionDate) {
        // The initial option is the one matching the view model's option key, else the first
        // option. This state exists only while its card is selected. Example: pick a2 under A,
        // switch to B (options b1) and b1 is chosen, then switch back to A; since the view model
        // now holds "b1", A falls back to a1.
        var selectedOption: String? by remember {
            mutableStateOf(
                item.options?.firstOrNull {
                    it.key == viewModel.selectedCollectionOptionDate
                }?.key
                    ?: item.options?.firstOrNull()?.key
            )
        }
        // This is written on every composition, not only on tap, so a defaulted option reaches the
        // view model. Dates without options never compose this, so the view model keeps the last
        // option written, for example a1 after moving from A to an option-less date.
        viewModel.selectedCollectionOptionDate = selectedOption
        Column(
            modifier = Modifier
                .padding(top = dimensionResource(DimenRes.contentPadding)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The divider separates the card's header row from its options, and its thickness
            // reuses the border width.
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(dimensionResource(DimenRes.borderWidth)),
                color = colorResource(ColorRes.divider)
            )
            // The options list is non-empty here, because the caller only composes this block for
            // a selected date with options.
            SelectableOptionColumn(
                Modifier
                    .fillMaxWidth()
                    .padding(top = dimensionResource(DimenRes.cardCornerRadius)),
                item.options,
                { option, onOptionSelected ->
                    renderOption(
                        option = option,
                        selectedOption = selectedOption,
                        onOptionSelected = onOptionSelected
                    )
                }) {
                // Options update local state and the view model but log no analytics event.
                selectedOption = it.key
                viewModel.selectedCollectionOptionDate = it.key
            }
        }
    }

    @Composable
    private fun renderOption(
        option: CollectionDateOption,
        selectedOption: String?,
        onOptionSelected: (CollectionDateOption) -> Unit
    ) {
        // selectable comes before padding, so the touch area includes the padding. As with the
        // cards, the radio button below has a null onClick and the row takes the tap.
        Row(
            modifier = Modifier
                .selectable(
                    selected = option.key == selectedOption,
                    onClick = { onOptionSelected(option) }
                )
                .padding(
                    start = dimensionResource(DimenRes.contentPadding),
                    top = dimensionResource(DimenRes.cardCornerRadius),
                    end = dimensionResource(DimenRes.contentPadding),
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            RadioButton(
                selected = option.key == selectedOption,
                onClick = null,
                colors = RadioButtonDefaults.colors(
                    selectedColor = colorResource(ColorRes.radioSelected),
                    unselectedColor = colorResource(ColorRes.radioUnselected)
                )
            )
            Text(
                text = AnnotatedString(option.displayName ?: ""),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = dimensionResource(DimenRes.itemSpacing)),
                style = TextStyle(
                    color = colorResource(ColorRes.optionText),
                    fontSize = dimensionResource(DimenRes.optionTextSize).value.sp,
                    fontFamily = FontFamily(Font(ItemIds.bodyFont)),
                    lineHeight = dimensionResource(DimenRes.textLineHeight).value.sp
                )
            )
        }
    }
}
