/*
 * Shows a bottom sheet that lists sub-payment methods from its navigation arguments and sends the
 * user's choice back to the previous screen as a fragment result. Picking a method closes the
 * sheet first, then posts the chosen method under "select_sub_payment_method_request_key". Viewing
 * the onboarding posts an empty bundle under its own key, and dismissing only closes the sheet.
 * The dialog opens fully expanded and cannot be dragged, but a tap outside still closes it.
 */
package com.velrerel.emoneymodule.platform.view.cashin.banktransfer.selectbank

import app.extensions.createComposeView
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.compose.ui.platform.ComposeView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.velrerel.basemodule.base.platform.view.BaseEMoneyBottomSheetDialog
import com.velrerel.emoneymodule.core.domain.banktransfer.models.SubPaymentMethod
import app.payments.ui.MethodList
import styles.AppStyle

internal class SelectSubPaymentMethodBottomSheet : BaseEMoneyBottomSheetDialog() {
    /**
     * The arguments are read lazily through SelectSubPaymentMethodBottomSheetArgs.fromBundle, so
     * the first access throws if the fragment's arguments have no subPaymentMethods entry.
     */
    val navArgs by navArgs<SelectSubPaymentMethodBottomSheetArgs>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) : ComposeView {
        return createComposeView {
            val args = navArgs
            val subPaymentMethods = args.subPaymentMethods
            val showOnboarding = args.showOnboarding

            // showOnboarding is passed on as isInCreateMode. For a selection, navigateUp runs
            // before setFragmentResult, so the result is posted as this sheet leaves the back
            // stack and the listener on the previous screen receives it.
            MethodList(
                methods = subPaymentMethods,
                isInCreateMode = showOnboarding,
                onMethodSelected = { subPaymentMethod: SubPaymentMethod ->
                    val navController = this.findNavController()
                    navController.navigateUp()
                    setFragmentResult(
                        requestKey = "select_sub_payment_method_request_key",
                        result = bundleOf(
                            "selected_sub_payment_method" to subPaymentMethod
                        )
                    )
                },
                onOnboardingViewed = {
                    setFragmentResult("REQUEST_KEY_PAYMENT_METHOD_ONBOARDING_VIEWED", bundleOf())
                },
                onDismissClicked = {
                    findNavController().navigateUp()
                }
            )
        }
    }

    override fun getTheme(): Int {
        return AppStyle.AppBottomSheetDialogTheme
    }

    /**
     * Expansion is deferred to an on-show listener because the sheet's behavior only takes effect
     * once the dialog is showing.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            configureDialog(this)
        }
    }

    private fun configureDialog(dialog: Dialog) {
        dialog.setOnShowListener {
            expandBottomSheet(it)
        }
    }

    private fun expandBottomSheet(dialog: DialogInterface) {
        // With as?, a dialog that is not a BottomSheetDialog leaves all three settings unapplied
        // instead of throwing.
        val bottomSheetDialog = dialog as? BottomSheetDialog
        bottomSheetDialog?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        // When dragging is off, swiping cannot collapse the sheet, so it can still be closed by a
        // tap outside or by onDismissClicked.
        bottomSheetDialog?.behavior?.isDraggable = false
        bottomSheetDialog?.setCanceledOnTouchOutside(true)

    }
}
