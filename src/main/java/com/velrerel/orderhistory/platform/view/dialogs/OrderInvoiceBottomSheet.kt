/*
 * Shows an order's invoice lines in a full-height bottom sheet. onCreate sets the style,
 * onCreateView inflates the data-bound layout, and onViewCreated reads an InvoiceResponse from the
 * arguments under "invoice_response". It then passes that response's invoice list, plus the
 * "currency" argument, to a Compose list hosted inside the layout. The close icon dismisses the
 * sheet.
 */
package com.velrerel.orderhistory.platform.view.dialogs

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.databinding.DataBindingUtil
import com.velrerel.basemodule.base.platform.view.BaseBottomSheetDialog
import com.velrerel.orderhistory.core.data.models.InvoiceResponse
import com.velrerel.orderhistory.databinding.LayoutInvoiceSheetBinding
import app.deliverydate.ui.InvoiceList
import com.velrerel.talabatbase.core.models.Invoice
import resources.LayoutRes
import styles.SimpleRatio

class OrderInvoiceBottomSheet : BaseBottomSheetDialog() {

    private lateinit var binding: LayoutInvoiceSheetBinding
    /**
     * Filled in onViewCreated; stays null when the argument is absent or holds a Parcelable of
     * another type.
     */
    private var invoiceResponse: InvoiceResponse? = null

    private fun setInvoiceContent(items: List<Invoice>) {
        binding.composeView.apply {
            // Ties disposal of the composition to the view tree's lifecycle, so a recreated view
            // builds a fresh composition.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // A missing "currency" argument is passed on as empty text rather than null.
                InvoiceList(
                    invoiceList = items,
                    currency = arguments?.getString("currency").orEmpty()
                )
            }
        }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, SimpleRatio.FullHeight)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Must be assigned here, because onViewCreated and setInvoiceContent read the lateinit
        // binding.
        binding =
            DataBindingUtil.inflate(inflater, LayoutRes.layout_invoice_sheet, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // A tap outside the sheet dismisses it, the same as the close icon.
        dialog?.setCanceledOnTouchOutside(true)

        // Throws IllegalStateException if the sheet was shown without an arguments bundle.
        val bundle = requireArguments()
        // API 33 and up use the typed lookup; older versions use the deprecated untyped call with
        // a safe cast, so a wrong type yields null instead of a ClassCastException.
        invoiceResponse = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getParcelable("invoice_response", InvoiceResponse::class.java)
        } else {
            @Suppress("DEPRECATION")
            bundle.getParcelable<android.os.Parcelable>("invoice_response") as? InvoiceResponse
        }
        // A null response becomes an empty list, so the sheet still opens with no rows.
        setInvoiceContent(invoiceResponse?.invoiceList ?: emptyList())

        binding.iconView.setOnClickListener(::onCloseClick)
    }

    companion object
}
