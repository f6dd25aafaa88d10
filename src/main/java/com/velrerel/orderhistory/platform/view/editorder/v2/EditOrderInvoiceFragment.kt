/*
 * Shows the invoice for an edited order and lets the user choose cash or credit payment, a credit
 * tenure and a coupon before confirming the edit. onCreate reads a SalesCartResponse from the
 * fragment arguments and stores it in EditOrderViewModel; the methods read it back from there, and
 * only salesCartList keeps a local copy of the cart list. onViewCreated checks that response and
 * builds the summary through refreshSummary, which goes on to setupOrdersList and
 * refreshPaymentState. It then starts the LiveData observers and the two compose views. The
 * payment choice is mirrored into view-model state (wallet flag, selected credit, tenure, order
 * price), and the compose views, the confirm flow and the analytics events read that state back.
 */
package com.velrerel.orderhistory.platform.view.editorder.v2

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import resources.LayoutRes
import resources.ViewIds
import app.res.ColorRes2
import app.res.DimenRes
import app.res.DrawableIds
import app.res.ItemIds
import app.res.PluralIds
import app.res.StringIds
import app.selector.SelectionRow
import app.ui.item.ItemList
import app.util.FontSpan
import app.util.FormatUtils
import app.util.ToastUtil
import app.util.setGone
import app.util.setVisible
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.basemodule.composeui.coupons.morecouponsdialog.morecoupons.MoreCouponsBottomSheet
import com.velrerel.basemodule.models.ui.CouponUiModel
import com.velrerel.orderhistory.databinding.FragmentEditOrderInvoiceBinding
import com.velrerel.orderhistory.platform.view.editorder.EditOrderViewModel
import com.velrerel.orderhistory.platform.view.editorder.EditOrderViewModelFactory
import com.velrerel.talabatbase.core.models.Credit
import com.velrerel.talabatbase.core.models.CreditPayment
import com.velrerel.talabatbase.core.models.Instalment
import com.velrerel.talabatbase.core.models.Invoice
import com.velrerel.talabatbase.core.models.Product
import app.cart.utils.toCartProducts
import com.velrerel.talabatbase.core.models.SalesCart
import com.velrerel.talabatbase.core.models.SalesCartResponse
import com.velrerel.talabatbase.core.models.Tenure
import com.velrerel.talabatbase.platform.view.orderinvoiceview.OrderInvoiceAdapter
import app.topbar.InfoRow
import coupon.couponList
import coupons.ui.MessageDialog
import java.util.ArrayList
import app.mappers.InstalmentMapper
import app.mappers.TenureMapper
import app.ui.model.SelectableTitleValueDataModel
import app.ui.model.StepsChartWithTitleValue
import com.velrerel.basemodule.composeui.coupons.morecouponsdialog.morecoupons.MoreCouponsListener
import rating.prompt.CashInMode
import rating.prompt.ReviewPromptPolicy

class EditOrderInvoiceFragment : BaseFragment<EditOrderViewModel, FragmentEditOrderInvoiceBinding>() {
    /**
     * Cart list shown in the orders list. onViewCreated assigns it from the view model's response
     * after the null check, and each new InvoiceEditOrderAdapter receives it.
     */
    private var salesCartList: ArrayList<SalesCart> = arrayListOf()
    /**
     * setupOrdersList creates this again on every refreshSummary call, so it is set only after the
     * first summary refresh.
     */
    private lateinit var ordersAdapter: InvoiceEditOrderAdapter
    /**
     * Only refreshPaymentState sets this to true, for the NotAllowedOrder status; the confirm
     * button then also sends a confirm_edited_order event with error_type Default.
     */
    private var notAllowedOrder = false

    //region ViewModel Initialization

    override fun initViewModel() {
        // Builds EditOrderViewModel through a factory that takes the fragment context, scoped to
        // this fragment.
        viewModel = ViewModelProviders.of(this, EditOrderViewModelFactory(requireContext()))
            .get(EditOrderViewModel::class.java)
    }

    override fun getLayoutId(): Int {
        return LayoutRes.fragment_edit_order_invoice
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are read here, before any view exists, so the view model already holds the
        // sales cart response when onViewCreated checks it.
        loadArguments()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(getString(StringIds.invoice_title), binding.toolbar)
        loadParentOrderProducts()

        // Without a response or its sales carts there is nothing to show, so a short error toast
        // appears and the screen leaves through the activity's back action.
        if (viewModel.getSalesCartResponse() == null || viewModel.getSalesCartResponse()?.salesCarts == null) {
            ToastUtil.showShort(requireContext(), getString(StringIds.general_error))
            activity?.onBackPressed()
            return
        }

        // salesCartList must be set before refreshSummary, because refreshSummary builds the
        // orders adapter from it.
        salesCartList = viewModel.getSalesCartResponse()!!.salesCarts!!
        loadSupplyChains()

        refreshSummary()
        observeViewModel()

        // Requests coupon data with the pre-coupon total (0.0 when missing) and the coupon already
        // chosen on the response.
        viewModel.fetchMelmeVel(
            viewModel.getSalesCartResponse()?.totalPriceBeforeCoupon ?: 0.0,
            viewModel.getSalesCartResponse()?.selectedCouponId
        )
        // The compose views are set up last; they read view-model state that refreshSummary and
        // the payment selection fill in.
        setupCreditView()
        setupCouponWarningView()
    }

    //endregion

    //region Data Loading

    private fun loadParentOrderProducts() {
        // The edit order hands on its selected products; the view model submits them as cart products.
        viewModel.setProducts(
            arguments?.getParcelableArrayList<Product>("invoiceProducts")?.toCartProducts()
                ?: arrayListOf()
        )
        // A missing orderId or arguments bundle falls back to 0. An optional message argument is
        // shown right away.
        viewModel.setParentOrderId(arguments?.getInt("orderId") ?: 0)
        arguments?.getString("message")?.let { showMessage(it) }
    }

    private fun loadSupplyChains() {
        // The offer banner needs three things: more than one shipment, the
        // showApplyOfferOnLastShipment argument set to true, and showDiscountMessage on the
        // response. This line runs only after onViewCreated has rejected a null response.
        if (salesCartList.size > 1 && arguments?.getBoolean("showApplyOfferOnLastShipment") == true && viewModel.getSalesCartResponse()!!.showDiscountMessage)
            binding.applyOfferOnLastShipment.setVisible()
    }

    private fun loadArguments() {
        val response = arguments?.let {
            // The typed getParcelable overload exists from API 33. Older versions use the untyped
            // call with a safe cast, so a value of another type gives null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("salesCartResponse", SalesCartResponse::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable("salesCartResponse") as? SalesCartResponse
            }
        }

        // Save original response for pending cart functionality
        if (response != null && response.selectedCouponId == null) {
            // Only a response without a preselected coupon is stored as the original, and
            // applyPendingCart restores it when the invoice is reset. A null response, or one with
            // a coupon, goes to setCouponId instead, with its coupon id or null.
            viewModel.setOriginalSalesCartResponse(response)
        } else {
            viewModel.setCouponId(response?.selectedCouponId)
        }

        // Stored even when null, so that the null check in onViewCreated sees it.
        viewModel.setSalesCartResponse(response)
    }


    //endregion

    //region View Initialization

    private fun setupOrdersList() {
        // Attaches a new layout manager and adapter on each call, showing the current
        // salesCartList with the stored currency or a fixed fallback currency string.
        binding.ordersRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        ordersAdapter = InvoiceEditOrderAdapter(
            appPreferences?.getCurrency() ?: "\u062c.\u0645", salesCartList
        )
        binding.ordersRecyclerView.adapter = ordersAdapter
    }

    //endregion

    //region ViewModel Setup

    private fun observeViewModel() {
        // The loading state drives the base fragment's showLoading and hideLoading.
        viewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) showLoading() else hideLoading()
        }

        // Both branches call editParentOrder. The notAllowedOrder branch also records the confirm
        // event right away with error_type Default; the normal path records it later in
        // logOrderConfirmed, when the edit result arrives.
        binding.confirmButton.setOnClickListener {
            if (notAllowedOrder) {
                viewModel.editParentOrder()
                // Track even when edit order is called directly for not allowed orders
                trackEvent("confirm_edited_order", Bundle().apply {
                    putString("error_type", "Default")
                    putString("order_id", viewModel.getParentOrderId().toString())
                })
            }
            else viewModel.editParentOrder()
        }

        // The balance is converted to Double for formatting, and the currency label uses the same
        // fallback as the other price fields.
        viewModel.getWalletBalance().observe(viewLifecycleOwner) { balance ->
            binding.walletBalanceText.text = FormatUtils.formatPrice(balance.toDouble())
            binding.walletCurrencyText.text = appPreferences?.getCurrency() ?: "\u062c.\u0645";
        }

        binding.cashButton.setOnClickListener { selectCashPayment() }
        binding.creditButton.setOnClickListener { selectCreditPayment() }

        // Shows the defaulted-credit sheet with the first call-center entry's mobile as
        // hotLineNumber. The sheet is hosted on the activity's fragment manager, which requires
        // the context to be an AppCompatActivity.
        viewModel.getCallCenterNumbersEvent().observe(viewLifecycleOwner) {
            val sheet = CreditEditOrderDefaultedBottomSheet().apply {
                arguments = Bundle().apply { putString("hotLineNumber", it[0].mobile) }
            }
            sheet.show(
                (requireContext() as AppCompatActivity).supportFragmentManager, sheet.tag
            )
        }

        // On success the message is shown, the confirm event is logged, and the back stack is
        // popped up to and including editOrderFragment, which leaves the edit flow.
        viewModel.getEditOrderResult().observe(viewLifecycleOwner) { apiResponse ->
            showMessage(apiResponse.message)
            logOrderConfirmed()
            findNavController().popBackStack(ViewIds.editOrderFragment, true)
        }

        // Failure leaves the edit flow the same way, without a message or logging.
        viewModel.getEditFailureEvent().observe(viewLifecycleOwner) {
            findNavController().popBackStack(ViewIds.editOrderFragment, true)
        }

        // The initial arguments are read again here so that their sales carts can replace those on
        // the current response before the summary is rebuilt.
        viewModel.getApplyInvoiceEvent().observe(viewLifecycleOwner) {
            val initialData: SalesCartResponse? = arguments?.let { bundle ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable("salesCartResponse", SalesCartResponse::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    bundle.getParcelable("salesCartResponse") as? SalesCartResponse
                }
            }

            // The event value picks the branch, but the selection flags are written to the view
            // model's response. Cash is marked selected when the wallet is off and credit when it
            // is on; with the wallet on, the tenures are applied again.
            if ((it as SalesCartResponse?)?.creditResponse?.paymentOptions?.credit != null) {
                viewModel.getSalesCartResponse()?.creditResponse?.paymentOptions?.cash?.apply {
                    isSelected = viewModel.isWalletEnabled().not()
                }
                viewModel.getSalesCartResponse()?.creditResponse?.paymentOptions?.credit?.apply {
                    isSelected = viewModel.isWalletEnabled()
                }
                if (viewModel.isWalletEnabled()) viewModel.applyTenures()
            } else {
                // Without a credit option, all credit selection state is cleared, so the view
                // falls back to cash or invoice only.
                resetCreditSelection()
            }

            // Sales carts are restored from the arguments; if the arguments hold none, salesCarts
            // becomes null.
            viewModel.getSalesCartResponse()!!.salesCarts =
                initialData?.salesCarts
            // refreshSummary runs refreshPaymentState again, which picks cash or credit from the
            // flags just set. For example, with the wallet enabled and status CashAndCredit,
            // cash.isSelected is false, so selectCreditPayment runs.
            refreshSummary()
        }

        // Only a true value resets the coupons and requests coupon data again, with the same total
        // and coupon id as in onViewCreated.
        viewModel.getApplyFailureEvent().observe(viewLifecycleOwner) {
            if (it == true) {
                viewModel.resetCoupons()
                viewModel.fetchMelmeVel(
                    viewModel.getSalesCartResponse()?.totalPriceBeforeCoupon ?: 0.0,
                    viewModel.getSalesCartResponse()?.selectedCouponId
                )
            }
        }

        viewModel.getInvoiceResetEvent().observe(viewLifecycleOwner) {
            applyPendingCart()
        }

        viewModel.getCouponChangeNotAllowedEvent().observe(viewLifecycleOwner) {
            ToastUtil.showShort(requireContext(), getString(StringIds.coupon_change_not_allowed))
        }
    }

    /**
     * Restores the response saved in loadArguments, which exists only when the screen opened
     * without a coupon. The payment flags are set from the wallet flag, as for an applied invoice,
     * before refreshSummary redraws. Without a saved response, validateOrder(true) is called on
     * the view model instead.
     */
    private fun applyPendingCart() {
        val originalResponse = viewModel.getOriginalSalesCartResponse()
        if (originalResponse != null) {
            viewModel.setSalesCartResponse(originalResponse)
            viewModel.getSalesCartResponse()?.creditResponse?.paymentOptions?.cash?.apply {
                isSelected = viewModel.isWalletEnabled().not()
            }
            viewModel.getSalesCartResponse()?.creditResponse?.paymentOptions?.credit?.apply {
                isSelected = viewModel.isWalletEnabled()
            }
            if (viewModel.isWalletEnabled()) viewModel.applyTenures()
            refreshSummary()
        } else {
            viewModel.validateOrder(true)
        }

    }

    //endregion

    //region Payment Selection

    private fun selectCashPayment() {
        // Only CashAndCredit and CashOnly offer cash, so for any other status, such as
        // NotAllowedOrder, a tap does nothing. Both the response and its creditResponse must be
        // non-null here.
        if (viewModel.getSalesCartResponse()!!.creditResponse!!.status != "CashAndCredit" && viewModel.getSalesCartResponse()!!.creditResponse!!.status != "CashOnly") {
            return
        }

        // For these statuses the cash option and its invoice are required; if either is missing,
        // this throws.
        val payment =
            viewModel.getSalesCartResponse()!!.creditResponse!!.paymentOptions!!.cash!!

        with(binding) {
            cashButton.setBackgroundResource(DrawableIds.bg_payment_selected)
            cashButton.setTextColor(Color.WHITE)

            cashButton.setIconResource(DrawableIds.ic_cash_selected)
            creditButton.setBackgroundResource(DrawableIds.bg_payment_unselected)
            creditButton.setTextColor(resources.getColor(ColorRes2.unselected_button_text))

            creditButton.setIconResource(DrawableIds.ic_credit_unselected)

            showInvoices(payment.invoice!!)
            paymentMethodText.text = payment.paymentMethod
            totalPriceText.text = FormatUtils.formatPrice(payment.totalPrice?.toDouble())

            // Choosing cash clears every credit value in the view model, which also empties the
            // credit compose view.
            resetCreditSelection()
            paymentMethodLayout.setVisible()
            layoutCreditPaymentDetails.setGone()

            // Create event bundle
            val eventBundle = Bundle().apply {
                putString("source", "edit_order")
                putString("order_id", viewModel.getParentOrderId().toString())
            }

            // Log the event
            trackEvent("select_cash", eventBundle)
        }
    }

    private fun selectCreditPayment() {
        // With CashAndCredit but no credit option, the message error path below runs instead.
        if (viewModel.getSalesCartResponse()!!.creditResponse!!.status == "CashAndCredit") {
            val payment =
                viewModel.getSalesCartResponse()?.creditResponse?.paymentOptions?.credit
            if (payment != null) {
                with(binding) {

                    creditButton.setBackgroundResource(DrawableIds.bg_payment_selected)
                    creditButton.setTextColor(Color.WHITE)
                    creditButton.setIconResource(DrawableIds.ic_credit_selected)
                    cashButton.setBackgroundResource(DrawableIds.bg_payment_unselected)
                    cashButton.setTextColor(resources.getColor(ColorRes2.unselected_button_text))
                    cashButton.setIconResource(DrawableIds.ic_cash_unselected)

                    showInvoices(payment.invoice!!)
                    paymentMethodText.text = payment.paymentMethod
                    totalPriceText.text = FormatUtils.formatPrice(payment.totalPrice?.toDouble())
                    // The wallet flag marks credit as chosen; logOrderConfirmed and the
                    // apply-invoice handler read it.
                    viewModel.setWalletEnabled(true)

                    paymentMethodLayout.setVisible()
                    // Setting selectedCreditState lets the credit compose view draw this credit's
                    // rows and tenures.
                    setCreditValue(payment)
                    layoutCreditPaymentDetails.setVisible()
                    logSelectCredit()
                }
            } else {
                binding.layoutCreditPaymentDetails.setGone(); binding.errorLayout.setVisible()

                // The text between the first two dashes gets the highlight font, and all dashes
                // are removed. For example, "Pay -here- now" becomes "Pay here now" with the span
                // on indexes 4 to 8. With a single dash, as in "a-b", the span covers "b".
                val fullText = viewModel.getSalesCartResponse()!!.creditResponse!!.message!!
                if (fullText.contains("-")) {
                    val clickableText = fullText.substringAfter("-").substringBefore("-")
                    val fullTextWithoutDashes = fullText.replace("-", "")
                    val startIndex = fullTextWithoutDashes.indexOf(clickableText)
                    val endIndex = startIndex + clickableText.length

                    val spannableString = SpannableString(fullTextWithoutDashes)
                    val fontFamily = ResourcesCompat.getFont(requireContext(), ItemIds.highlight_font)

                    // Apply custom span only to the clickable section
                    spannableString.setSpan(
                        fontFamily?.let {
                            FontSpan(
                                "",
                                it
                            )
                        }, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    binding.errorText.setText(spannableString, TextView.BufferType.SPANNABLE)
                } else {
                    // If no "-" found, use the full text
                    binding.errorText.text = fullText
                }

                // Hide after 8 seconds
                Handler(Looper.getMainLooper()).postDelayed({
                    binding.errorText.text = ""
                    binding.errorLayout.setGone() // Hide the message container
                }, 8000) // 8 second


                // Log the event with bundle
                logCreditError(viewModel.getSalesCartResponse()?.creditResponse?.cashReason ?: "")
            }
            // The CashAndCredit case ends here, so the CashOnly check below never runs for it.
            return
        }

        // CashOnly has no credit at all, so the message is always shown, with the same dash
        // highlighting. Any other status falls through with no change.
        if (viewModel.getSalesCartResponse()!!.creditResponse!!.status == "CashOnly") {
            binding.layoutCreditPaymentDetails.setGone(); binding.errorLayout.setVisible()


            val fullText = viewModel.getSalesCartResponse()!!.creditResponse!!.message!!
            if (fullText.contains("-")) {
                val clickableText = fullText.substringAfter("-").substringBefore("-")
                val fullTextWithoutDashes = fullText.replace("-", "")
                val startIndex = fullTextWithoutDashes.indexOf(clickableText)
                val endIndex = startIndex + clickableText.length

                val spannableString = SpannableString(fullTextWithoutDashes)
                val fontFamily = ResourcesCompat.getFont(requireContext(), ItemIds.highlight_font)

                spannableString.setSpan(
                    fontFamily?.let {
                        FontSpan(
                            "", it
                        )
                    }, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                binding.errorText.setText(spannableString, TextView.BufferType.SPANNABLE)
            } else {
                binding.errorText.text = fullText
            }

            // Clears the message after 8000 ms, as in the branch above.
            Handler(Looper.getMainLooper()).postDelayed({
                binding.errorText.text = ""
                binding.errorLayout.setGone()
            }, 8000)

            // Log the event with bundle
            logCreditError(viewModel.getSalesCartResponse()?.creditResponse?.cashReason ?: "")
        }

    }

//endregion

    //region UI Updates

    private fun resetCreditSelection() {
        // Clears the wallet flag, order price, tenure id, selected tenure and selected credit
        // together, so nothing from an earlier credit choice reaches the confirm or analytics
        // code.
        viewModel.setWalletEnabled(false)
        viewModel.setOrderPrice(null)
        viewModel.setSelectedTenureId(null)
        viewModel.getSelectedTenureState().value = null
        viewModel.selectedCreditState.value = null
    }

    private fun setCreditValue(credit: Credit) {
        viewModel.selectedCreditState.value = credit
    }

    /**
     * Redraws the header fields from the current response, then rebuilds the orders list and the
     * payment section. It runs on view creation, after an applied invoice and after a pending-cart
     * restore.
     */
    private fun refreshSummary() {
        if (!"release".contains("sage")) viewModel.loadWalletBalance()

        viewModel.getSalesCartResponse()?.let { response ->
            with(binding) {
                // The shipment count is the number of sales carts, followed by the shipments
                // string.
                salesCartsCountText.text = "${response.salesCarts?.size} ${getString(StringIds.shipments)}"
                totalPriceText.text = FormatUtils.formatPrice(response.totalPrice?.toDouble())
                totalCurrencyText.text = appPreferences?.getCurrency() ?: "\u062c.\u0645"

                // Delivery fees are shown only when the response carries them.
                response.deliveryFees?.let { deliveryFees ->
                    deliveryFeesEditInvoiceLayout.setVisible()
                    deliveryFeesEditInvoiceLayout.showManagedOnly(
                        deliveryFees,
                        ColorRes2.delivery_fees_text,
                        appPreferences?.getCurrency() ?: "\u062c.\u0645"
                    )
                }
            }
        }
        setupOrdersList()
        refreshPaymentState()
    }

    /**
     * Each call puts a new adapter on the invoice list; the cash, credit, tenure and status paths
     * all send their invoice rows through here.
     */
    private fun showInvoices(invoice: ArrayList<Invoice>) {
        val rvAdapter =
            OrderInvoiceAdapter(
                appPreferences.getCurrency() ?: "\u062c.\u0645"
            )

        binding.invoiceRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.invoiceRecyclerView.adapter = rvAdapter
        rvAdapter.setInvoices(invoice)
    }

    /**
     * Chooses the payment section from creditResponse.status. Without a creditResponse, the method
     * picker and credit details are hidden and the response's own invoice is shown.
     */
    private fun refreshPaymentState() {
        if (viewModel.getSalesCartResponse()!!.creditResponse != null) {
            binding.layoutChoosePaymentMethod.setVisible()
            when (viewModel.getSalesCartResponse()!!.creditResponse!!.status) {
                "CashOnly" -> {
                    // A null or true cash flag counts as selected; only an explicit false shows
                    // the plain invoice instead.
                    if (viewModel.getSalesCartResponse()!!.creditResponse!!.paymentOptions!!.cash!!.isSelected != false) {
                        selectCashPayment()
                        // When showCreditMessage is true and a message exists, the message is
                        // shown without formatting for 8000 ms, unlike the dash-highlighted text
                        // in selectCreditPayment.
                        if (viewModel.getSalesCartResponse()?.creditResponse?.showCreditMessage == true && viewModel.getSalesCartResponse()?.creditResponse?.message != null) {
                            binding.errorLayout.setVisible()
                            binding.errorText.text =
                                viewModel.getSalesCartResponse()?.creditResponse?.message
                            Handler(Looper.getMainLooper()).postDelayed({
                                binding.errorText.text = "" // Clear the error message
                                binding.errorLayout.setGone() // Hide the message container
                            }, 8000)
                        }
                    } else {
                        binding.layoutCreditPaymentDetails.setGone()
                        viewModel.getSalesCartResponse()?.invoice?.let {
                            showInvoices(it)
                        }
                    }
                }

                "CashAndCredit" -> {
                    // Same rule as above: cash unless its flag is explicitly false, which the
                    // apply-invoice handler sets when the wallet is on.
                    if (viewModel.getSalesCartResponse()!!.creditResponse!!.paymentOptions!!.cash!!.isSelected != false) {
                        selectCashPayment()
                    } else {
                        selectCreditPayment()
                    }
                }

                "NotAllowedOrder" -> {
                    // Both buttons are styled as disabled and the confirm button's background
                    // changes. The buttons keep their listeners, but both select methods return
                    // without any change for this status.
                    binding.layoutCreditPaymentDetails.setGone()
                    notAllowedOrder = true
                    binding.confirmButton.setBackgroundResource(ColorRes2.disabled_button)
                    binding.cashButton.setBackgroundResource(DrawableIds.bg_payment_unselected)
                    binding.cashButton.setTextColor(Color.parseColor("#9A9FA9"))

                    binding.cashButton.setIconResource(DrawableIds.ic_cash_disabled)
                    binding.creditButton.setBackgroundResource(DrawableIds.bg_payment_unselected)
                    binding.creditButton.setTextColor(Color.parseColor("#9A9FA9"))

                    binding.creditButton.setIconResource(DrawableIds.ic_credit_disabled)
                    viewModel.getSalesCartResponse()?.invoice?.let {
                        showInvoices(it)
                    }
                }

                else -> {
                    // Any other status shows only the response invoice.
                    binding.layoutCreditPaymentDetails.setGone()
                    viewModel.getSalesCartResponse()?.invoice?.let {
                        showInvoices(it)
                    }
                }
            }
        } else {
            binding.layoutChoosePaymentMethod.setGone()
            binding.layoutCreditPaymentDetails.setGone()
            viewModel.getSalesCartResponse()?.invoice?.let {
                showInvoices(it)
            }
        }
    }


    //endregion

    //region Composible

    private fun setupCreditView() {
        binding.creditComposeView.apply {
            // The composition is disposed with the view tree's lifecycle, so it does not outlive
            // the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Content is drawn only while selectedCreditState holds a credit; setCreditValue
                // sets it and resetCreditSelection clears it.
                if (viewModel.selectedCreditState.value != null) {
                    renderCredit(credit = viewModel.selectedCreditState.value!!)
                }
            }
        }
    }

    @Composable
    fun renderCredit(credit: Credit) {
        // Amount shown on the pay-later row. It starts empty and is filled either by the
        // single-tenure case or by a tenure picked in the selector.
        var dynamicCreditPaymentValue by remember { mutableStateOf("") }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = dimensionResource(DimenRes.section_spacing)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The pay-on-delivery row and its divider appear only when the credit has a
            // payOnDelivery part.
            credit.payOnDelivery?.let { payment ->
                InfoRow(
                    modifier = Modifier.padding(
                        horizontal = dimensionResource(DimenRes.section_spacing)
                    ),
                    title = payment.cashTitle ?: "",
                    value = FormatUtils.formatPrice(payment.amount?.toDouble()),
                    extra = payment.currency ?: "",
                    icon = DrawableIds.ic_pay_on_delivery,
                    iconSize = dimensionResource(DimenRes.info_row_icon_size),
                    spacing = dimensionResource(DimenRes.inner_padding),
                )
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(dimensionResource(DimenRes.divider_padding))
                        .height(dimensionResource(DimenRes.divider_height))
                        .background(
                            color = colorResource(ColorRes2.divider)
                        ),
                )

            }
            credit.payLater?.let { payment ->
                InfoRow(
                    modifier = Modifier.padding(
                        horizontal = dimensionResource(DimenRes.section_spacing)
                    ),
                    title = payment.creditTitle ?: "",
                    value = dynamicCreditPaymentValue,
                    extra = payment.currency ?: "",
                    icon = DrawableIds.ic_pay_later,
                    iconSize = dimensionResource(DimenRes.info_row_icon_size),
                    spacing = dimensionResource(DimenRes.inner_padding),
                )

                // More than one tenure shows the selector, exactly one is selected automatically,
                // and none shows an error.
                if (!payment.tenures.isNullOrEmpty()) {
                    if (payment.tenures!!.size > 1) {
                        renderTenureSelector(payment) { dynamicCreditPaymentValue = it }
                    } else if (payment.tenures!!.size == 1) {
                        payment.tenures!!.first().apply {
                            // The single tenure is stored as the selection without user input. The
                            // tenure id setter receives the credit line id and the order price
                            // receives the initial credit amount, the same values the selector
                            // stores on a pick.
                            viewModel.setSelectedTenureId(payment.creditLineId)
                            viewModel.setOrderPrice(payment.creditInitialAmount)
                            viewModel.getSelectedTenureState().value = this
                            dynamicCreditPaymentValue = FormatUtils.formatPrice(this.tenureAmount)
                            renderTenureDetails(tenure = this)
                        }
                    }
                } else showError("Credit Tenures is Null Or Empty")
            }
        }
    }

    /**
     * Shows the tenure title, a selection row of tenures and, once one is chosen, its details. A
     * pick is matched back to its Tenure by id; if no id matches, the selected tenure becomes null
     * and the callback gets a price formatted from a null amount.
     */
    @Composable
    fun renderTenureSelector(
        payment: CreditPayment, onTenureSelected: (String) -> Unit
    ) {
        Column(
            modifier = Modifier, verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(StringIds.choose_tenure),
                modifier = Modifier.padding(
                    start = dimensionResource(DimenRes.content_horizontal_padding),
                    end = dimensionResource(DimenRes.content_horizontal_padding),
                    top = dimensionResource(DimenRes.inner_padding)
                ),
                style = TextStyle(
                    color = colorResource(ColorRes2.tenure_title_text),
                    fontSize = dimensionResource(DimenRes.tenure_title_text_size).value.sp,
                    fontWeight = FontWeight.W700,
                    fontFamily = FontFamily(Font(ItemIds.tenure_title_font))
                )
            )

            Spacer(Modifier.height(dimensionResource(DimenRes.section_spacing)))

            payment.tenures?.let { tenures ->
                SelectionRow(
                    items = toTenureUiModels(tenures = tenures),
                ) { model ->
                    val tenure = tenures.find {
                        it.tenureId == model.id
                    }
                    viewModel.getSelectedTenureState().value = tenure
                    viewModel.setSelectedTenureId(payment.creditLineId)
                    viewModel.setOrderPrice(payment.creditInitialAmount)
                    onTenureSelected(FormatUtils.formatPrice(tenure?.tenureAmount))
                    // Logged after the state updates above, so the event reads the tenure that was
                    // just picked.
                    logTenureSelected()
                }
            }

            Spacer(Modifier.height(dimensionResource(DimenRes.section_spacing)))

            // Details are drawn from view-model state, so a selection made earlier appears again.
            if (viewModel.getSelectedTenureState().value != null) renderTenureDetails(tenure = viewModel.getSelectedTenureState().value!!)
        }
    }

    /**
     * Shows the instalment box only when there is more than one instalment (three instalments show
     * it, one hides it). It then replaces the invoice list and the total price with the tenure's
     * values.
     */
    @Composable
    private fun renderTenureDetails(tenure: Tenure) {
        AnimatedVisibility(visible = (tenure.installments?.size ?: 0) > 1) {
            renderTenureInstalments(instalments = tenure.installments)
        }
        tenure.invoice?.let { showInvoices(invoice = it) }
        binding.totalPriceText.text = FormatUtils.formatPrice((tenure.totalPrice))
    }

    /**
     * Creates a new TenureMapper for each tenure and casts the result to
     * SelectableTitleValueDataModel, the item type SelectionRow takes here.
     */
    private fun toTenureUiModels(tenures: List<Tenure>) = tenures.map { TenureMapper().map(it) as SelectableTitleValueDataModel }

    //endregion

    //region Coupon Composible

    private fun setupCouponWarningView() {
        binding.couponsComposeView.apply {
            // Uses the same disposal rule as the credit view. It draws the coupon list when
            // coupons exist and a warning dialog when the response carries a coupon warning.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                if (viewModel.getCouponsState().value.isNotEmpty()) {
                    composeCouponListStatic(
                        viewModel.getCouponsState().value,
                    )
                }

                if (viewModel.getSalesCartResponse()?.couponWarning.isNullOrEmpty().not()) {
                    // Dismissing the dialog hides it and clears couponWarning on the response, so
                    // this block is skipped on the next composition.
                    val openDialog = remember { mutableStateOf(true) }

                    MessageDialog.show(
                        title = viewModel.getSalesCartResponse()?.couponWarning,
                        message = viewModel.getSalesCartResponse()?.couponWarningDetails,
                        visible = openDialog.value,
                        onDismissed = {
                            openDialog.value = false
                            viewModel.getSalesCartResponse()?.couponWarning = null
                        }
                    )

                    logCouponExceeded()

                }
            }
        }
    }

    @Composable
    private fun composeCouponListStatic(
        coupons: List<CouponUiModel>,
    ) {
        // Picks and removals from the inline list go to the view model and are logged with source
        // invoice; the more sheet logs the same actions with source more.
        couponList(
            coupons = coupons,
            isMarketPlace = false,
            onCouponSelected = { selectedItem ->
                viewModel.selectCoupon(selectedItem)
                logCouponApplied("invoice", selectedItem)
            },
            onCouponDeselected = {
                viewModel.resetCoupons()
                // Create event bundle for coupon removal
                logCouponRemoved("invoice")
            })
        // The list's more action: the rest of the coupons in the more-coupons sheet.
        if (viewModel.hasMoreThanTwoCoupons()) TextButton(
            onClick = {
                trackMoreCouponsClick()
                showMoreCouponsSheet(viewModel.getCoupons(),
                    onSelectedItem = { selectedItem ->
                        viewModel.selectCoupon(selectedItem)
                        logCouponApplied("more", selectedItem)
                    },
                    onItemDeselected = {
                        viewModel.resetCoupons()
                        logCouponRemoved("more")
                    })
            }
        ) { Text(stringResource(StringIds.more_coupons)) }
    }

    /**
     * Opens the sheet with all coupons, the applied one marked, and forwards its pick and removal
     * callbacks; dismissal does nothing. The sheet is hosted on childFragmentManager.
     */
    private fun showMoreCouponsSheet(
        coupons: List<CouponUiModel>,
        onSelectedItem: (CouponUiModel) -> Unit,
        onItemDeselected: () -> Unit
    ) {
        val moreCouponsBottomSheet = MoreCouponsBottomSheet()

        val bundle = Bundle()
        bundle.putParcelableArrayList("coupons_list", ArrayList(markAppliedCoupons(coupons)))
        moreCouponsBottomSheet.arguments = bundle
        moreCouponsBottomSheet.setListener(object : MoreCouponsListener {
            override fun onCouponSelected(coupon: CouponUiModel) {
                onSelectedItem(coupon)
            }

            override fun onCouponDeselected() {
                onItemDeselected()
            }

            override fun onDismissed() {}
        })
        moreCouponsBottomSheet.show(childFragmentManager, moreCouponsBottomSheet.tag)
    }

    /**
     * Returns copies in which only coupons whose id equals the view model's coupon id are marked
     * selected, so the sheet opens on the applied coupon.
     */
    private fun markAppliedCoupons(coupons: List<CouponUiModel>): List<CouponUiModel> {
        return coupons.map { coupon ->
            val isApplied = coupon.id == viewModel.getCouponId()
            coupon.copy(isSelected = isApplied)
        }
    }

    /**
     * near_expiry is true only for a non-null, non-zero expiresInDays: 3 gives true, while 0 and
     * null give false.
     */
    private fun logCouponApplied( source:String,appliedCoupon: CouponUiModel) {
        trackEvent("coupon_applied", Bundle().apply {
            putString("source", source)
            putString("value", appliedCoupon.value)
            putBoolean("highest_value", appliedCoupon.isMaxValue)
            putBoolean("near_expiry", if (appliedCoupon.expiresInDays != null) appliedCoupon.expiresInDays != 0 else false)
        })
    }

    /**
     * payment_method follows the wallet flag: credit when it is set, cash otherwise. After the
     * event, the review prompt policy is advanced and a location event is logged as ECOM_ORDER
     * with the parent order id.
     */
    private fun logOrderConfirmed() {
        val bundle = Bundle()
        bundle.putString("order_id", viewModel.getParentOrderId().toString())
        if (viewModel.isWalletEnabled()) {
            bundle.putString("payment_method", "credit")
        } else {
            bundle.putString("payment_method", "cash")
        }
        bundle.putInt("coupon_count", viewModel.getCoupons().size)
        bundle.putString("coupon_value", viewModel.getSelectedCouponValue())
        trackEvent("confirm_edited_order", bundle)
        ReviewPromptPolicy(appPreferences).advance()
        logLocationEvent(CashInMode.ECOM_ORDER, viewModel.getParentOrderId().toString())
    }

    private fun trackMoreCouponsClick() {
        trackEvent("more_coupons_clicked", Bundle())
    }

    private fun logCouponExceeded() {
        trackEvent("error_displayed", Bundle().apply {
            putString("module", "invoice")
            putString("error_type", "popup")
            putString("error_name", "coupon_exceeded_invoice")
        })
    }

    private fun logCouponRemoved(source:String) {
        trackEvent("coupon_removed", Bundle().apply {
            putString("source", source)
        })
    }

    /**
     * The defaults give a fresh bundle and error_displayed false; logCreditError passes a bundle
     * that already holds error_type, plus true. The totals come from the default tenure, so
     * without one those fields become the string "null".
     */
    private fun logSelectCredit(eventBundle: Bundle = Bundle(), isErrorDisplayed: Boolean = false ) {
        eventBundle.putString("order_id", viewModel.getParentOrderId().toString())
        eventBundle.putString("min_credit_value", viewModel.getSalesCartResponse()?.creditResponse?.paymentOptions?.credit?.minAllowedCreditAmount)
        eventBundle.putString("cart_total_amount", findDefaultTenure()?.totalPrice.toString())
        eventBundle.putString("credit_amount", findDefaultTenure()?.tenureAmount.toString())
        eventBundle.putString("cash_amount", viewModel.getSalesCartResponse()?.creditResponse?.paymentOptions?.credit?.payOnDelivery?.amount)
        eventBundle.putString("source", "edit_order")
        eventBundle.putBoolean("error_displayed", isErrorDisplayed)
        eventBundle.putString("credit_line_id", viewModel.getSalesCartResponse()?.creditResponse?.paymentOptions?.credit?.payLater?.creditLineId.toString())
        eventBundle.putString("max_allowed_amount", viewModel.getSalesCartResponse()?.creditResponse?.paymentOptions?.credit?.maxAllowedCreditAmount)
        eventBundle.putString("tenure_options", buildTenureOptions())
        trackEvent("select_credit", eventBundle)
    }

    /**
     * Joins the pay-later tenure ids with the default separator, so ids 2 and 5 give "2, 5". With
     * no tenures, the result is an empty string.
     */
    private fun buildTenureOptions(): String {
        val tenures = viewModel.getSalesCartResponse()?.creditResponse?.paymentOptions?.credit?.payLater?.tenures
        return tenures?.map { it.tenureId }?.joinToString() ?: ""
    }

    /**
     * Returns the first pay-later tenure whose isDefaultSelected is true; a null flag counts as
     * false.
     */
    private fun findDefaultTenure(): Tenure? {
        return viewModel.getSalesCartResponse()?.creditResponse?.paymentOptions?.credit?.payLater?.tenures?.find { it.isDefaultSelected ?: false }
    }

    /**
     * Credit errors are reported through the select_credit event, with error_displayed set to true
     * and the cash reason as error_type.
     */
    private fun logCreditError(reason: String) {
        val eventBundle = Bundle().apply {
            putString("error_type", reason)
        }
        logSelectCredit(eventBundle, true);
    }

    /**
     * Reads the tenure the selector has just stored. has_installments is true only for more than
     * one instalment, matching the rule renderTenureDetails uses to show the box.
     */
    private fun logTenureSelected() {
        val eventBundle = Bundle().apply {
            putBoolean("pre_selected", viewModel.getSelectedTenureState().value?.isDefaultSelected ?: false)
            putString("selected_tenure", viewModel.getSelectedTenureState().value?.tenureId.toString())
            putString("tenure_options", buildTenureOptions())
            putString("initial_cost", viewModel.getSelectedTenureState().value?.tenureInterest.toString())
            putString("initial_amount", viewModel.getOrderPrice().toString())
            putBoolean("has_installments", viewModel.getSelectedTenureState().value?.installments?.let { it.size > 1 } ?: false)
        }
        trackEvent("tenure_selected", eventBundle)
    }

    /**
     * Writes the list size into each instalment's totalChartSteps before mapping, so every chart
     * step knows the total: four instalments each get 4. The input objects are changed in place.
     */
    private fun toInstalmentUiModels(instalments: List<Instalment>) =
        instalments.map {
            it.totalChartSteps = instalments.size;
            InstalmentMapper().map(it) as StepsChartWithTitleValue }

    /**
     * Modifiers apply in order, so the outer padding sits outside the rounded background and the
     * inner padding inside it. A null list draws only the empty box.
     */
    @Composable
    fun renderTenureInstalments(instalments: List<Instalment>?) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = dimensionResource(DimenRes.content_horizontal_padding),
                    top = dimensionResource(DimenRes.instalments_box_radius),
                    end = dimensionResource(DimenRes.content_horizontal_padding),
                    bottom = dimensionResource(DimenRes.content_horizontal_padding)
                )
                .background(
                    color = colorResource(ColorRes2.instalments_background),
                    shape = RoundedCornerShape(dimensionResource(DimenRes.instalments_box_radius))
                )
                .padding(dimensionResource(DimenRes.inner_padding)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            instalments?.let {
                Spacer(Modifier.height(dimensionResource(DimenRes.instalments_box_radius)))

                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Image(
                        painter = painterResource(DrawableIds.ic_instalments),
                        contentDescription = null,
                        modifier = Modifier.size(dimensionResource(DimenRes.instalments_icon_size))
                    )

                    Spacer(Modifier.width(dimensionResource(DimenRes.instalments_icon_spacing)))

                    // The header joins the counted plural text for the instalment count with the
                    // plural label for the same count.
                    Text(
                        text = resources.getQuantityString(
                            PluralIds.instalments_count, instalments.size, instalments.size
                        ) + " ${
                            resources.getQuantityString(
                                PluralIds.instalments_label, instalments.size
                            )
                        }", style = TextStyle(
                            color = colorResource(ColorRes2.instalments_header_text),
                            fontSize = dimensionResource(DimenRes.instalments_header_text_size).value.sp,
                            fontWeight = FontWeight.W700,
                            fontFamily = FontFamily(Font(ItemIds.instalments_header_font))
                        )
                    )
                }

                Spacer(Modifier.height(dimensionResource(DimenRes.section_spacing)))
                ItemList(Modifier, toInstalmentUiModels(it))
            }
        }
    }

    //endregion
}
