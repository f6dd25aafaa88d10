/*
 * Supplies checkout with the popular SKUs cart position and the user type, reading AppPreferences
 * on each access because neither value is cached here.
 */
package app.checkout.local

import app.local.settings.LocalDataSourceImpl
import app.prefs.AppPreferences
import com.velrerel.cartandcheckout.core.data.local.CheckoutLocalDataSource

class CheckoutLocalDataSourceImpl(private val preferences: AppPreferences) :
    LocalDataSourceImpl(preferences), CheckoutLocalDataSource {

    override val popularSkusPosition: Long
        get() = preferences.getPopularSkusCartPosition()

    override fun getUserType(): String {
        return "${preferences.getUserType()}"
    }
}
