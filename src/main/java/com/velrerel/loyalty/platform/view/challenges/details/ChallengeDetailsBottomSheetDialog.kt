/*
 * Bottom sheet that shows one challenge's multiply amount, points unit, end date, description and
 * image, with close and confirm buttons. The view is inflated through data binding in
 * onCreateView, filled in onViewCreated, and expanded fully once the dialog is shown. Both buttons
 * notify the optional ChallengeActionsListener first and then dismiss the sheet.
 */
package com.velrerel.loyalty.platform.view.challenges.details

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import app.res.DimenIds
import app.res.ResourceIdTable
import app.resources.ids.LayoutIds
import app.loyalty.challenge.ChallengeImageBinder
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrerel.loyalty.core.data.model.Challenge
import com.velrerel.loyalty.databinding.LayoutChallengeDetailsDialogBinding
import app.util.FormatUtils

class ChallengeDetailsBottomSheetDialog(
    private var challenge: Challenge,
    private var currency: String,
    private var isArabic: Boolean,
) : BottomSheetDialogFragment() {

    private lateinit var mViewDataBinding: LayoutChallengeDetailsDialogBinding

    /**
     * This listener is optional: when it is never set, both buttons still dismiss the sheet but
     * notify no one.
     */
    private var actionsListener: ChallengeActionsListener? = null

    fun setActionsListener(challengeActionsListener: ChallengeActionsListener) {
        this.actionsListener = challengeActionsListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate, before the dialog is created, so that it applies to the
        // dialog.
        setStyle(STYLE_NORMAL, DimenIds.bottomSheetStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment adds the returned root itself. This
        // assignment must run before onViewCreated, which reads the lateinit binding.
        mViewDataBinding = DataBindingUtil.inflate(
            inflater,
            LayoutIds.layoutChallengeDetailsDialog,
            container,
            false
        )
        return mViewDataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val dialog = dialog
        if (dialog != null) {
            // Expansion is deferred to the show listener, so setupBottomSheet runs after the
            // dialog is already displayed.
            dialog.setOnShowListener {
                setupBottomSheet(it)
            }
        }
        // The text fields are filled only while the fragment has a context; otherwise they keep
        // their layout values.
        context?.let {
            mViewDataBinding.multiplyAmountTv.text = challenge.multiplyAmount
            mViewDataBinding.pointsUnitTv.text = requireContext().getString(challenge.getPointsUnitRes(isArabic))
            // The text is the label, one space from FormatUtils, then activeTo formatted by
            // formatDateSlashes.
            mViewDataBinding.activeToTv.text =
                it.getString(ResourceIdTable.activeToLabel) + FormatUtils.getSpace() + FormatUtils.formatDateSlashes(challenge.activeTo)
            mViewDataBinding.descriptionTv.text = ChallengeImageBinder.buildChallengeDescription(challenge, it, currency, isArabic)
            val img = mViewDataBinding.imgChallenge
            ChallengeImageBinder.bindChallengeImage(challenge, img)
        }
        mViewDataBinding.closeBtn.setOnClickListener { onCloseClick() }
        mViewDataBinding.confirmBtn.setOnClickListener { onConfirmClick() }
    }

    private fun setupBottomSheet(it: DialogInterface) {
        val bottomSheetDialog = it as BottomSheetDialog
        val bottomSheet =
            bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                    as FrameLayout
        // STATE_EXPANDED opens the sheet at full height instead of its collapsed peek height.
        BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun onCloseClick() {
        actionsListener?.onClose()
        dismiss()
    }

    private fun onConfirmClick() {
        actionsListener?.onConfirm()
        dismiss()
    }

}
