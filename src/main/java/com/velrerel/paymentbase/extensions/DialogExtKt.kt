/*
 * Builds and shows an error popup for a fragment from a server error response, then turns up to
 * two server actions into buttons. showGeneralErrorPopup fills the subtitle, description, icon and
 * optional support row, and passes each action to setErrorButtonAction. On click, that helper
 * dismisses the popup, reports the action type, then navigates by that type. The popup is also
 * dismissed when the fragment's view is destroyed.
 */
package com.velrerel.paymentbase.extensions

import android.app.Dialog
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.findNavController
import com.velrerel.basemodule.base.platform.view.BaseDialogFragment
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.basemodule.models.emoney.ErrorAction
import com.velrerel.basemodule.models.emoney.ErrorActionType
import com.velrerel.basemodule.models.emoney.GeneralEMoneyErrorResponse
import com.velrerel.utility.makeGone
import com.velrerel.utility.show
import dialogs.PaymentDialog
import dialogstyle.style
import icons.ErrorIcon
import resources.ColorRes
import resources.Ids
import resources.LayoutRes
import resources.StringRes

fun Fragment.showGeneralErrorPopup(
    errorResponse: GeneralEMoneyErrorResponse,
    onAction: ((ErrorActionType) -> Unit)? = null,
    layoutRes: Int = LayoutRes.dialogGeneralError,
    showCloseButton: Boolean = false,
    icon: ErrorIcon? = null,
    onSupportClick: (() -> Unit)? = null
) {
    val context = requireContext()
    val dialog = PaymentDialog(context)
    dialog.style(layoutRes, dim = true)
    dialog.setCornerRadius(12f)
    dialog.cancelable(false)
    // Lookups are nullable, so a custom layoutRes may omit any id and the step using that view is
    // skipped.
    val tvSubTitle = dialog.findViewById<TextView>(Ids.tvSubTitle)
    val tvDescription = dialog.findViewById<TextView>(Ids.tvDescription)
    val ivIcon = dialog.findViewById<ImageView>(Ids.ivIcon)
    val btnAction1 = dialog.findViewById<Button>(Ids.btnAction1)
    val btnAction2 = dialog.findViewById<Button>(Ids.btnAction2)
    val grpContactUs = dialog.findViewById<Group>(Ids.grpContactUs)
    // The support row is shown only when the flag is exactly true; null or false leave the group
    // as the layout defines it.
    if (errorResponse.showSupportNumber == true) {
        grpContactUs?.show()
        val tvNumber = dialog.findViewById<TextView>(Ids.tvSupportNumber)
        tvNumber?.text = "10000"
        val btnSupport = dialog.findViewById<View>(Ids.viewCallSupport)
        btnSupport?.setOnClickListener {
            onSupportClick?.invoke()
            // onSupportClick runs first; the contact call then depends on the fragment's base
            // type, and other fragments make no call.
            when (this) {
                is BaseFragment -> contactUsByPhone("10000")
                is BaseDialogFragment -> contactUs("10000")
            }
        }
    }
    // Null or empty details hide the description; its text is set either way.
    tvDescription?.visibility =
        if (errorResponse.detailsMessage.isNullOrEmpty()) View.GONE else View.VISIBLE
    tvDescription?.text = errorResponse.detailsMessage
    val btnClose = dialog.findViewById<ImageView>(Ids.imgClose)
    btnClose?.apply {
        visibility = if (showCloseButton) View.VISIBLE else View.GONE
        setOnClickListener { dialog.dismiss() }
    }
    // Fallback for the first button when the response has no first action, so the popup still
    // offers a go-back button.
    val actionUpdate = ErrorAction(
        getString(StringRes.goBack),
        ErrorActionType.BACK.value
    )
    // The icon is applied only when both an icon and the image view exist; the tint falls back to
    // the shared error tint color, and a size sets height and width alike.
    if (icon != null && ivIcon != null) {
        ivIcon.setImageResource(icon.iconRes)
        ivIcon.setColorFilter(
            ContextCompat.getColor(
                dialog.context,
                icon.tint ?: ColorRes.errorIconTint
            )
        )
        icon.size?.let { size ->
            ivIcon.layoutParams.height = size
            ivIcon.layoutParams.width = size
        }
    }
    // Subtitle order: nonblank message; else, when details are nonblank, hide and empty the
    // subtitle since the description shows them; else the generic string. Example: message null,
    // details "Card expired" gives a hidden subtitle and a visible description.
    tvSubTitle?.text = errorResponse.message?.takeIf { it.isNotBlank() }
        ?: errorResponse.detailsMessage?.takeIf { it.isNotBlank() }?.let {
            tvSubTitle?.makeGone()
            ""
        } ?: getString(StringRes.somethingWentWrong)
    setErrorButtonAction(btnAction1, errorResponse.actions?.getOrNull(0) ?: actionUpdate, dialog, onAction)
    // The second button has no fallback, so it is hidden when fewer than two actions arrive.
    setErrorButtonAction(btnAction2, errorResponse.actions?.getOrNull(1), dialog, onAction)
    viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            dialog?.dismiss()
        }
    })
    dialog.show()
}

private fun Fragment.setErrorButtonAction(
    button: Button?,
    action: ErrorAction?,
    dialog: Dialog,
    onAction: ((ErrorActionType) -> Unit)?
) {

    // A null action or null text hides the button; blank but non-null text still shows it.
    if (action?.text == null) {
        button?.makeGone()
        return
    }
    
    button?.show()
    button?.text = action.text
    button?.setOnClickListener {

        // The popup closes before onAction and navigation run; onAction receives every type,
        // including ones the when below ignores.
        if (dialog.isShowing) {
            dialog.dismiss()
        }
        onAction?.invoke(ErrorActionType.from(action.type))

        when (ErrorActionType.from(action.type)) {

            // With inclusive false the named destination stays on top; if it is not in the back
            // stack, popBackStack returns false and nothing is popped.
            ErrorActionType.BACK_TO_REFERENCE_INPUT -> findNavController()
                .popBackStack(Ids.referenceInputFragment, false)

            ErrorActionType.BACK_TO_DW_REFERENCE_INPUT -> findNavController()
                .popBackStack(Ids.dwReferenceInputFragment, false)

            // navigate(Uri) throws when no destination matches, so the deep link is checked
            // against the graph first; without a match the click does nothing more.
            ErrorActionType.CASHIN -> {
                val nav = findNavController()
                val uri = "myApp://eMoneyCashInOptionsFragment".toUri()
                if (nav.graph.hasDeepLink(uri))
                    nav.navigate(uri)
            }


            ErrorActionType.BACK_TO_BRANDS -> {
                val popedTopScreen =
                    findNavController().popBackStack(Ids.brandsFragment, false)
                // Fall back to home when the brands screen is not in the back stack
                if (!popedTopScreen)
                    findNavController().popBackStack(Ids.homeFragment, false)
            }

            ErrorActionType.BACK_TO_WALLET_TRANSFER_AMOUNT ->
                findNavController().popBackStack(Ids.walletTransferAmountFragment, false)

            // Goes through the activity's back dispatcher, so registered back callbacks handle it.
            ErrorActionType.BACK -> {
                activity?.onBackPressedDispatcher?.onBackPressed()
            }

            ErrorActionType.OPEN_HOME_PAGE -> {
                findNavController()
                    .popBackStack(Ids.homeFragment, false)
            }

            // Inclusive true removes the cash-in graph itself, showing whatever lies beneath it.
            ErrorActionType.EXIT_CASH_IN -> {
                findNavController().popBackStack(Ids.cashInGraph, true)
            }

            ErrorActionType.CREDIT_PAGE -> {
                findNavController()
                    .popBackStack(Ids.creditFragment, false)
            }


            else -> return@setOnClickListener
        }
    }
}
