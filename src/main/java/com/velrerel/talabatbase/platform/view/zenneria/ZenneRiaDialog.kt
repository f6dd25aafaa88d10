/*
 * Dialog that offers to start a new order for a seller by removing the oldest cart, drawn with a
 * Compose SellerOrderDialog inside a data-bound layout. Confirming calls the view model's
 * removeOldestCart. Its deletion state toggles the loading indicator, and its closeEvent notifies
 * the listener and then dismisses. Cancelling only logs and dismisses, without calling the
 * listener.
 */
package com.velrerel.talabatbase.platform.view.zenneria

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.ViewModelProvider
import com.velrerel.basemodule.base.platform.view.BaseDialogFragment
import com.velrerel.basemodule.databinding.FragmentEmptyWithComposeViewBinding
import components.SellerOrderDialog
import resources.R

class ZenneRiaDialog : BaseDialogFragment<BaseViewModel, ViewDataBinding>() {

    /**
     * Held only in this field through setListener, not in the arguments, so it stays null unless
     * the host sets it.
     */
    private var listener: ZenneRiaListener? = null
    private var sellerName: String = ""

    companion object {
        private const val SELLER_NAME = "seller_name"

        /**
         * The seller name goes through the arguments bundle so the fragment can read it back in
         * onCreate.
         */
        fun newInstance(sellerName: String): ZenneRiaDialog {
            val args = Bundle().apply {
                putString(SELLER_NAME, sellerName)
            }
            return ZenneRiaDialog().apply {
                arguments = args
            }
        }
    }

    fun setListener(zenneRiaListener: ZenneRiaListener) {
        listener = zenneRiaListener
    }

    override fun getTheme(): Int = R.style.DialogTheme

    override fun getLayoutId(): Int = R.layout.fragment_empty_with_compose_view

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            // A missing key gives an empty seller name.
            sellerName = requireArguments().getString(SELLER_NAME) ?: ""
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        trackEvent("max_cart_limit_popup")

        setupComposeContent()
        observeViewModel()
    }

    override fun initViewModel() {
        viewModel =
            ViewModelProvider(this, ZenneRiaViewModelFactory(requireContext())).get(
                ZenneRiaViewModel::class.java
            )
    }


    private fun setupComposeContent() {
        (binding() as FragmentEmptyWithComposeViewBinding).apply {
            composeView.apply {
                // The composition is disposed together with the view's lifecycle owner.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    SellerOrderDialog(
                        sellerName = sellerName,
                        onNewOrderClicked = ::onNewOrderClicked,
                        onCancelClicked = ::onCancelClicked
                    )
                }
            }
        }
    }

    private fun observeViewModel() {
        (viewModel() as ZenneRiaViewModel).run {
            // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed.
            deletionState().observe(viewLifecycleOwner) { isDeleting ->
                if (isDeleting) {
                    showLoading()
                } else {
                    hideLoading()
                }
            }
            // This fires only after a successful removal; the listener is called before the dialog
            // dismisses.
            closeEvent.observe(viewLifecycleOwner) {
                listener?.onNewOrderClicked()
                dismiss()
            }
        }
    }

    private fun onCancelClicked() {
        trackEvent("cancel_cart_deletion")
        dismiss()
    }

    private fun onNewOrderClicked() {
        // No dismiss happens here: the dialog stays open with loading shown until closeEvent
        // fires, and it remains open if removal fails.
        trackEvent("confirm_cart_deletion")
        (viewModel() as ZenneRiaViewModel).removeOldestCart()
    }
}
