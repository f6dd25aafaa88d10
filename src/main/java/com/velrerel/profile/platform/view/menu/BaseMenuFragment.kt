/*
 * Base fragment for menu screens. Once the view is created, it calls the subclass's setupContent
 * and then turns taps into actions. Contact taps go through onSectionClicked, which opens the
 * dialer, a Facebook page or WhatsApp and logs a contact_method_selected event. Menu item taps go
 * through handleMenuItemClick, which either follows the item's own URI or switches on its itemId.
 * The language item opens a bottom sheet filled from BaseMenuViewModel.languages, so the view
 * model must be a BaseMenuViewModel and its list must be loaded first.
 */
package com.velrerel.profile.platform.view.menu

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri
import androidx.navigation.fragment.findNavController
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.basemodule.view.changelanguage.ChangeLanguageBottomSheet
import com.velrerel.basemodule.view.changelanguage.ChangeLanguageListener
import app.settings3.FacebookLauncher
import common.ServiceType
import app.menu.ContactAction
import countrylanguage.CountryLanguageUiModel
import app.menu.model.MenuItemModel

abstract class BaseMenuFragment : BaseFragment<BaseViewModel, ViewDataBinding>() {

    abstract fun setupContent()

    /**
     * Every contact event carries source menu_bar, so only channel and is_marketplace vary from
     * tap to tap.
     */
    private fun logContactMethodSelected(channel: String, isMarketplace :Boolean) {

        val bundle = Bundle().apply {
            putString("source", "menu_bar")
            putString("channel", channel)
            putBoolean("is_marketplace", isMarketplace)
        }

        logEvent("contact_method_selected", bundle)
    }

    /**
     * url holds a phone number, a page address or a WhatsApp target, depending on sectionType. The
     * event is logged after the launch call, and for WhatsApp it is still logged when baseActivity
     * is null and nothing opens.
     */
    fun onSectionClicked(isMarketplace :Boolean, url: String, sectionType: ContactAction) {
        when (sectionType) {
            ContactAction.CALL_US -> {
                dialPhone(url)
                logContactMethodSelected("mobile", isMarketplace)
            }

            ContactAction.FACEBOOK -> {
                FacebookLauncher.openFacebookPage(requireContext(), url)
                logContactMethodSelected("facebook", isMarketplace)
            }

            ContactAction.WHATSAPP -> {
                baseActivity?.openWhatsApp(url)
                logContactMethodSelected("whatsapp", isMarketplace)
            }

        }
    }

    protected fun handleMenuItemClick(menuItemModel: MenuItemModel, isMarketplace: Boolean = false) {


        // Loyalty taps are only logged here; they still go on to the navigation below.
        if (menuItemModel.itemId == "LOYALTY") {
            logEvent("ly_menu")
        }

        if (menuItemModel.itemId == "WALLET" && "release".contains("sage", false)) {
            return
        }

        // Items flagged for direct navigation follow destinationURI and never reach the itemId
        // switch. BaseMenuViewModel clears this flag on the LANGUAGES item so that a tap reaches
        // showLanguageSheet.
        if (menuItemModel.isDirectNavigation) {
            navigateToUri(findNavController(), menuItemModel.destinationURI.toUri())
        } else {

            // An itemId without a branch here does nothing.
            when (menuItemModel.itemId) {

                "CREDIT" -> {
                    openService(ServiceType.COMMERCE.code)
                }

                "LANGUAGES" -> {
                    showLanguageSheet()
                }

                "NEW_HELP" -> {
                    // The marketplace flag is sent as a query parameter, e.g. isMarketPlace=true.
                    val destinationUri: String = "myApp://newHelpFragment/ecommerce?isMarketPlace=$isMarketplace"
                    navigateToUri(findNavController(), destinationUri.toUri())
                }
            }

        }
    }

    /**
     * Overload that uses this fragment's own NavController.
     */
    protected fun navigateToUri(uirString: String) {
        navigateToUri(findNavController(), uirString.toUri())
    }

    protected fun navigateToNotifications() {
        navigateToUri(findNavController(), "myApp://notificationFragment".toUri())
    }

    /**
     * The listener saves the chosen language through the view model and then recreates the
     * activity. The languages are copied into an ArrayList because putParcelableArrayList requires
     * one.
     */
    private fun showLanguageSheet() {
        val changeLanguageBottomSheet = ChangeLanguageBottomSheet().apply {
            setChangeLanguageListener(object : ChangeLanguageListener {

                override fun onLanguageChanged(language: CountryLanguageUiModel) {
                    (this@BaseMenuFragment.getViewModel() as BaseMenuViewModel).onLanguageSelected(language)
                    this@BaseMenuFragment.recreateActivity()
                }
            })
            arguments = Bundle().apply {
                putParcelableArrayList(
                    "Languages_list",
                    ArrayList((this@BaseMenuFragment.getViewModel() as BaseMenuViewModel).languages)
                )
            }
        }

        // The cast means this throws if the hosting activity is not an AppCompatActivity.
        changeLanguageBottomSheet.show(
            (context as AppCompatActivity).supportFragmentManager, changeLanguageBottomSheet.tag
        )
    }

    /**
     * setupContent runs only after the base class has finished its own view setup.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupContent()
    }
}
