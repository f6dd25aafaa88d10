/*
 * Shows a redeemable reward's details in a bottom sheet and reports the user's choice back to a
 * listener. The caller supplies the redeemable, wallet status, currency and the user's point
 * balance in the constructor, and registers a listener through setActionsListener. onCreateView
 * inflates the data binding, and onViewCreated then fills it with the reward text, image and
 * expiry and sets the redeem button's label and enabled state. Each of the two buttons notifies
 * the listener, if one is set, and then dismisses the sheet.
 */
package com.velrerel.loyalty.platform.view.brinevik.details

import config.RedeemableType
import settings.RewardType
import config.WalletAvailability
import app.util.FormatUtils
import app.util.ImageLoader

import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.databinding.DataBindingUtil

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrerel.loyalty.R
import com.velrerel.loyalty.core.data.model.Redeemable
import com.velrerel.loyalty.databinding.LayoutRedeemableDetailsDialogBinding

class RedeemableDetailsBottomSheetDialog(
    private val redeemable: Redeemable,
    private val walletStatus: Int,
    private val currency: String,
    private val points: Int,
) : BottomSheetDialogFragment() {

    /**
     * Assigned in onCreateView; because it is lateinit, reading it before that throws.
     */
    private lateinit var mViewDataBinding: LayoutRedeemableDetailsDialogBinding

    /**
     * Stays null until setActionsListener is called; button clicks still dismiss the sheet when no
     * listener is set.
     */
    private var actionsListener: RedeemableActionsListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.ActionsDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mViewDataBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.layout_redeemable_details_dialog,
            container,
            false
        )

        return mViewDataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Open the bottom sheet fully expanded once it is shown
        dialog?.setOnShowListener {
            val d = it as BottomSheetDialog
            val bottomSheet =
                d.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as FrameLayout
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        // The text fields are filled only while getContext() returns a context; if it is null they
        // keep their layout defaults, but the button wiring below still runs.
        getContext()?.let { context ->
            mViewDataBinding.offerDetails.text = buildDetailsText(context)
            mViewDataBinding.pointsAmount.text =
                FormatUtils.formatInt(redeemable.reward.points)
            // The expiry line is the expires string, then a space, then activeTo formatted by
            // formatDateSlashes.
            mViewDataBinding.expirationDate.text =
                context.getString(R.string.expires) +
                        FormatUtils.getSpace() +
                        FormatUtils.formatDateSlashes(redeemable.activeTo)
            ImageLoader.loadImage(redeemable.image, mViewDataBinding.imgRedeem)

            // Commerce brinevik always say discount. Others say cashback only when the wallet
            // status is BOTH and the reward is a cashback reward.
            mViewDataBinding.redeem.text =
                if (redeemable.type == RedeemableType.COMMERCE.value) {
                    context.getString(R.string.discount_allowance)
                } else {
                    if (walletStatus == WalletAvailability.BOTH.value() &&
                        redeemable.reward.type == RewardType.CashbackReward.value
                    ) {
                        context.getString(R.string.cashback_allowance)
                    } else
                        context.getString(R.string.discount_allowance)
                }
        }

        mViewDataBinding.cancel.setOnClickListener(::onCloseClicked)
        // The button is enabled only when the balance covers the cost: 500 points against a
        // 500-point reward enables it, and 499 points disables it.
        mViewDataBinding.redeem.isEnabled = points >= redeemable.reward.points
        mViewDataBinding.redeem.setOnClickListener(::onConfirmClicked)
    }

    private fun onCloseClicked(view: View) {
        actionsListener?.onClose()
        dismiss()
    }

    private fun onConfirmClicked(view: View) {
        actionsListener?.onConfirm()
        dismiss()
    }

    /**
     * Free SKU rewards show the reward name; every other type shows the formatted amountValue, a
     * space and the currency, for example the formatted amount followed by " EUR". The
     * you_will_receive prefix and a space go in front, and only the variable part is passed to
     * applyBoldFont to be set in R.font.bold.
     */
    fun buildDetailsText(context: Context): Spannable {
        val text =
            if (redeemable.reward.type ==
                RewardType.FreeSkuReward.value
            )
                redeemable.reward.name
            else
                FormatUtils.formatDouble(redeemable.reward.amountValue) +
                        FormatUtils.getSpace() +
                        currency

        // This uses the fragment's own getString rather than the context passed in, so it needs
        // the fragment to be attached.
        val constText = getString(R.string.you_will_receive)
        val fullText = constText + FormatUtils.getSpace() + text

        return FormatUtils.applyBoldFont(
            context,
            SpannableStringBuilder(fullText),
            fullText,
            arrayListOf(text),
            R.font.bold
        )
    }

    /**
     * Call this before the user taps a button. A later call replaces the earlier listener.
     */
    fun setActionsListener(redeemActionsListener: RedeemableActionsListener) {
        this.actionsListener = redeemActionsListener
    }
}
