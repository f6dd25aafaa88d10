/*
 * Asks the user to confirm deleting a product from an order being edited. The product is read from
 * the "product" argument in onCreate. onViewCreated then fills in its name, packing-unit name and
 * image. The primary button notifies the constructor-supplied listener and dismisses, while the
 * secondary button only dismisses.
 */
package com.velrerel.orderhistory.platform.view.editorder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrerel.orderhistory.databinding.LayoutDeleteFromEditOrderDialogBinding
import com.velrerel.talabatbase.core.models.Product
import app.util.ImageLoader
import layouts.LayoutRes
import styles.SimpleRatio

class DeleteFromEditOrderDialog(
    private var listener: OnDeleteFromEditOrderListener?
) : BottomSheetDialogFragment() {

    private lateinit var binding: LayoutDeleteFromEditOrderDialogBinding
    private var product: Product? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, SimpleRatio.FullHeight)
        if (arguments != null) {
            // Read in onCreate so the product is ready before onViewCreated binds it; a missing
            // key leaves product null.
            product = requireArguments().getParcelable("product")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding =
            DataBindingUtil.inflate(inflater, LayoutRes.layout_delete_from_edit_order_dialog, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // With no product, the texts and image keep their layout defaults, but both buttons are
        // still wired.
        if (product != null) {
            product?.let {
                binding.subtitleText.text = it.name
                // The product must have a packing unit; if it has none, the !! throws a
                // NullPointerException while the view is being set up.
                binding.messageText.text = it.packingUnit!!.name
                // The image loads only when the product has one; otherwise the image view keeps
                // its layout content.
                it.image?.let { image ->
                    ImageLoader.loadImage(image, binding.imageImv)
                }
            }
        }

        binding.secondaryButton.setOnClickListener(::onCancelClick)
        // Here the primary button deletes, and the secondary button cancels.
        binding.primaryButton.setOnClickListener(::onDeleteClick)
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onDeleteClick(view: View) {
        // With a null listener, tapping delete only closes the dialog.
        listener?.onDeleteFromEditOrderClicked()
        dismiss()
    }

    companion object
}
