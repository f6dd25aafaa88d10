/*
 * Closes out checkout when two orders were placed, then offers the first-order referral flow. In
 * onCreate it registers a back-press callback that returns to the cart. In onViewCreated it
 * removes the ordered products through the cart interactions view model, or clears the whole cart
 * when no product list came in. On a first order it also shows a referral dialog. The referral
 * view model, set in initViewModel and cast back through getViewModel, receives the mobile number
 * from that dialog. Its loading, success and error LiveData then drive the spinner, the dialog's
 * dismissal with a toast, and the dialog's error text.
 */
package com.velrerel.cartandcheckout.platform.view

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.cartandcheckout.databinding.FragmentOrderSuccessWithTwoOrdersBinding
import com.velrerel.cartandcheckout.platform.view.referral.ReferralBottomSheetDialog
import com.velrerel.cartandcheckout.platform.view.referral.ReferralInteractionListener
import com.velrerel.cartandcheckout.platform.view.referral.ReferralViewModel
import com.velrerel.cartandcheckout.platform.view.referral.ReferralViewModelFactory
import com.velrerel.talabatbase.platform.firebaseinteractions.cart.CartFirebaseInteractionsViewModel
import com.velrerel.talabatbase.platform.firebaseinteractions.cart.CartFirebaseInteractionsViewModelFactory
import app.res.ResourceIdTable
import com.velrerel.talabatbase.core.models.CreatedProduct
import m5.LayoutIds
import app.resources.ViewIds
import app.util.ToastUtil

class TwoOrdersSuccessFragment : BaseFragment<BaseViewModel, ViewDataBinding>() {

    /**
     * Set only on a first order; otherwise it stays null, and the success and error observers have
     * no effect.
     */
    private var referralDialog : ReferralBottomSheetDialog? = null
    private lateinit var firebaseInteractionsViewModel: CartFirebaseInteractionsViewModel
    /**
     * Products created by the placed orders, read from the "created_orders_product_ids" argument.
     */
    private var orderProductIds: java.util.ArrayList<CreatedProduct>? = null

    /**
     * When "order_change_status" is true the button goes to the checkout destination; when it is
     * false or missing the button goes back.
     */
    private fun onContinueClicked(v: View) {
        if (arguments?.getBoolean("order_change_status") == true)
            openReferralScreen()
        else
            navigateBack()
    }

    private fun onReferralLoadingChanged(isLoading: Boolean) {
        if (isLoading)
            showLoading()
        else
            hideLoading()
    }

    private fun onReferralSuccess(isSuccess: Boolean) {
        // The toast appears only when a referral dialog was created, after it is dismissed.
        referralDialog?.let {
            it.dismiss()
            ToastUtil.showShort(context, getString(ResourceIdTable.referralSuccessMessage))
        }
    }

    private fun onReferralMobileSet(errorMessage: String?) {
        referralDialog?.showError(errorMessage!!)
    }

    private fun openReferralScreen() {
        val navController = findNavController()
        // Tags the navigation with source "checkout".
        navigate(navController, ViewIds.checkoutDestination, bundleOf("source" to "checkout"))
    }

    private fun initFirebaseViewModel(){
        firebaseInteractionsViewModel = ViewModelProviders.of(this, CartFirebaseInteractionsViewModelFactory(requireContext())).get(
            CartFirebaseInteractionsViewModel::class.java)
    }

    override fun getLayoutId(): Int {
        return LayoutIds.fragment_order_success_with_two_orders
    }

    override fun initViewModel() {
        // This ReferralViewModel is the instance later cast through getViewModel for submitting
        // and observing referrals.
        setViewModel(ViewModelProviders.of(this, ReferralViewModelFactory(requireContext())).get(ReferralViewModel::class.java))
    }

    /** Leaves the placed orders for the cart they came from (or the page before, when no cart is behind). */
    private fun navigateBack() {
        val navController = findNavController()
        // Pops back to the cart and keeps it on screen; popBackStack returns false when the cart
        // is not on the back stack, and then a single pop is done instead.
        if (!navController.popBackStack(com.velrerel.cartandcheckout.R.id.cart_fragment, false)) navController.popBackStack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Enabled from the start, so the system back press always goes through navigateBack;
        // registering with this fragment as owner ties the callback to its lifecycle.
        val callback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                navigateBack()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before the delete or clear call below, which uses the lateinit view model.
        initFirebaseViewModel()
        (getBinding() as FragmentOrderSuccessWithTwoOrdersBinding).actionButton.setOnClickListener {
            onContinueClicked(
                it
            )
        }
        orderProductIds = arguments?.getParcelableArrayList("created_orders_product_ids")
        // For example, two created products mean only those two are deleted; a null or empty list
        // clears the entire cart.
        if (!orderProductIds.isNullOrEmpty()) {
            firebaseInteractionsViewModel.deleteProducts(orderProductIds!!)
        } else {
            firebaseInteractionsViewModel.clearCart()
        }
        getAppPreferences().let {
            if (it.isFirstOrder()) {
                referralDialog = ReferralBottomSheetDialog(object : ReferralInteractionListener {
                    // The number goes to the view model, and the outcome comes back through the
                    // observers registered below.
                    override fun confirmMobile(mobileNumber: String) {
                        (getViewModel() as ReferralViewModel).submitReferral(mobileNumber)
                    }

                    override fun onDialogDismissed() {}
                })
                // The cast requires the host activity to be an AppCompatActivity and throws
                // ClassCastException otherwise.
                val fragmentActivityContext = context as AppCompatActivity
                referralDialog?.show(fragmentActivityContext.supportFragmentManager, referralDialog!!.tag)
            }
        }
        (getViewModel() as ReferralViewModel).loadingLiveData().observe(viewLifecycleOwner, { this.onReferralLoadingChanged(it) })
        (getViewModel() as ReferralViewModel).successEvent.observe(viewLifecycleOwner, { this.onReferralSuccess(it) })
        (getViewModel() as ReferralViewModel).errorMessage.observe(viewLifecycleOwner, { this.onReferralMobileSet(it) })

    }
}
