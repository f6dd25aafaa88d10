// Stand-in for com.google.android.material (Google-only AAR): a DialogFragment shown in a BottomSheetDialog.
package com.google.android.material.bottomsheet

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AppCompatDialogFragment

open class BottomSheetDialogFragment : AppCompatDialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = BottomSheetDialog(requireContext(), theme)

    /** DialogFragment's styles, reachable through this class as they are on the real (Java) one. */
    companion object {
        const val STYLE_NORMAL = androidx.fragment.app.DialogFragment.STYLE_NORMAL
    }
}
