/*
 * Shows a bottom sheet about out-of-stock cart items, built from the listener and OutOfStock
 * passed to the constructor. With exactly one product, it shows that product's name and image and
 * offers to replace it; otherwise the replace button is hidden. The first matching highlight
 * phrase in the message is coloured. Each button ends by dismissing the sheet, and replace and
 * go-to-invoice call the listener first. The constructor values live only in fields, so a fragment
 * recreated by the system gets the defaults: a listener that does nothing and OutOfStock().
 */
package com.velrerel.cartandcheckout.platform.view

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import app.res.DimenIds
import app.res.ResourceIdTable
import app.resources.LayoutIds
import app.util.ImageLoader
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrerel.cartandcheckout.databinding.LayoutCartOutOfStockDialogBinding
import com.velrerel.talabatbase.core.models.OutOfStock
import com.velrerel.talabatbase.core.models.Product

class OutOfStockBottomSheetDialog(private var listener: OutOfStockInteractionListener = object : OutOfStockInteractionListener {
    override fun replaceProduct(product: Product) {
    }

    override fun goToInvoice() {
    }
}, private var outOfStock: OutOfStock? = OutOfStock()) :
        BottomSheetDialogFragment() {
    private lateinit var binding: LayoutCartOutOfStockDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NORMAL, DimenIds.dialogStyle)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, LayoutIds.cartOutOfStockDialog, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The listener is set before the dialog shows, so the sheet opens fully expanded.
        dialog!!.setOnShowListener {
            expandSheet(it)
        }

        val products = outOfStock?.products
        // The !! throws NullPointerException when outOfStock or its message is null.
        val message = outOfStock?.message!!

        // A null list gives null here, not 1, so it takes the multi-product path.
        if (products?.size == 1) {

            // A null first product leaves the name text null.
            binding.productName.text = products[0]?.name

            products[0]?.image?.let {
                ImageLoader.loadImage(it, binding.productImage)
            }

            // These views are made visible only for a single product; otherwise they keep the
            // layout's own visibility.
            binding.productHeader.visibility = View.VISIBLE
            binding.productName.visibility = View.VISIBLE
            binding.productImage.visibility = View.VISIBLE
        }

        // The plain text set here stays unless a highlight branch below replaces it with spanned
        // text.
        binding.messageText.text = message
        // highlightOne is checked before highlightTwo, and only its first occurrence is coloured.
        // For example, a 5-character phrase found at index 10 is coloured from 10 to 15, with the
        // end exclusive.
        if (message.contains(getString(ResourceIdTable.highlightOne))) {
            val startIndex = message.indexOf(getString(ResourceIdTable.highlightOne))
            val spannableStringBuilder = SpannableString(message)
            // change the color of a portion of the text
            val color = Color.parseColor("#ed6e33")
            val endIndex = startIndex + getString(ResourceIdTable.highlightOne).length
            spannableStringBuilder.setSpan(ForegroundColorSpan(color), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // set the text to the TextView
            binding.messageText.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE)
        } else if (message.contains(getString(ResourceIdTable.highlightTwo))) {
            val startIndex = message.indexOf(getString(ResourceIdTable.highlightTwo))
            val spannableStringBuilder = SpannableString(message)
            // change the color of a portion of the text
            val color = Color.parseColor("#ed6e33")
            val endIndex = startIndex + getString(ResourceIdTable.highlightTwo).length
            spannableStringBuilder.setSpan(ForegroundColorSpan(color), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // set the text to the TextView
            binding.messageText.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE)
        } else {
            binding.messageText.text = message
        }

        // Unlike the ?. check above, this !! throws when the product list is null.
        if (products!!.size == 1) {
            binding.replaceButton.text = getString(ResourceIdTable.replaceProductLabel)
        } else {
            // INVISIBLE hides the button but keeps its space in the layout.
            binding.replaceButton.visibility = View.INVISIBLE
        }
        binding.cancelButton.setOnClickListener(this::onCancelClick)
        binding.replaceButton.setOnClickListener(this::onReplaceProductClick)
        binding.goToInvoiceButton.setOnClickListener(this::onGoToInvoiceClick)

    }

    private fun expandSheet(dialog: DialogInterface) {
        val bottomSheetDialog = dialog as BottomSheetDialog
        // Looks up the material library's sheet container by id; the cast throws if that view is
        // not a FrameLayout.
        val bottomSheet =
                bottomSheetDialog.findViewById<View?>(com.google.android.material.R.id.design_bottom_sheet) as FrameLayout
        val behavior = BottomSheetBehavior.from(bottomSheet)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onReplaceProductClick(view: View) {
        val products = outOfStock?.products
        // Reachable only through the replace button, which is shown only for a single product. A
        // null first product still throws here.
        listener.replaceProduct(products!![0]!!)
        dismiss()
    }

    private fun onGoToInvoiceClick(view: View) {
        // The listener runs before the sheet closes.
        listener.goToInvoice()
        dismiss()
    }
}
