/*
 * Shows a list of coupons in a bottom sheet and reports the net change in selection when the sheet
 * closes. The coupons come as a parcelable list in the arguments, and the one flagged as selected
 * becomes both the starting and the current selection. While the sheet is open, the Compose list
 * only updates the current selection. onDismiss then compares it with the starting one and calls
 * the listener, finishing with onDismissed. Callbacks only arrive if setListener was called before
 * the dismissal.
 */
package com.velrerel.basemodule.composeui.coupons.morecouponsdialog.morecoupons

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.databinding.DataBindingUtil
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.velrerel.basemodule.R
import com.velrerel.basemodule.base.platform.view.BaseBottomSheetDialog
import com.velrerel.basemodule.databinding.MoreCouponsBottomSheetBinding
import com.velrerel.basemodule.models.ui.CouponUiModel
import coupon.couponList

class MoreCouponsBottomSheet : BaseBottomSheetDialog() {
    private lateinit var binding: MoreCouponsBottomSheetBinding
    private var listener: MoreCouponsListener? = null
    private var initialCoupon: CouponUiModel? = null
    private var selectedCoupon: CouponUiModel? = null

    override fun getTheme(): Int {
        return R.style.MoreCouponsBottomSheetTheme
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        configureDialog(dialog)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.more_coupons_bottom_sheet, container, false)
        return binding.root
    }

    /**
     * A coupon whose id differs from the starting one, or any coupon when none was selected at
     * first, fires onCouponSelected. The same id fires nothing: starting id 5 and current id 5
     * gives only onDismissed. A null selection always fires onCouponDeselected, even if nothing
     * was selected at the start.
     */
    override fun onDismiss(dialog: DialogInterface) {
        selectedCoupon?.let {
            if (initialCoupon == null || it.id != initialCoupon?.id) {
                listener?.onCouponSelected(it)
            }
        } ?: run {
            listener?.onCouponDeselected()
        }
        listener?.onDismissed()

        super.onDismiss(dialog)
    }

    @Suppress("DEPRECATION")
    private fun readCouponsFromArguments(): ArrayList<CouponUiModel> {
        // API 33 and up use the typed getter, and older versions use the deprecated one. Missing
        // arguments or a missing key give an empty list.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelableArrayList("coupons_list", CouponUiModel::class.java)
                ?: ArrayList()
        } else {
            arguments?.getParcelableArrayList<CouponUiModel>("coupons_list")
                ?: ArrayList()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val couponsList = readCouponsFromArguments()

        // Only the first coupon flagged as selected counts, and none gives null.
        selectedCoupon = couponsList.find { it.isSelected }
        initialCoupon = selectedCoupon

        binding.a.setOnClickListener {
            dismiss()
        }
        with(binding.b) {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // A missing flag defaults to false.
                val isMarketPlace = arguments?.getBoolean("is_market_place") ?: false
                couponList(
                    coupons = couponsList,
                    isMarketPlace = isMarketPlace,
                    onCouponSelected = { coupon: CouponUiModel ->
                        selectedCoupon = coupon
                    },
                    onCouponDeselected = {
                        selectedCoupon = null
                    }
                )
            }
        }
    }

    fun setListener(listener: MoreCouponsListener) {
        this.listener = listener
    }

    private fun configureDialog(dialog: Dialog) {
        dialog.setCanceledOnTouchOutside(true)
        // Forces the sheet to open fully expanded once it is shown.
        dialog.setOnShowListener { di ->
            (di as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    companion object
}
