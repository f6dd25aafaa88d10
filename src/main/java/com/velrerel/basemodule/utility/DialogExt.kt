/*
 * Shows a MaterialDialog error popup from a fragment, fills it from a GeneralEMoneyErrorResponse,
 * and turns up to two of its actions into buttons. showGeneralErrorPopup builds the dialog and
 * binds the title, details, icon, support row and close button, then passes each action to
 * bindErrorButton, which decides whether the button shows and wires its click. A click goes to
 * onErrorActionClick, which dismisses the dialog, passes the action type to the caller's callback,
 * and then runs the built-in navigation for that type. navigateBackOrHome is the shared fallback:
 * it pops to ewalletHomeFragment or, failing that, to R.id.home.
 */
package com.velrerel.basemodule.utility

import android.app.Dialog
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.findNavController
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.afollestad.materialdialogs.customview.customView
import com.velrerel.basemodule.R
import com.velrerel.basemodule.base.platform.view.AbstractBaseActivity
import com.velrerel.basemodule.base.platform.view.BaseDialogFragment
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.basemodule.models.emoney.ErrorAction
import com.velrerel.basemodule.models.emoney.ErrorActionType
import com.velrerel.basemodule.models.emoney.GeneralEMoneyErrorResponse
import features.AppFeatures
import app.printer.state.TypedRange
import app.settings3.StatusTextResolver
import app.util.gone
import app.util.visible

private fun bindErrorButton(
    fragment: Fragment,
    button: Button?,
    action: ErrorAction?,
    dialog: Dialog,
    onActionClick: ((ErrorActionType) -> Unit)?,
) {
    // An action with no text hides the button. A CALL_CENTER action is also hidden while the call
    // center feature is enabled, even if it has text.
    if (action?.text == null) {
        button?.gone()
    } else if (action.type == ErrorActionType.CALL_CENTER.value && AppFeatures.isCallCenterEnabled()) {
        button?.gone()
    } else {
        button?.visible()
        button?.text = action.text
        button?.setOnClickListener {
            onErrorActionClick(dialog, onActionClick, action, fragment, it)
        }
    }
}

private fun onErrorActionClick(
    dialog: Dialog,
    onActionClick: ((ErrorActionType) -> Unit)?,
    action: ErrorAction,
    fragment: Fragment,
    view: View,
) {
    // Dismissing first runs the dialog's onDismiss callback before any navigation, and the
    // isShowing check avoids a second dismiss.
    if (dialog.isShowing) dialog.dismiss()
    // The caller's callback runs for every type, including CUSTOM, and always runs before the
    // built-in handling below.
    onActionClick?.invoke(ErrorActionType.fromValue(action.type))
    when (ErrorActionType.fromValue(action.type)) {
        ErrorActionType.CASHIN -> {
            val navController = fragment.findNavController()
            val uri = "myApp://eMoneyCashInOptionsFragment".toUri()
            // Navigation happens only when the graph declares the deep link, because
            // NavController.navigate(Uri) throws for a link it cannot match. If there is no match,
            // the click only closes the dialog.
            if (navController.graph.hasDeepLink(uri)) {
                navController.navigate(uri)
            }
        }

        ErrorActionType.BACK_TO_WALLET_TRANSFER_AMOUNT -> {
            fragment.findNavController().popBackStack(R.id.walletTransferAmountFragment, false)
        }

        ErrorActionType.RETURN_TO_CONFIRMATION_METHOD -> {}
        ErrorActionType.BACK_TO_BRANDS -> {
            // popBackStack returns false when ewalletBrandsFragment is not on the back stack. Only
            // in that case does it fall back to home.
            if (!fragment.findNavController().popBackStack(R.id.ewalletBrandsFragment, false))
                navigateBackOrHome(fragment)
        }

        ErrorActionType.BACK_TO_REFERENCE_INPUT -> {
            fragment.findNavController().popBackStack(R.id.eWalletReferenceInputFragment, false)
        }

        ErrorActionType.CREDIT_PAGE -> {
            val didPopBack =
                fragment.findNavController().popBackStack(R.id.moneyPocketsFragment, false)

            // If moneyPocketsFragment is not on the back stack, the loans invoice deep link is
            // tried instead, and again only if the graph has it.
            if (!didPopBack) {
                val navController = fragment.findNavController()
                val uri = "myApp://loansFragmentV2/invoice".toUri()

                if (navController.graph.hasDeepLink(uri))
                    navController.navigate(uri)
            }

        }

        ErrorActionType.BACK -> {
            // This acts like a system back press. If the fragment is detached from its activity,
            // nothing happens.
            fragment.activity?.onBackPressedDispatcher?.onBackPressed()
        }

        ErrorActionType.BACK_TO_DW_REFERENCE_INPUT -> {
            fragment.findNavController()
                .popBackStack(R.id.dwReferenceInputFragment, false)
        }

        ErrorActionType.OPEN_HOME_PAGE -> {
            navigateBackOrHome(fragment)
        }

        ErrorActionType.DISMISS_ONLY, ErrorActionType.CUSTOM -> {
            // no-op; dialog is already dismissed
        }

        ErrorActionType.EXIT_CASH_IN -> {
            // Unlike the other pops, this one is inclusive, so cashInFragment itself is removed as
            // well.
            fragment.findNavController().popBackStack(R.id.cashInFragment, true)
        }

        ErrorActionType.CALL_CENTER -> {
            // The when is not exhaustive, so any fragment that is neither base type ignores the
            // call.
            when (fragment) {
                is BaseFragment<*, *> -> fragment.callPhoneNumber(action.extraData)
                is BaseDialogFragment<*, *> -> fragment.dialPhoneNumber(action.extraData)
            }
        }

        ErrorActionType.GO_TO_KYC_APPLICATION -> {
            // The activity-level controller is preferred, so the KYC link resolves against the
            // activity's graph. The fragment's own controller is used only when the activity is
            // not an AbstractBaseActivity.
            val navController =
                (fragment.activity as? AbstractBaseActivity)?.navController() ?: fragment.findNavController()
            val uri = "myApp://kycApplicationFragment?applicationId=${action.extraData}".toUri()
            if (navController.graph.hasDeepLink(uri)) {
                navController.navigate(uri)
            }
        }
    }
}

/**
 * Tries ewalletHomeFragment on the fragment's controller first. If that fails, it pops the
 * activity controller to R.id.home, but only when the activity reports home on its back stack.
 * Otherwise nothing happens.
 */
private fun navigateBackOrHome(fragment: Fragment) {
    val didPopToHome =
        fragment.findNavController().popBackStack(R.id.ewalletHomeFragment, inclusive = false)

    if (!didPopToHome) {
        (fragment.activity as? AbstractBaseActivity)?.let { activity ->
            if (activity.navigationState().isHomeInBackStack()) {
                activity
                    .navController()
                    .popBackStack(R.id.home, false)
            }
        }
    }
}

/**
 * This must be called while the fragment has a view, since viewLifecycleOwner throws without one.
 * With the defaults, the dialog is not cancelable and has a Back primary action, and onDismiss is
 * the same lambda as onCloseClick.
 */
fun Fragment.showGeneralErrorPopup(
    errorResponse: GeneralEMoneyErrorResponse,
    onActionClick: ((ErrorActionType) -> Unit)? = null,
    @LayoutRes layoutRes: Int = R.layout.dialog_general_error,
    showCloseButton: Boolean = false,
    icon: TypedRange? = null,
    onSupportCall: (() -> Unit)? = null,
    cancelable: Boolean = false,
    onCloseClick: (() -> Unit)? = null,
    onDismiss: (() -> Unit)? = onCloseClick,
    defaultAction: ErrorAction? = ErrorAction(
        text = getString(R.string.back),
        type = ErrorActionType.BACK.value,
    )
) {
    val context = requireContext()

    val dialog = MaterialDialog(context).apply {
        customView(layoutRes, noVerticalPadding = true)
        cornerRadius(12f)
        cancelable(cancelable)
    }

    val titleText = dialog.findViewById<TextView>(R.id.titleText)
    val detailsText = dialog.findViewById<TextView>(R.id.detailsText)
    val iconView = dialog.findViewById<ImageView>(R.id.iconView)
    val primaryButton = dialog.findViewById<Button>(R.id.primaryButton)
    val secondaryButton = dialog.findViewById<Button>(R.id.secondaryButton)
    val supportContainer = dialog.findViewById<View?>(R.id.supportContainer)
    val supportNumberText = dialog.findViewById<TextView?>(R.id.supportNumberText)
    // The number is resolved once, so the text shown and the number called always match.
    val supportNumber = StatusTextResolver.getSupportPhoneNumber(dialog.context)

    if (errorResponse.showSupportNumber == true) {
        supportContainer?.visible()
        supportNumberText?.text = supportNumber

        if (AppFeatures.isCallCenterEnabled()) {
            dialog.findViewById<View>(R.id.supportLabel).gone()
            supportNumberText?.textAlignment = View.TEXT_ALIGNMENT_VIEW_END
        }

        supportContainer?.setOnClickListener {
            onSupportCall?.invoke()
            when (this) {
                is BaseFragment<*, *> -> callPhoneNumber(supportNumber)
                is BaseDialogFragment<*, *> -> dialPhoneNumber(supportNumber)
            }
        }
    }

    // The details view is hidden only for a null or empty message. A blank message still shows it,
    // even though the title logic below treats blank as absent.
    detailsText?.isVisible = !errorResponse.detailsMessage.isNullOrEmpty()

    detailsText?.text = errorResponse.detailsMessage

    // onDismiss defaults to onCloseClick. When both are the same callback, the close button leaves
    // it to dismiss, so it runs only once.
    dialog.onDismiss { onDismiss?.invoke() }
    dialog.findViewById<ImageView?>(R.id.closeButton)?.apply {
        visibility = if (showCloseButton) View.VISIBLE else View.GONE

        setOnClickListener {
            dialog.dismiss()
            if (onDismiss !== onCloseClick) onCloseClick?.invoke()
        }
    }

    // The fields of icon are used as stored: type as the image resource, min as a color resource
    // that falls back to defaultIconColor, and max as a pixel size for both width and height.
    icon?.let {
        iconView?.setImageResource(it.type)
        iconView?.setColorFilter(
            ContextCompat.getColor(
                dialog.context,
                it.min ?: R.color.defaultIconColor
            )
        )
        it.max?.let { newHeight ->
            iconView?.run {
                layoutParams.height = newHeight
                layoutParams.width = newHeight
            }
        }
    }

    // The title is chosen in this order: a non-blank message, then a hidden title when only
    // detailsMessage is non-blank, then the default string. For example, a blank message with the
    // details "Timeout" hides the title and leaves the details as the only text.
    titleText?.text = errorResponse.message?.takeIf { it.isNotBlank() }
        ?: errorResponse.detailsMessage?.takeIf { it.isNotBlank() }?.let {
                titleText.gone()
                ""
            }
        ?: getString(R.string.defaultErrorMessage)

    // With actions null or empty, the primary button uses defaultAction and the secondary button
    // is hidden. With one action, that action is primary. Any actions past index 1 are ignored.
    val primaryAction = errorResponse.actions?.getOrNull(0) ?: defaultAction
    val secondaryAction = errorResponse.actions?.getOrNull(1)

    bindErrorButton(this, primaryButton, primaryAction, dialog, onActionClick)
    bindErrorButton(this, secondaryButton, secondaryAction, dialog, onActionClick)

    // Dismissing when the view is destroyed keeps the dialog from outliving the fragment's view
    // after navigation or a configuration change.
    viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            dialog.dismiss()
        }
    })
    dialog.show()
}
