/*
 * Shows the screen after an order is placed. Each time its view is created, it clears or trims the
 * cart through the cart interactions view model, chosen from the "seller" and
 * "created_orders_product_ids" arguments. It also offers a referral sheet on the first order, and
 * observes the referral view model for loading, success and error states. Continue goes on to
 * checkout when "order_change_status" is true; continue and system back otherwise return to the
 * cart or the previous page. initFirebaseViewModel must run before the cart step, since that step
 * uses the lateinit field.
 */
package com.velrerel.cartandcheckout.platform.view

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import app.res.ResourceIdTable
import app.resources.LayoutIds
import app.resources.ViewIds
import app.util.ToastUtil
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.cartandcheckout.databinding.FragmentOrderSuccessBinding
import com.velrerel.cartandcheckout.platform.view.referral.ReferralBottomSheetDialog
import com.velrerel.cartandcheckout.platform.view.referral.ReferralInteractionListener
import com.velrerel.cartandcheckout.platform.view.referral.ReferralViewModel
import com.velrerel.cartandcheckout.platform.view.referral.ReferralViewModelFactory
import com.velrerel.talabatbase.platform.firebaseinteractions.cart.CartFirebaseInteractionsViewModel
import com.velrerel.talabatbase.core.models.CreatedProduct
import com.velrerel.basemodule.models.SellerInfo
import com.velrerel.talabatbase.platform.firebaseinteractions.cart.CartFirebaseInteractionsViewModelFactory

class OrderSuccessFragment : BaseFragment<BaseViewModel, ViewDataBinding>() {
    /**
     * Holds the "created_orders_product_ids" argument. It stays null when the bundle or key is
     * missing.
     */
    private var createdOrderProductIds: ArrayList<CreatedProduct>? = null
    private lateinit var firebaseInteractionsViewModel: CartFirebaseInteractionsViewModel
    /**
     * Set only when the first-order prompt was shown. The referral observers reach the dialog only
     * through this field.
     */
    private var referralDialog: ReferralBottomSheetDialog? = null

    override fun getLayoutId(): Int = LayoutIds.fragmentOrderSuccess

    /**
     * The referral view model becomes the base fragment's view model. Later code casts
     * getViewModel() to ReferralViewModel, so the two must stay the same type.
     */
    override fun initViewModel() {
        val viewModelFactory = ReferralViewModelFactory(requireContext())
        val referralViewModel = ViewModelProviders.of(this, viewModelFactory).get(ReferralViewModel::class.java)
        setViewModel(referralViewModel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The enabled callback is tied to this fragment's lifecycle, so system back takes the same
        // route as navigateBack while the fragment is active.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                navigateBack()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val fragmentOrderSuccessBinding = getBinding() as FragmentOrderSuccessBinding
        fragmentOrderSuccessBinding.setReferralViewModel(getViewModel() as ReferralViewModel)
        // Must come before the cart step below; reading the lateinit field first would throw
        // UninitializedPropertyAccessException.
        initFirebaseViewModel()

        fragmentOrderSuccessBinding.continueButton.setOnClickListener(this::onContinueClick)
        createdOrderProductIds = arguments?.getParcelableArrayList("created_orders_product_ids")

        // A seller's order (the seller invoice passes its seller) empties that seller's cart. With
        // no ids passed, the whole cart is cleared. Otherwise only the ordered products are
        // deleted, and other cart items stay.
        val seller = arguments?.getParcelable<SellerInfo>("seller")
        // A seller id wins even when ids are passed: a seller of "s1" with ids [a, b] clears only
        // cart "s1". With no seller, ids [] or none clear the whole cart, and ids [a, b] delete
        // just a and b.
        if (seller?.id != null) {
            firebaseInteractionsViewModel.clearCart(seller.id)
        } else if (createdOrderProductIds.isNullOrEmpty()) {
            firebaseInteractionsViewModel.clearCart()
        } else {
            // The !! holds because the branch above has already ruled out null and empty.
            firebaseInteractionsViewModel.deleteProducts(createdOrderProductIds!!)
        }
        val appPreferences = getAppPreferences()
        // Without preferences there is no prompt and the flag is left untouched.
        if (appPreferences != null && appPreferences.isFirstOrder()) {
            val listener = object : ReferralInteractionListener {
                override fun onDialogDismissed() {
                }

                override fun confirmMobile(mobileNumber: String) {
                    (getViewModel() as ReferralViewModel).submitReferral(mobileNumber)
                }
            }

            referralDialog = ReferralBottomSheetDialog(listener)
            // The cast requires the hosting context to be an AppCompatActivity; any other context
            // throws ClassCastException here.
            referralDialog?.show((context as AppCompatActivity).supportFragmentManager, referralDialog?.tag)
            // Asked once: the order just placed was the first, as the next settings will say.
            appPreferences.setFirstOrder(false)
        }
        (getViewModel() as ReferralViewModel).run {
            // Observers use viewLifecycleOwner, so they detach with the view and are added afresh
            // each time it is created.
            loadingLiveData().observe(viewLifecycleOwner) {
                onReferralEnabledChanged(it)
            }
            successEvent.observe(viewLifecycleOwner) {
                onReferralSuccess(it)
            }
            errorMessage.observe(viewLifecycleOwner) {
                onReferralCodeReceived(it)
            }
        }
    }

    private fun onContinueClick(view: View) {
        // Only an explicit true goes to checkout; a missing bundle or key goes back.
        // OrderSuccessFragmentArgs reads the same key.
        if(arguments?.getBoolean("order_change_status") == true){
             navigateToCheckout()
        }else {
            navigateBack()
        }
    }

    private fun navigateToCheckout() {
        // Marks the checkout screen's source as "checkout".
        navigate(findNavController(), ViewIds.checkoutDestination, bundleOf(
            "source" to "checkout"
        ))
    }

    private fun onReferralEnabledChanged(isEnabled: Boolean) {
        if (isEnabled) {
            showLoading()
        } else {
            hideLoading()
        }
    }

    /**
     * With no referral dialog shown, nothing happens. Otherwise the dialog closes and a short
     * toast shows the success message.
     */
    private fun onReferralSuccess(isSuccess: Boolean) {
        referralDialog?.run {
            dismiss()
            // The qualified this is needed because, inside run, plain this is the dialog, not the
            // fragment.
            val referralMessage = this@OrderSuccessFragment.getString(ResourceIdTable.referralSuccessMessage)
            ToastUtil.showShort(this@OrderSuccessFragment.context, referralMessage)
        }

    }

    /**
     * Forwards the view model's error message to the referral dialog, if one is showing; the
     * message is reset to "" once shown, so a view made again does not show it again.
     */
    private fun onReferralCodeReceived(errorMessage: String) {
        // The empty string is the reset value written below, so the emission caused by that reset
        // stops here.
        if (errorMessage.isEmpty()) return
        referralDialog?.run {
            showError(errorMessage)
        }
        (getViewModel() as ReferralViewModel).errorMessage.value = ""
    }

    /** Leaves the placed order for the cart it came from (or the page before, when no cart is behind). */
    private fun navigateBack() {
        val navController = findNavController()
        // With inclusive set to false, popping stops at cart_fragment and leaves the cart showing.
        // If the cart is not on the back stack, popBackStack returns false and one plain pop
        // follows.
        if (!navController.popBackStack(com.velrerel.cartandcheckout.R.id.cart_fragment, false)) navController.popBackStack()
    }

    private fun initFirebaseViewModel() {
        // The factory builds the view model scoped to this fragment, so it lives as long as the
        // fragment does.
        val firebaseViewModelFactory = CartFirebaseInteractionsViewModelFactory(requireContext())
        firebaseInteractionsViewModel = ViewModelProviders.of(this, firebaseViewModelFactory).get(CartFirebaseInteractionsViewModel::class.java)
    }
}
