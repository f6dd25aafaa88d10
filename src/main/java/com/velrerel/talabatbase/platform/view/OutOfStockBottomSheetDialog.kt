/*
 * Shows a bottom sheet for the product passed in the fragment arguments under "product". onCreate
 * stores the product, onCreateView inflates the data-binding layout, and onViewCreated fills in
 * the name and image, wires the three buttons and colors a phrase in the title. Close and cancel
 * only dismiss the sheet. Confirm dismisses it and then deep-links to the similar products screen
 * for the stored product's id.
 */
package com.velrerel.talabatbase.platform.view

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrerel.basemodule.databinding.LayoutOutOfStockDialogBinding
import com.velrerel.talabatbase.core.models.Product
import app.res.DimenIds
import app.res.LayoutIds
import app.res.ResourceIdTable
import app.util.ImageLoader

class OutOfStockBottomSheetDialog : BottomSheetDialogFragment() {

    private lateinit var binding: LayoutOutOfStockDialogBinding
    /**
     * Stays null when there are no arguments or no "product" entry; then the layout's default text
     * and image are kept and confirm only closes the sheet.
     */
    private var product: Product? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, DimenIds.outOfStockStyle)
        arguments?.let {
            product = it.getParcelable("product")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The lateinit binding is assigned here, so onViewCreated depends on onCreateView having
        // run first.
        binding = DataBindingUtil.inflate(
            inflater, LayoutIds.outOfStockDialog, container, false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        product?.let {
            binding.messageText.text = it.name!!
            it.image?.let { image -> ImageLoader.loadImage(image , binding.imageImv) }
        }
        binding.dismissIcon.setOnClickListener(::onCloseClicked)
        binding.cancelButton.setOnClickListener(::onDismissClicked)
        binding.confirmButton.setOnClickListener(::onSimilarProductsClicked)
        val titleTv = binding.titleText.text
        val titleStr = getString(ResourceIdTable.highlightedPhrase)
        // Highlight the phrase inside the title text
        if (titleTv.contains(titleStr)) {
            val startValuesIndex = titleTv.indexOf(titleStr)
            val spannable = SpannableString(titleTv)
            spannable.setSpan(
                ForegroundColorSpan(Color.parseColor("#ed6e33")),
                startValuesIndex,
                startValuesIndex + getString(ResourceIdTable.highlightedPhrase).length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.titleText.setText(spannable, TextView.BufferType.SPANNABLE)
        }

    }

    private fun onCloseClicked(view: View) {
        this.dismiss()
    }

    private fun onDismissClicked(view: View) {
        this.dismiss()
    }

    private fun onSimilarProductsClicked(view: View) {

        this.dismiss()

        // The dismiss call comes before this check, so the sheet closes even without a product;
        // navigation needs the product's id.
        val current = product ?: return
        val uri: Uri = Uri.parse("myApp://similarProductsFragment/" + current.id)
        val navController : NavController = findNavController()


        navController.navigate(uri)

    }

    companion object {

    }


}
