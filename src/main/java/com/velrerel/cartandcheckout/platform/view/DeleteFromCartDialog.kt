/*
 * Shows a bottom sheet asking the user to confirm removing one product from the cart. The product
 * comes parcelled under the "product" argument and is read in onCreate. onCreateView inflates the
 * binding, which onViewCreated then needs in order to fill in the name, the first packing unit and
 * the image, and to wire both buttons. Confirm calls the listener and then dismisses the sheet;
 * cancel only dismisses it.
 */
package com.velrerel.cartandcheckout.platform.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.res.DimenIds
import app.resources.LayoutIds
import app.util.ImageLoader
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrerel.cartandcheckout.databinding.LayoutDeleteFromCartDialogBinding
import com.velrerel.talabatbase.core.models.Product

class DeleteFromCartDialog : BottomSheetDialogFragment() {
    private var product: Product? = null
    /**
     * A plain field set by the caller, not an argument. A fragment recreated by the system starts
     * with it null, and confirm then only closes the sheet.
     */
    var listener: OnDeleteFromCartListener? = null
    private lateinit var binding: LayoutDeleteFromCartDialogBinding

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, DimenIds.bottomSheetStyle)

        // A missing bundle or key leaves product null. onViewCreated then skips the texts and
        // image but still wires the buttons.
        arguments?.run {
            product = getParcelable("product")
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, LayoutIds.deleteFromCartDialog, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        product?.let {
            binding.detailText.text = it.name
            // Shows the first packing unit's name. A null or empty list leaves the text null.
            binding.messageText.text = it.packingUnits?.firstOrNull()?.name

            it.image?.let { image ->
                ImageLoader.loadImage(image, binding.imageImv)
            }
        }

        binding.cancelButton.setOnClickListener(this::onCancelClick)
        binding.confirmButton.setOnClickListener(this::onConfirmClick)
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onConfirmClick(view: View) {
        // The listener runs before the sheet closes. With no listener set, confirm acts just like
        // cancel.
        listener?.onDeleteFromCartClicked()
        dismiss()
    }
}
