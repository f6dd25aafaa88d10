/*
 * Modal dialog that shows a prepared spannable message and runs the caller's listener when the
 * title text is tapped, then closes itself. It gets the activity-scoped VoucherViewModel that
 * VoucherFragment also uses, and on dismissal removes every observer this dialog registered on
 * redeemResultEvent.
 */
package com.velrerel.homemodule.platform.view.voucher

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.content.DialogInterface
import android.os.Bundle
import android.text.Spannable
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import com.velrerel.basemodule.base.platform.view.BaseDialogFragment
import com.velrerel.homemodule.databinding.LayoutCouponConfirmationDialogBinding
import resources.LayoutIds

/**
 * text is displayed as given, spans included; confirmListener receives the tapped view.
 */
class VoucherConfirmationDialog(
    private val text: Spannable,
    private val confirmListener: (View) -> Unit
) : BaseDialogFragment<BaseViewModel, ViewDataBinding>() {
    override fun getLayoutId(): Int {
        return LayoutIds.layout_coupon_confirmation_dialog
    }

    /**
     * Init viewModel, shared with the activity
     */
    override fun initViewModel() {
        // With requireActivity() as owner, this returns the same VoucherViewModel instance
        // VoucherFragment holds, because both use the activity as the store.
        setViewModel(
            ViewModelProviders.of(
                requireActivity(),
                VoucherViewModelFactory(requireContext())
            ).get(VoucherViewModel::class.java)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_Dialog_Alert)
        // Back presses and outside touches cannot cancel the dialog, so the title tap is its only
        // exit here.
        isCancelable = false
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (viewModel as VoucherViewModel).redeemResultEvent.removeObservers(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding as LayoutCouponConfirmationDialogBinding).messageText.setText(text, TextView.BufferType.SPANNABLE)
        (binding as LayoutCouponConfirmationDialogBinding).titleText.setOnClickListener {
            // The listener runs before dismiss(), while the dialog is still attached.
            confirmListener.invoke(it)
            dismiss()
        }
    }

}
