/*
 * Runs a bottom sheet in which the user picks either the fintech or the ecom wallet and then
 * confirms the choice. Tapping either card restyles both cards, records that wallet's code in
 * selectedWalletType and enables the confirm button. Confirm sends the recorded code to the
 * listener, close sends onClose, and both then dismiss the sheet. The listener comes from
 * setChooseWalletActionsListener. If none is set, the buttons only dismiss.
 */
package com.velrerel.loyalty.platform.view.brinevik.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.res.ColorRes2
import app.res.DimenIds
import res.DrawableRes
import resources.DrawableIds
import app.resources.ids.LayoutIds
import settings.WalletOption
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrerel.loyalty.databinding.LayoutChooseWalletDialogBinding

class ChooseWalletBottomSheetDialog : BottomSheetDialogFragment() {

    private lateinit var mViewDataBinding: LayoutChooseWalletDialogBinding

    /**
     * Stays null until setChooseWalletActionsListener is called, and the safe calls then skip the
     * callbacks.
     */
    private var actionsListener : ChooseWalletActionsListener? = null

    /**
     * Stays empty until a card is tapped. Confirm is only enabled by a card tap, which sets this
     * value.
     */
    private var selectedWalletType : String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set in onCreate, before the dialog is built from it.
        setStyle(STYLE_NORMAL, DimenIds.dialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        mViewDataBinding = DataBindingUtil.inflate(inflater, LayoutIds.layoutChooseWalletDialog, container, false)

        return mViewDataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Forces the sheet fully open when it appears, so the user does not have to drag it up to
        // reach the buttons.
        dialog?.setOnShowListener { dialog ->
            val d = dialog as BottomSheetDialog
            val bottomSheet = d.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
            val behaviour = BottomSheetBehavior.from(bottomSheet)
            behaviour.state = BottomSheetBehavior.STATE_EXPANDED

        }

        // Without a context no card listeners are attached, and neither wallet can be selected.
        context?.let{ ctx ->
            mViewDataBinding.fintechCard.setOnClickListener {
                mViewDataBinding.fintechIcon.setImageResource(DrawableIds.fintechIconSelected)
                mViewDataBinding.fintechText.setTextColor(ContextCompat.getColor(ctx, ColorRes2.colorSelected))
                mViewDataBinding.ecomCard.setBackgroundResource(DrawableRes.unselectedBackground)
                mViewDataBinding.selectedEcomIv.visibility = View.INVISIBLE
                mViewDataBinding.ecomIcon.setImageResource(DrawableIds.ecomIconUnselected)
                mViewDataBinding.ecomText.setTextColor(ContextCompat.getColor(ctx, ColorRes2.colorUnselected))
                mViewDataBinding.fintechCard.setBackgroundResource(DrawableRes.selectedBackground)
                mViewDataBinding.selectedFintechIv.visibility = View.VISIBLE

                // Turning this on together with storing the code keeps a confirm tap tied to a
                // recorded choice.
                mViewDataBinding.confirmButton.isEnabled = true

                selectedWalletType = WalletOption.FINTECH.code()
            }

            mViewDataBinding.ecomCard.setOnClickListener {
                mViewDataBinding.fintechIcon.setImageResource(DrawableIds.fintechIconUnselected)
                mViewDataBinding.fintechText.setTextColor(ContextCompat.getColor(ctx, ColorRes2.colorUnselected))
                mViewDataBinding.ecomCard.setBackgroundResource(DrawableRes.selectedBackground)
                mViewDataBinding.selectedEcomIv.visibility = View.VISIBLE
                mViewDataBinding.ecomIcon.setImageResource(DrawableIds.ecomIconSelected)
                mViewDataBinding.ecomText.setTextColor(ContextCompat.getColor(ctx, ColorRes2.colorSelected))
                mViewDataBinding.fintechCard.setBackgroundResource(DrawableRes.unselectedBackground)
                mViewDataBinding.selectedFintechIv.visibility = View.INVISIBLE
                mViewDataBinding.confirmButton.isEnabled = true
                // A second tap switches the choice, because each card listener resets the other
                // card's look.
                selectedWalletType = WalletOption.ECOM.code()
            }
        }


        mViewDataBinding.closeButton.setOnClickListener {
            actionsListener?.onClose()
            // The callback runs first and the dismiss follows, so the listener sees the event
            // while the sheet is still attached.
            dismiss()
        }

        mViewDataBinding.confirmButton.setOnClickListener {
            actionsListener?.onChoose(selectedWalletType)
            dismiss()
        }
    }

    fun setChooseWalletActionsListener(chooseWalletActionsListener: ChooseWalletActionsListener) {
        actionsListener = chooseWalletActionsListener
    }

}
