package profile

import app.prefs.AppPreferences
import cart.CartTestSupport
import com.velrerel.basemodule.models.RemoteCountry
import com.velrerel.profile.platform.view.menu.MenuViewModel
import com.velrerel.profile.platform.view.menu.commercemenu.MenuViewModelFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.await

/**
 * Job 90: the More menu (Morocco) shows the wallet balance and the language row once the server
 * answered; picking Arabic from the menu's language options stores it and names it on the row.
 */
@RunWith(RobolectricTestRunner::class)
class MenuTest : CartTestSupport() {

    @Test
    fun theMenuShowsTheBalanceAndChangesTheLanguage() {
        AppPreferences(context).saveCountry(RemoteCountry(identifier = "MA", catalogBaseUrl = null, marketPlaceBaseUrl = null))
        val viewModel = MenuViewModelFactory(context).create(MenuViewModel::class.java)
        viewModel.loadWalletBalance()
        viewModel.loadLanguages()

        val rows = await { viewModel.visibleItems.value?.takeIf { items -> items.any { it.itemId == "WALLET" } && items.any { it.itemId == "LANGUAGES" } } }
        assertTrue(rows.first { it.itemId == "WALLET" }.labelText.isNotBlank())
        val arabic = viewModel.languageOptionsEvent.value!!.first { it.code == "ar" }
        viewModel.selectLanguage(arabic)

        assertEquals("ar", AppPreferences(context).getLanguageCode())
        assertEquals(arabic.name, viewModel.visibleItems.value!!.first { it.itemId == "LANGUAGES" }.labelText)
    }
}
