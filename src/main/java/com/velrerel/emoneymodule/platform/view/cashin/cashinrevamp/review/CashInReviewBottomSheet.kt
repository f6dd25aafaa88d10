/*
 * Shows a bottom sheet where the user reviews a cash-in request before confirming it. The amount,
 * cash-in mode, chosen collection date and review response all come from navigation arguments and
 * are drawn in Compose inside a ComposeView. Confirm logs an analytics event, then sends a
 * ConfirmCashRequest through the view model along with the device serial number and the current
 * flow id. The view model's LiveData streams drive the loading indicator, error display and
 * navigation to the norme tec page, the collection-dates sheet or PIN verification. Once the PIN
 * is verified, a fragment result runs the same confirm step again.
 */
package com.velrerel.emoneymodule.platform.view.cashin.cashinrevamp.review

import app.analytics2.CashInFlowState

import app.cashin.ui.DateEditRow
import app.printer.state.TypedRange
import app.ui.buttons.filledTextButtonContent

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy

import com.velrerel.basemodule.base.platform.view.BaseEMoneyBottomSheetDialog
import com.velrerel.basemodule.models.emoney.InfoItemResult
import com.velrerel.basemodule.models.emoney.request.ConfirmCashRequest
import com.velrerel.basemodule.models.emoney.response.CollectionDatesResponse
import com.velrerel.emoneymodule.platform.view.cashRequestReview.CashRequestReviewViewModel
import com.velrerel.emoneymodule.platform.view.cashRequestReview.CashRequestReviewViewModelFactory
import com.velrerel.emoneymodule.platform.view.pincode.verify.PinOperation

import design.R as DesignR
import emoney.R
import network.HttpErrorException
import app.util.FormatUtils
import app.settings3.DeviceInfo

import java.io.IOException

/**
 * A dialog fragment whose state lives in the view model and the immutable navigation args, so the
 * sheet keeps no mutable fields of its own.
 */
class CashInReviewBottomSheet : BaseEMoneyBottomSheetDialog() {

    /**
     * Created lazily and scoped to this fragment; the factory needs requireContext, so the first
     * access must come after the fragment is attached.
     */
    private val viewModel: CashRequestReviewViewModel by viewModels {
        CashRequestReviewViewModelFactory(requireContext())
    }

    /**
     * Read lazily from the fragment arguments; every value this sheet shows or sends comes from
     * here and stays fixed for this instance.
     */
    private val args by navArgs<CashInReviewBottomSheetArgs>()

    /**
     * Formats the integer amount and puts it into the amount_title string with the view model's
     * currency, while the details card uses the review response's currency instead.
     */
    private fun amountTitle(): String {
        val formattedAmount = FormatUtils.formatInteger(args.amount)
        return getString(R.string.amount_title, formattedAmount, viewModel.currency)
    }

    /**
     * Passes the current collection date key and option key along, so the dates sheet can start
     * from the selection already shown here.
     */
    private fun navigateToCollectionDates(
        collectionDatesResponse: CollectionDatesResponse,
        defaultCollectionDate: String,
        defaultCollectionOptionDate: String?
    ) {
        navigate(
            findNavController(),
            CashInReviewDirections.actionToCollectionDatesBottomSheet(
                collectionDatesResponse,
                defaultCollectionDate,
                args.cashinMode,
                defaultCollectionOptionDate
            )
        )
    }

    /**
     * Reached only from the timeout event; it opens PIN entry with the formatted amount as
     * description and listens for the verify result.
     */
    private fun navigateToVerifyPin() {
        val title = amountTitle()
        navigate(
            findNavController(),
            CashInReviewDirections.actionToVerifyPinCode(
                operation = PinOperation.INSTANT_CASH_IN,
                description = title
            )
        )
        // Confirm again once the PIN has been verified.
        setFragmentResultListener("key_verify_pin") { _, _ ->
            onConfirmClicked()
        }
    }

    /**
     * Builds one analytics bundle; tenurePrice may be null and is stored as a null value under
     * "price".
     */
    private fun logConfirmCashIn(
        amount: Int,
        cashinMode: String,
        tenure: String,
        tenurePrice: Double?,
        isMaxAmount: Boolean
    ) {
        // The "module" entry is fixed to "cash_ins" for every confirm event.
        logEvent(
            "Cash_in_review_confirmed",
            bundleOf(
                "amount" to amount,
                "cash_in_mode" to cashinMode,
                "tenure" to tenure,
                "price" to tenurePrice,
                "is_max_amount" to isMaxAmount,
                "module" to "cash_ins"
            )
        )
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so each one stops when the view is destroyed;
     * this must run only after the view exists.
     */
    private fun observeViewModel() {
        // Shows or hides the loading indicator on each emission.
        viewModel.isLoading().observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) showLoading() else hideLoading()
        }

        // Each emission navigates to the norme tec page, with source always set to "flow".
        viewModel.normeTecPageData.observe(viewLifecycleOwner) { data ->
            navigate(
                findNavController(),
                CashInReviewDirections.actionToNormeTecPage(
                    source = "flow",
                    normeTecPageData = data
                )
            )
        }

        // Null errors are skipped; any non-null error is shown with code 403, whatever caused it.
        viewModel.generalErrorLiveData.observe(viewLifecycleOwner) { error ->
            error?.let { showError(403, errorMessageOf(it)) }
        }

        // Network and HTTP failures go through handleError, separate from the general error stream
        // above.
        viewModel.errorEvent().observe(viewLifecycleOwner) { error ->
            handleError(error)
        }

        // A null response leaves the observer early through return@observe, so nothing navigates.
        viewModel.collectionDatesLiveData.observe(viewLifecycleOwner) { response ->
            navigateToCollectionDates(
                response ?: return@observe,
                args.collectionDateSelection.collectionDateKey,
                args.collectionDateSelection.collectionDateOptionKey
            )
        }

        // The event's payload is ignored; any emission sends the user to PIN verification.
        viewModel.timeoutEvent.observe(viewLifecycleOwner) {
            navigateToVerifyPin()
        }
    }

    /**
     * Uses two independent type checks: an HttpErrorException shows its code and message, an
     * IOException shows the network error, and anything else, including null, shows nothing.
     */
    private fun handleError(error: Any?) {
        // Exceptions raised while showing the error are caught, so a failing display can't crash
        // the sheet.
        try {
            if (error is HttpErrorException) {
                showHttpError(error.code, errorMessage(error))
            }
            if (error is IOException) {
                showNetworkError()
            }
        } catch (e: Exception) {
            // Failures while showing the error are ignored.
        }
    }

    /**
     * Closing only pops the back stack and sends no request.
     */
    private fun onCloseClicked() {
        findNavController().navigateUp()
    }

    /**
     * Called both from the Confirm button and after PIN verification, so one confirmation that
     * needs a PIN logs the event twice.
     */
    private fun onConfirmClicked() {
        // All values come from the selection in the args; for example, tenure in the log and
        // availableCollectionDateKey in the request are the same collectionDateKey.
        val selectedDate = args.collectionDateSelection
        logConfirmCashIn(
            amount = args.amount,
            cashinMode = args.cashinMode,
            tenure = selectedDate.collectionDateKey,
            tenurePrice = selectedDate.tenurePrice,
            isMaxAmount = args.isMaxAmount
        )
        // cashInRequestNonce reuses the view model's requestId, so a retry after PIN verification
        // sends the same nonce as the first attempt.
        val confirmCashRequest = ConfirmCashRequest(
            amount = args.amount,
            availableCollectionDateKey = selectedDate.collectionDateKey,
            availableCollectionDateOptionKey = selectedDate.collectionDateOptionKey,
            cashInRequestNonce = viewModel.requestId,
            tenurePrice = selectedDate.tenurePrice
        )
        // The device serial number and the current flow id are attached next to the request body.
        viewModel.confirmCashRequestV2(
            confirmCashRequest = confirmCashRequest,
            deviceSerialNumber = DeviceInfo.getSerialNumber(context),
            attemptId = CashInFlowState.getCurrentFlowId()
        )
    }

    /**
     * The layout is pure Compose, hosted in a ComposeView made here.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        // Ties disposal to the view tree's lifecycle, so the composition is released with the
        // fragment's view and not just on window detach.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent { ReviewContent() }
    }

    @Composable
    private fun ReviewContent() {
        // Only the top corners are rounded, which suits a sheet anchored to the bottom edge.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    colorResource(DesignR.color.sectionBackground),
                    shape = RoundedCornerShape(
                        topStart = dimensionResource(DesignR.dimen.smallSpacing),
                        topEnd = dimensionResource(DesignR.dimen.smallSpacing)
                    )
                )
                .padding(
                    horizontal = dimensionResource(DesignR.dimen.smallSpacing),
                    vertical = dimensionResource(DesignR.dimen.sheetVerticalPadding)
                ),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(DesignR.dimen.smallSpacing))
        ) {
            // The sections are stacked in this order, with spacing from spacedBy between them.
            Header()
            CollectionSection()
            ConfirmButtonSection()
        }
    }

    /**
     * The title takes weight 1f, so the close icon is pushed to the end of the row.
     */
    @Composable
    private fun Header() {
        Row(
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = stringResource(R.string.review_title),
                modifier = Modifier
                    .weight(1f),
                color = colorResource(DesignR.color.textPrimary),
                fontFamily = FontFamily(Font(DesignR.font.font_semi_bold)),
                fontSize = dimensionResource(DesignR.dimen.valueSize).value.sp
            )
            // The padding is applied before clickable, so the tap target is the icon itself and
            // not its padded area.
            Icon(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = null,
                modifier = Modifier
                    .padding(dimensionResource(DesignR.dimen.sectionSpacing))
                    .clickable(onClick = ::onCloseClicked)
            )
        }
        // Its height is the stroke width, making a thin line under the header.
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .height(dimensionResource(DesignR.dimen.strokeWidth)),
            color = colorResource(DesignR.color.dividerColor)
        )
    }

    /**
     * Shows the chosen date row above the amounts card.
     */
    @Composable
    private fun CollectionSection() {
        CollectionDateRow(
            collectionDate = args.collectionDateSelection.collectionDateDisplayName,
            isCollectionDateEditable = args.isCollectionDateEditable
        )
        DetailsCard()
    }

    /**
     * The label and date row are always drawn; only the edit button depends on the flag.
     */
    @Composable
    private fun CollectionDateRow(
        collectionDate: String,
        isCollectionDateEditable: Boolean
    ) {
        Text(
            text = stringResource(R.string.collection_date_label),
            style = TextStyle(
                color = Color.Black,
                fontSize = dimensionResource(DesignR.dimen.labelSize).value.sp,
                fontFamily = FontFamily(Font(DesignR.font.font_semi_bold)),
            )
        )
        // Editing asks the view model for dates for this amount; the response arrives on
        // collectionDatesLiveData, whose observer opens the dates sheet.
        DateEditRow(
            date = collectionDate,
            onEditClick = { viewModel.loadCollectionDates(args.amount) },
            showEditButton = isCollectionDateEditable,
            fontSize = dimensionResource(DesignR.dimen.valueSize).value.sp,
            footnote = ""
        )
    }

    /**
     * Border and background use the same rounded shape, and the border is drawn first.
     */
    @Composable
    private fun DetailsCard() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .border(
                    dimensionResource(DesignR.dimen.strokeWidth),
                    colorResource(DesignR.color.cardBorder),
                    RoundedCornerShape(dimensionResource(DesignR.dimen.sectionSpacing))
                )
                .background(
                    colorResource(DesignR.color.cardBackground),
                    RoundedCornerShape(dimensionResource(DesignR.dimen.sectionSpacing))
                )
                .padding(
                    dimensionResource(DesignR.dimen.contentPadding),
                    dimensionResource(DesignR.dimen.smallSpacing)
                )
        ) {
            TotalRow()
            // Null details become an empty list, which DetailsList renders as nothing.
            DetailsList(args.reviewResponse.details ?: emptyList())
        }
    }

    /**
     * Shows the label, then the formatted total right-aligned in the weighted middle, then the
     * currency, which is left blank when null.
     */
    @Composable
    private fun TotalRow() {
        Row(
            modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(DesignR.string.total),
                fontSize = dimensionResource(DesignR.dimen.valueSize).value.sp,
                fontFamily = FontFamily(Font(DesignR.font.font_regular)),
                color = colorResource(DesignR.color.textPrimary),
            )
            // Weight 1f lets the number fill the space between label and currency, with end
            // alignment pushing it next to the currency.
            Text(
                text = FormatUtils.formatNumber(args.reviewResponse.totalAmount),
                modifier = Modifier
                    .weight(1f)
                    .padding(
                        start = dimensionResource(DesignR.dimen.startPadding),
                        end = dimensionResource(DesignR.dimen.endPadding)
                    ),
                textAlign = TextAlign.End,
                color = colorResource(DesignR.color.textPrimary),
                fontSize = dimensionResource(DesignR.dimen.totalSize).value.sp,
                fontFamily = FontFamily(Font(DesignR.font.font_bold)),
            )
            Text(
                text = args.reviewResponse.currency ?: "",
                color = colorResource(DesignR.color.textPrimary),
                fontSize = dimensionResource(DesignR.dimen.labelSize).value.sp,
                fontFamily = FontFamily(Font(DesignR.font.font_regular)),
            )
        }
    }

    /**
     * Returns early on an empty list, so no empty white box with padding is drawn.
     */
    @Composable
    private fun DetailsList(details: List<InfoItemResult>) {
        if (details.isEmpty()) return
        // Items are laid out lazily, each one getting a divider flag from its index.
        LazyColumn(
            modifier = Modifier
                .padding(top = dimensionResource(DesignR.dimen.sectionSpacing))
                .background(
                    Color.White,
                    RoundedCornerShape(dimensionResource(DesignR.dimen.contentPadding))
                )
                .padding(
                    dimensionResource(DesignR.dimen.contentPadding)
                )
        ) {
            // Every row except the last one gets a divider.
            itemsIndexed(details) { index, item ->
                ItemRow(item, index < details.lastIndex)
            }
        }
    }

    /**
     * Draws the title, the numeric value and the currency in one row, then an optional divider
     * below.
     */
    @Composable
    private fun ItemRow(result: InfoItemResult, hasDivider: Boolean) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = result.title ?: "",
                color = colorResource(DesignR.color.textPrimary),
                fontSize = dimensionResource(DesignR.dimen.labelSize).value.sp,
                fontFamily = FontFamily(Font(DesignR.font.font_regular)),
            )
            Text(
                modifier = Modifier
                    .weight(1f)
                    .padding(
                        start = dimensionResource(DesignR.dimen.startPadding),
                        end = dimensionResource(DesignR.dimen.endPadding)
                    ),
                text = FormatUtils.formatNumber(result.value?.toDoubleOrNull()),
                textAlign = TextAlign.End,
                color = colorResource(DesignR.color.textPrimary),
                fontSize = dimensionResource(DesignR.dimen.valueSize).value.sp,
                fontFamily = FontFamily(Font(DesignR.font.font_semi_bold)),
            )
            // Uses the review response's currency, the same as the total row.
            Text(
                text = args.reviewResponse.currency ?: "",
                color = colorResource(DesignR.color.textPrimary),
                fontSize = dimensionResource(DesignR.dimen.labelSize).value.sp,
                fontFamily = FontFamily(Font(DesignR.font.font_regular)),
            )
        }
        // With three details, lastIndex is 2, so items 0 and 1 get a divider and item 2 does not.
        if (hasDivider) {
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = dimensionResource(DesignR.dimen.sectionSpacing)),
                color = colorResource(DesignR.color.dividerColorLight)
            )
        }
    }

    @Composable
    private fun ConfirmButtonSection() {
        // Confirm goes through the same onConfirmClicked used after PIN verification.
        filledTextButtonContent(
            text = stringResource(R.string.confirm),
            onClick = ::onConfirmClicked
        )
    }

    /**
     * Tapping outside the sheet dismisses it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setCanceledOnTouchOutside(true)
        }
    }

    /**
     * Observers are attached here because viewLifecycleOwner is only available once the view has
     * been created.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
    }

    /**
     * Applies the bottom-sheet theme overlay to this dialog.
     */
    override fun getTheme() = DesignR.style.TAP_ThemeOverlay_BottomSheetDialog
}
