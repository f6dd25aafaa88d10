/*
 * Shows a warning dialog whose body is the Compose editDialog, hosted in a ComposeView inside the
 * data-bound layout. The base dialog class inflates getLayoutId with getTheme and calls
 * initViewModel. onViewCreated then casts the binding to this layout's type and sets the Compose
 * content. Choosing edit builds a deep-link URI from the navigation arguments and navigates to it.
 */
package com.velrerel.orderhistory.platform.view.orderhistory.dialogs

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.res.DimenIds
import app.ui.edit.editDialog
import com.velrerel.basemodule.base.platform.view.BaseDialogFragment
import com.velrerel.basemodule.base.platform.view.EmptyViewModel
import com.velrerel.orderhistory.databinding.DialogEditOrderWaningBinding
import layout.LayoutRes

internal class EditOrderWaningDialog : BaseDialogFragment<BaseViewModel, ViewDataBinding>() {

    /**
     * These arguments are built lazily from the fragment's arguments through
     * EditOrderWaningDialogArgs.fromBundle, the first time the property is read.
     */
    private val navArgs: EditOrderWaningDialogArgs by navArgs()

    override fun getTheme(): Int = DimenIds.warningDialogTheme
    override fun getLayoutId(): Int = LayoutRes.dialogEditOrderWaning

    override fun initViewModel() {
        // The dialog keeps no state of its own, so EmptyViewModel only meets the base class's
        // view-model requirement.
        viewModel = ViewModelProvider(this).get(EmptyViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding as DialogEditOrderWaningBinding).also { mBinding ->
            mBinding.composeView.apply {
                // The composition is released when the dialog's view tree lifecycle is destroyed,
                // which is not the same moment the fragment itself is destroyed.
                setViewCompositionStrategy(
                    ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
                )
                setContent {
                    editDialog(onEditClicked = ::openEditMPOrder, onDismiss = ::dismiss)
                }
            }
        }
    }

    private fun openEditMPOrder() {
        navigateToUri(
            navController = findNavController(),
            uri = Uri.parse("myApp://editSellerOrderFragment/${navArgs.orderId}/${Uri.encode(navArgs.sellerName)}/${navArgs.isNewOrder}"),
            null
        )
    }

}
