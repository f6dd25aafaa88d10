/*
 * Shows a bottom sheet asking the user to allow camera access, with its title and body taken from
 * navigation arguments. onCreate applies the bottom-sheet style, and onCreateView inflates the
 * binding and makes the sheet non-cancelable. onViewCreated then fills the texts and wires the
 * single button. That button pops the back stack and posts the fragment result
 * "allow_camera_permission_next" = true, which is the only result this sheet sends.
 */
package com.velrerel.emoneymodule.platform.view.devices.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ids.LayoutIds
import app.res.StyleIds
import com.velrerel.basemodule.base.platform.view.BaseEMoneyBottomSheetDialog
import com.velrerel.emoneymodule.databinding.LayoutCameraPermissionBottomSheetDialogBinding

class CameraPermissionBottomSheetDialog : BaseEMoneyBottomSheetDialog() {

    companion object

    private val args: CameraPermissionBottomSheetDialogArgs by navArgs()

    /**
     * Assigned in onCreateView, so any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mViewDataBinding: LayoutCameraPermissionBottomSheetDialogBinding


    private fun bindArgsToViews() {
        // A null or blank argument leaves the layout's default text in place, so passing only
        // details still keeps a title.
        args.message?.takeIf { it.isNotBlank() }?.let {
            mViewDataBinding.titleText.text= args.message
        }
        args.details?.takeIf { it.isNotBlank() }?.let {
            mViewDataBinding.messageText.text= args.details
        }
    }

    private fun setupClickListeners() {
        mViewDataBinding.button.setOnClickListener { onAllowClicked(it) }
    }




    private fun onAllowClicked(view: View) {
        findNavController().navigateUp()

        // The result key and the bundle key are the same string, and the value is always true,
        // since the sheet has no deny path.
        setFragmentResult("allow_camera_permission_next", bundleOf("allow_camera_permission_next" to true))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, StyleIds.BottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mViewDataBinding = DataBindingUtil.inflate(inflater, LayoutIds.layout_camera_permission_bottom_sheet_dialog, container, false)
        dialog?.setCanceledOnTouchOutside(false)
        // Together with the outside-touch flag above, this also blocks the back press, so the
        // button is the only way out.
        isCancelable = false
        return mViewDataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindArgsToViews()
        setupClickListeners()
    }
}
