/*
 * Builds the main menu as Compose content hosted in a data-binding fragment: a header showing the
 * user and country, two side-by-side cards, further list rows, an optional contact panel and a
 * version label. After the view is created, optimize starts the MenuViewModel loads and sets the
 * Compose content. The composables then read the view model's current values. Taps lead to URI
 * navigation, a commerce service, a language bottom sheet or a contact channel, and some of them
 * log analytics events. The view model is taken from the activity scope, and onCreate replaces the
 * default back behaviour with closeScreen.
 */
package com.velrerel.profile.platform.view.menu

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.basemodule.models.User
import com.velrerel.basemodule.models.contactus.ContactUsResponse
import com.velrerel.basemodule.view.changelanguage.ChangeLanguageBottomSheet
import com.velrerel.basemodule.view.changelanguage.ChangeLanguageListener
import com.velrerel.profile.databinding.MainMenuFragmentBinding
import app.menu.CompactMenuItem
import app.menu.ContactAction
import app.menu.ContactPanel
import app.menu.MenuHeader
import app.menu.MenuItem
import app.menu.model.MenuHeaderModel
import app.menu.model.MenuItemModel
import app.settings3.FacebookLauncher
import com.velrerel.profile.platform.view.menu.commercemenu.MenuViewModelFactory
import common.ServiceType
import config.FeatureFlags
import designsystem.DesignColors
import designsystem.DesignDimens
import designsystem.DesignFonts
import layouts.LayoutRes
import countrylanguage.CountryLanguageUiModel
import java.util.ArrayList

class MenuFragment : BaseFragment<BaseViewModel, ViewDataBinding>() {

    override fun getLayoutId(): Int = LayoutRes.mainMenuFragment

    @Composable
    fun ContactUsSection(contactInfo: ContactUsResponse) {
        // Each contact action first opens its channel and then logs it. A Facebook tap, for
        // example, opens the page and logs channel "facebook".
        ContactPanel(
            callUs = contactInfo.supportNumber,
            facebook = contactInfo.facebookUrl,
            whatsApp = contactInfo.whatAppNumber,
            onAction = { value, type ->
                when (type) {
                    ContactAction.CALL_US -> {
                        dialPhone(value)
                        logContactMethod("mobile")
                    }
                    ContactAction.FACEBOOK -> {
                        FacebookLauncher.openFacebookPage(requireContext(), value)
                        logContactMethod("facebook")
                    }
                    ContactAction.WHATSAPP -> {
                        // If baseActivity is null, WhatsApp is not opened, but the event on the
                        // next line is still logged.
                        baseActivity?.openWhatsApp(value)
                        logContactMethod("whatsapp")
                    }
                }
            },
        )
    }

    /**
     * The list needs at least two items, because indexes 0 and 1 are read directly. A shorter list
     * throws IndexOutOfBoundsException. With five items, the first two become cards and the other
     * three become rows.
     */
    @Composable
    fun MenuItemsSection(items: List<MenuItemModel>) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    vertical = dimensionResource(DesignDimens.menuVerticalPadding),
                    horizontal = dimensionResource(DesignDimens.edgeSpacing),
                ),
        ) {
            // Card Row
            Row(
                modifier = Modifier
                    .height(IntrinsicSize.Max)
                    .fillMaxWidth(),
            ) {
                CompactMenuItem(
                    menuItemModel = items[0],
                    onMenuItemClick = { openFirstMenuItem(items) },
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight(),
                )

                Spacer(modifier = Modifier.width(dimensionResource(DesignDimens.cardSpacing)))

                CompactMenuItem(
                    menuItemModel = items[1],
                    onMenuItemClick = { openSecondMenuItem(items) },
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight(),
                )
            }

            // Rows
            items.drop(2).forEach { item ->
                MenuItem(menuItemModel = item, onMenuItemClick = { onMenuItemClicked(item) })
            }
        }
    }

    /**
     * Card taps always navigate by the item's destinationURI. They skip the isDirectNavigation
     * check and the loyalty logging that rows go through.
     */
    private fun openFirstMenuItem(items: List<MenuItemModel>) {
        val item = items[0]
        val navController = findNavController()
        val uri = Uri.parse(item.destinationURI)
        navigateToUri(navController, uri)
    }

    private fun openSecondMenuItem(items: List<MenuItemModel>) {
        val item = items[1]
        val navController = findNavController()
        val uri = Uri.parse(item.destinationURI)
        navigateToUri(navController, uri)
    }

    /**
     * The checks run in order. The loyalty event is logged whatever follows. A row with
     * isDirectNavigation set always navigates, even when its itemId is CREDIT or LANGUAGES. An
     * item with an unknown id and no direct navigation does nothing.
     */
    private fun onMenuItemClicked(item: MenuItemModel) {
        // Log loyalty menu click
        if (item.itemId == "LOYALTY") {
            logEvent("ly_menu")
        }

        // Wallet entry does nothing on "sage" builds
        if (item.itemId == "WALLET" && "release".contains("sage"))
            return

        if (item.isDirectNavigation) {
            val navController = findNavController()
            val uri = Uri.parse(item.destinationURI)
            navigateToUri(navController, uri)
        } else if (item.itemId == "CREDIT") {
            openService(ServiceType.COMMERCE.code)
        } else if (item.itemId == "LANGUAGES") {
            showLanguageSheet()
        } else if (item.itemId == "NEW_HELP") {
            val navController = findNavController()
            val uri = Uri.parse("myApp://newHelpFragment")
            navigateToUri(navController, uri)
        }
    }

    @Composable
    fun ProfileCard(user: User?) {
        // notificationCount is fixed at 0 here. The country name and flag come from whatever
        // values the view model holds when this is composed.
        val profileData = MenuHeaderModel(
            retailerName = user?.name,
            marketName = user?.marketName,
            countryName = (viewModel as MenuViewModel).countryName.value,
            countryFlag = (viewModel as MenuViewModel).flagUrl.value,
            notificationCount = 0
        )

        MenuHeader(
            menuHeaderModel = profileData,
            onNotificationsClicked = {
                openNotifications()
            }
        )
    }

    /**
     * Any section whose view model value is null is left out. The weighted spacer takes up the
     * remaining height, so the version label sits at the bottom of the full-size column.
     */
    @Composable
    fun UserHeader(user: User?) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(DesignColors.menuBackground)),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            ProfileCard(user)

            (viewModel as MenuViewModel).visibleItems.value?.let {
                MenuItemsSection(it)
            }

            (viewModel as MenuViewModel).contactInfo.value?.let {
                ContactUsSection(it)
            }

            Spacer(modifier = Modifier.weight(1f))

            Spacer(modifier = Modifier.height(dimensionResource(DesignDimens.versionTopSpacing)))

            val font = FontFamily(Font(DesignFonts.versionFont))
            // The dimension's numeric value is reused as sp, so a 12dp resource becomes 12.sp.
            val dynamicFontSize = dimensionResource(DesignDimens.versionTextSize).value.sp
            Text(
                text = "5.0.2",
                color = colorResource(DesignColors.versionText),
                fontSize = dynamicFontSize,
                fontFamily = font,
            )

            Spacer(modifier = Modifier.height(dimensionResource(DesignDimens.edgeSpacing)))
        }
    }

    /**
     * Once a language is chosen, it is passed to the view model before the activity is recreated.
     * This ordering means the selection is stored before the screen rebuilds.
     */
    private fun showLanguageSheet() {
        val addAddressSheet = ChangeLanguageBottomSheet()
        addAddressSheet.setChangeLanguageListener(object : ChangeLanguageListener {
            override fun onLanguageChanged(language: CountryLanguageUiModel) {
                (viewModel as MenuViewModel).selectLanguage(language)
                recreateActivity()
            }
        })
        val bundle = Bundle()
        val languageOptions = (viewModel as MenuViewModel).languageOptionsEvent.value
        // If languageOptionsEvent has no value yet, a null list is stored under "Languages_list".
        bundle.putParcelableArrayList(
            "Languages_list",
            languageOptions?.let { ArrayList(it) })
        addAddressSheet.arguments = bundle
        addAddressSheet.show(
            (context as AppCompatActivity).supportFragmentManager, addAddressSheet.tag
        )
    }

    private fun openNotifications() {
        val navController = findNavController()
        val uri = Uri.parse("myApp://notificationFragment")
        navigateToUri(navController, uri)
    }

    /**
     * The user is read once, when the view is created, and that same object is passed to
     * UserHeader. The view model loads are started before the content is set.
     */
    private fun optimize() {
        val user = getSession().getCurrentUser()

        (viewModel as MenuViewModel).loadLanguages()
        (viewModel as MenuViewModel).refreshVisibleItems()
        (viewModel as MenuViewModel).loadCurrentCountry()
        // Contact info is requested only for a logged-in session with the feature flag turned off.
        // Otherwise contactInfo stays unloaded and the contact panel is not shown.
        if (getSession().isLoggedIn() && !FeatureFlags.isEnabled()) {
            (viewModel as MenuViewModel).loadContactInfo()
        }
        if (!"release".contains("sage")) {
            (viewModel as MenuViewModel).loadWalletBalance()
            (viewModel as MenuViewModel).loadCreditStatus()
        }

        val composeView = (binding as MainMenuFragmentBinding).composeView
        // The composition is disposed when the view tree's lifecycle owner is destroyed, which
        // ties it to the fragment's view lifecycle rather than to the fragment instance.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

        composeView.setContent {
            UserHeader(user)
        }
    }

    /**
     * The ViewModelProvider is scoped to the activity, so this menu shares a single MenuViewModel
     * instance with other fragments of the same activity that request it this way.
     */
    override fun initViewModel() {
        setViewModel(
            ViewModelProvider(
                requireActivity(), MenuViewModelFactory(requireContext())
            )[MenuViewModel::class.java]
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing true enables the callback immediately, so the back press is handled here instead
        // of by the default back behaviour.
        val callback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                closeScreen(findNavController())
            }
        }
        // Registering with this fragment as the lifecycle owner means the callback is active only
        // while the fragment is started, and it is removed when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // optimize reads binding and sets the Compose content, so it runs after the base class has
        // handled onViewCreated.
        optimize()
    }

    /**
     * Every contact event carries source "menu_bar" along with the chosen channel, under the event
     * name "contact_method_selected".
     */
    private fun logContactMethod(channel: String) {
        val bundle = Bundle().apply {
            putString("source", "menu_bar")
            putString("channel", channel)
        }
        logEventWithParams("contact_method_selected", bundle)
    }

}
