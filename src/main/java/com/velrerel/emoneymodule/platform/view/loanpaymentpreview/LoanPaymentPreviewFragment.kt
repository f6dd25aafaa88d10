/*
 * Shows a loan payment preview received through navigation arguments, lets the user confirm it,
 * and sends the payment either to a digital-wallet flow or a direct loan payment. The preview is
 * read from the arguments in onCreate and written into the view model's state in onViewCreated.
 * The preview is only drawn by the observer of that state, and confirmPayment builds its request
 * from the same state. View model events then drive navigation to the final page, to a timeout or
 * operation screen for digital-wallet payments, error popups and the loading indicator. Errors can
 * also come back as a fragment result under the key "dw_operation".
 */
package com.velrerel.emoneymodule.platform.view.loanpaymentpreview

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import app.printer.state.TypedRange
import app.ids.LayoutIds
import app.ids.StringIds
import app.res.ColorRes2
import app.res.DimenRes
import app.res.DrawableIds
import app.res.ItemIds
import app.util.FormatUtils
import app.util.dpToPx
import com.velrerel.basemodule.models.emoney.GeneralEMoneyErrorResponse
import com.velrerel.basemodule.models.emoney.request.LoanPaymentRequest
import com.velrerel.basemodule.models.emoney.response.DWLoanPaymentInitResponse
import com.velrerel.basemodule.models.emoney.response.LoanItem
import com.velrerel.basemodule.models.emoney.response.LoanPreviewResponse
import com.velrerel.basemodule.utility.showErrorPopup
import com.velrerel.emoneymodule.core.domain.loans.models.PaymentMethodsType
import com.velrerel.emoneymodule.databinding.LayoutLoanPaymentPreviewBinding
import com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.base.WalletOperationType
import com.velrerel.paymentbase.base.platform.view.BaseEMoneyFragment
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.ArrowPositionRules

class LoanPaymentPreviewFragment :
    BaseEMoneyFragment<LoanPaymentPreviewViewModel, LayoutLoanPaymentPreviewBinding>() {
    val args: LoanPaymentPreviewFragmentArgs by navArgs()
    /**
     * Holds the argument preview from onCreate until onViewCreated copies it into the view model
     * state.
     */
    private var previewResponse: LoanPreviewResponse? = null

    override fun getLayoutId(): Int = LayoutIds.layoutLoanPaymentPreview

    override fun initViewModel() {
        // The factory is built from the context, so the view model is created through it rather
        // than by a no-argument constructor.
        val factory = LoanPaymentPreviewViewModelFactory(requireContext())
        viewModel = ViewModelProvider(this, factory).get(LoanPaymentPreviewViewModel::class.java)
    }

    override fun handleBackNavigation() {
        findNavController().popBackStack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        previewResponse = args.previewResponse
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Sets the state on every view creation, so a recreated view starts again from the
        // argument preview. The observer added later still receives this value, because LiveData
        // delivers the current value to a newly active observer.
        viewModel.stateLiveData.value = previewResponse

        setupViews()
        setupClickListeners()
        observeViewModel()
        registerResultListener()
    }

    private fun registerResultListener() {
        // API 33 and later use the typed getParcelable, and older versions use the deprecated call
        // with a safe cast. In both cases a missing or mistyped "general_error" gives null, and
        // then no popup is shown.
        setFragmentResultListener("dw_operation") { _, bundle ->
            val error = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("general_error", GeneralEMoneyErrorResponse::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable("general_error") as? GeneralEMoneyErrorResponse
            }
            showGeneralError(error)
        }
    }

    private fun showGeneralError(error: GeneralEMoneyErrorResponse?) {
        // A null error returns early, so neither the result listener nor errorEvent shows an empty
        // popup.
        error ?: return
        val errorType = LoanResultCode.fromCode(error.code)
        logErrorDisplayed(errorType.key)
        // For an invalid wallet, an empty result is also posted before the popup, so a fragment
        // listening on that key can react.
        if (errorType == LoanResultCode.INVALID_WALLET) {
            setFragmentResult("loan_payment_review_invalid_wallet", bundleOf())
        }
        // The popup image comes from the mapped result code, capped at 55dp converted to pixels.
        showErrorPopup(
            error,
            primaryImageRangeType = TypedRange(
                type = errorType.messageRes,
                max = 55.dpToPx()
            )
        )
    }

    private fun setupViews() {
        val title = getString(StringIds.loanPaymentPreviewTitle)
        setupToolbar(title, binding.d)
        addDivider()
        binding.f.text = viewModel.currency
        binding.i.text = viewModel.currency
    }

    private fun addDivider() {
        val divider = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        ResourcesCompat.getDrawable(resources, DrawableIds.listDivider, null)?.let { drawable ->
            divider.setDrawable(drawable)
        }
        binding.c.addItemDecoration(divider)
    }

    private fun setupClickListeners() {
        binding.a.setOnClickListener { confirmPayment() }
        binding.b.setOnClickListener {
            safeNavigate(findNavController(), LoanPaymentPreviewDirections.emptyAction())
        }
    }

    private fun confirmPayment() {
        // The confirm event is logged before the state check, so it is recorded even when no
        // preview is available.
        logCreditEvent("payment_review_confirmed", bundleOf())
        val preview = viewModel.stateLiveData.value ?: return
        // Missing amounts become 0.0, and the nonce comes from the view model's requestId.
        val request = LoanPaymentRequest(
            outstandingAmount = preview.outstandingAmount ?: 0.0,
            nonce = viewModel.requestId,
            amount = preview.amount ?: 0.0,
            walletNumber = args.walletNumber
        )

        // The payment method's string is matched case-insensitively against each enum value. A
        // method that matches nothing yields null and takes the same payLoan path as
        // FINTECH_WALLET.
        when (PaymentMethodsType.values()
            .firstOrNull { it.value.equals(args.paymentMethod.toString(), true) }) {
            PaymentMethodsType.DIGITAL_WALLET -> payWithDigitalWallet(request)
            PaymentMethodsType.FINTECH_WALLET, null -> payLoan(request)
        }
    }

    private fun payWithDigitalWallet(payload: LoanPaymentRequest) {
        viewModel.payWithDigitalWallet(payload)
    }

    private fun payLoan(payload: LoanPaymentRequest) {
        viewModel.payLoan(payload)
    }

    private fun observeViewModel() {
        // Each state change rebinds the whole preview, including a new list adapter.
        viewModel.stateLiveData.observe(viewLifecycleOwner) { previewResponse ->
            bindLoanPreview(previewResponse)
        }

        // "review_page" is passed as the origin of the final page.
        viewModel.creditDetailsEvent.observe(viewLifecycleOwner) { details ->
            safeNavigate(
                findNavController(),
                LoanPaymentPreviewDirections.creditFinalPage(
                    details, args.paymentMethod, "review_page"
                )
            )
        }

        viewModel.errorEvent.observe(viewLifecycleOwner) { details ->
            showGeneralError(details)
        }

        viewModel.loadingLiveData.observe(viewLifecycleOwner) {
            // A null loading value counts as not loading.
            showLoading(it == true)
        }

        viewModel.dwLoanInitEvent.observe(viewLifecycleOwner) {
            handleDwInitResponse(it)
        }
    }

    private fun handleDwInitResponse(response: DWLoanPaymentInitResponse) {
        // Without a remaining timeout the response is ignored and nothing navigates.
        val remainingTimeout = response.remainingTimeout ?: return
        // A remaining timeout of 5 or less goes to the timeout screen, while 6 or more goes to the
        // operation screen. If the response has no id, the method returns without navigating.
        if (remainingTimeout <= 5) {
            safeNavigate(
                findNavController(),
                LoanPaymentPreviewDirections.dwCashInTimeout(
                    response.id ?: return,
                    WalletOperationType.LOAN_PAYMENTS,
                    args.paymentMethod
                )
            )
        } else {
            // A missing wallet type or display name is passed on as an empty string.
            safeNavigate(
                findNavController(),
                LoanPaymentPreviewDirections.dwLoansOperation(
                    dwLoanPaymentResponse = response,
                    paymentMethod = args.paymentMethod,
                    walletType = args.walletType ?: "",
                    walletDisplayName = args.walletDisplayName ?: ""
                )
            )
        }
    }

    private fun bindLoanPreview(previewResponse: LoanPreviewResponse) {
        // The amount is formatted once and reused both as its own text and inside the confirm
        // label, together with the currency.
        val formattedAmount = FormatUtils.formatNumber(previewResponse.amount)
        binding.e.text = formattedAmount
        binding.a.text = getString(
            StringIds.confirmPaymentAmount, formattedAmount, viewModel.currency
        )
        binding.h.text = FormatUtils.formatNumber(previewResponse.cost)
        // A null loan list shows an empty list. Each row's help tap passes its loan item and the
        // anchor view to the tooltip.
        binding.c.adapter = LoansTransactionsAdapter(previewResponse.loans ?: emptyList()) { loanItem, anchor ->
            onHelpClicked(loanItem, anchor)
        }
    }

    private fun onHelpClicked(loanItem: LoanItem, anchorView: View) {
        // The arrow is aligned to the anchor at its midpoint, and the balloon is bound to this
        // fragment's lifecycle. A loan item without infoMessage shows empty text.
        val mBalloon = Balloon.Builder(requireContext())
            .setBackgroundColorResource(ColorRes2.tooltipBackground)
            .setTextColor(requireContext().getColor(ColorRes2.tooltipText))
            .setArrowSize(resources.getDimensionPixelSize(DimenRes.tooltipSpacing))
            .setPaddingHorizontal(resources.getDimensionPixelSize(DimenRes.tooltipPadding))
            .setMargin(resources.getDimensionPixelSize(DimenRes.tooltipSpacing))
            .setCornerRadius(resources.getDimension(DimenRes.tooltipRadius))
            .setElevation(resources.getDimensionPixelSize(DimenRes.tooltipSpacing))
            .setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
            .setArrowPosition(0.5f)
            .setWidth(resources.getDimensionPixelSize(DimenRes.tooltipWidth))
            .setText(loanItem.infoMessage ?: "")
            .setLifecycleOwner(this@LoanPaymentPreviewFragment)
            .build()
        // Shows the tooltip at the tapped row's help anchor.
        mBalloon.showAlignBottom(anchorView)
    }

    /**
     * Every error popup is logged with the type "popup" and the result code's key as its name.
     */
    private fun logErrorDisplayed(errorName: String) {
        logCreditEvent(
            "error_displayed", bundleOf(
                "error_type" to "popup",
                "error_name" to errorName
            )
        )
    }

    companion object
}
