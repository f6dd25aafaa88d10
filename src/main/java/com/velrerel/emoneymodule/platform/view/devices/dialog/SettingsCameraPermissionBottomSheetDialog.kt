/*
 * Shows a bottom sheet after camera permission is denied, offering close, open settings, or call
 * support. onCreateView inflates the layout, blocks outside-touch dismissal and logs the denial,
 * and onViewCreated wires the three buttons. Close and settings each log an event, dismiss, and
 * post their own fragment result: "dismiss_settings_camera_permission" with an empty bundle, or
 * "settings_camera_permission" = true. The support button only logs and asks the hosting activity
 * to dial, leaving the sheet open. Unlike the allow sheet, this one does not clear isCancelable
 * here.
 */
package com.velrerel.emoneymodule.platform.view.devices.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.setFragmentResult
import app.ids.LayoutIds
import app.res.StyleIds
import app.settings3.StatusTextResolver
import com.velrerel.basemodule.base.platform.view.AbstractBaseActivity
import com.velrerel.basemodule.base.platform.view.BaseEMoneyBottomSheetDialog
import com.velrerel.emoneymodule.databinding.LayoutSettingsCameraPermissionBottomSheetDialogBinding

class SettingsCameraPermissionBottomSheetDialog : BaseEMoneyBottomSheetDialog() {

    companion object {}

    /**
     * Set in onCreateView and read only by setupClickListeners, which runs after it in
     * onViewCreated.
     */
    lateinit var mViewDataBinding: LayoutSettingsCameraPermissionBottomSheetDialogBinding

 
    private fun setupClickListeners() {
        mViewDataBinding.closeImage.setOnClickListener { onExitDenyClicked(it) }
        mViewDataBinding.secondaryButton.setOnClickListener { onOpenSettingsClicked(it) }
        mViewDataBinding.primaryButton.setOnClickListener { onCallSupportClicked(it) }
    }

    private fun onExitDenyClicked(view: View) {
        logEvent("exit_deny_camera_permission", bundleOf())
        dismiss()
        // The empty bundle carries no flag, so the listener can tell this close from the settings
        // choice only by the key.
        setFragmentResult("dismiss_settings_camera_permission", bundleOf())
    }

    private fun onOpenSettingsClicked(view: View) {
        logEvent("open_security_settings", bundleOf())
        dismiss()
        // Dismissal comes first, so the caller opens settings after the sheet is already closing.
        setFragmentResult("settings_camera_permission", bundleOf("settings_camera_permission" to true))
    }

    private fun onCallSupportClicked(view: View) {
        logEvent("call_support_security")
        // Passes null to the activity when the dialog is no longer attached to a context
        (activity as? AbstractBaseActivity)?.dialPhone(
            context?.let {
                // The number is looked up from preferences on each tap rather than cached.
                StatusTextResolver.getSupportPhoneNumber(
                    it, getPreferences()
                )
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, StyleIds.BottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mViewDataBinding = DataBindingUtil.inflate(inflater, LayoutIds.layout_settings_camera_permission_bottom_sheet_dialog, container, false)
        dialog?.setCanceledOnTouchOutside(false)
        // Logged in onCreateView, so it fires again each time the view is recreated, such as after
        // a configuration change.
        logEvent("Deny_camera_permission", bundleOf())
        return mViewDataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
    }
}
