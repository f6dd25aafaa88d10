/*
 * Shows a bottom sheet whose text comes from navigation arguments, with one button that logs a
 * confirmation event carrying the offer id and then pops the back stack. When the dialog is
 * dismissed, it sets a fragment result under a fixed key with the offer position, so the screen
 * below can tell which offer was redeemed. The binding is created in onCreateView, and bindMessage
 * and bindListeners run only from onViewCreated, after it exists.
 */
package com.velrerel.emoneymodule.platform.view.offers.redeemoffer

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import app.res.DimenIds

import com.velrerel.basemodule.base.platform.view.BaseEMoneyBottomSheetDialog
import com.velrerel.emoneymodule.databinding.LayoutEmoneyOfferRedeemedBottomSheetBinding
import com.newrelic.agent.android.instrumentation.Instrumented

@Instrumented
internal class OfferRedeemedBottomSheet : BaseEMoneyBottomSheetDialog() {

    /**
     * Assigned in onCreateView; as a lateinit it throws if read before then.
     */
    lateinit var mViewDataBinding: LayoutEmoneyOfferRedeemedBottomSheetBinding

    private val args: OfferRedeemedBottomSheetArgs by navArgs()

    override fun getTheme(): Int = DimenIds.bottomSheetTheme

    private fun bindListeners() = with(mViewDataBinding) {
        b.setOnClickListener {
            logEvent("OF_confirm_redemption", bundleOf("Offer_id" to args.offerId))
            findNavController().popBackStack()
        }
    }

    private fun bindMessage() = with(mViewDataBinding) {
        e.text = args.message
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        this.mViewDataBinding = LayoutEmoneyOfferRedeemedBottomSheetBinding.inflate(inflater)
        return this.mViewDataBinding.root
    }

    /**
     * The result is set before super.onDismiss, so it is posted while the fragment is still
     * attached, including when the sheet is closed by an outside touch.
     */
    override fun onDismiss(dialog: DialogInterface) {
        setFragmentResult(
            "KEY_OFFER_REDEEMED_DONE",
            bundleOf("offer_position" to args.offerPosition)
        )
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Allows dismissal by touching outside, which goes through onDismiss and still sends the
        // result.
        this.dialog?.setCanceledOnTouchOutside(true)
        logEvent("view_redeem_card", bundleOf())
        this.bindMessage()
        this.bindListeners()
    }
}
