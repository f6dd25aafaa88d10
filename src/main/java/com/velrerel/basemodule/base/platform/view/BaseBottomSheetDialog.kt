package com.velrerel.basemodule.base.platform.view

import android.app.Dialog
import android.widget.ProgressBar
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A bottom sheet that can show a blocking progress dialog over itself while a call runs.
 */
abstract class BaseBottomSheetDialog : BottomSheetDialogFragment() {
    private var loadingDialog: Dialog? = null

    fun showLoading() {
        if (loadingDialog?.isShowing == true) return
        loadingDialog = Dialog(requireContext()).apply {
            setContentView(ProgressBar(context))
            setCancelable(false)
            show()
        }
    }

    fun hideLoading() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    fun dismissLoading() = hideLoading()

    override fun onDestroyView() {
        hideLoading()
        super.onDestroyView()
    }
}
