/*
 * Builds an ObneRixManager over either the Firebase singleton or the local singleton, chosen by
 * the flag, with a LocalDataSourceImpl over the given preferences.
 */
package obnerix

import app.local.settings.LocalDataSourceImpl
import app.prefs.AppPreferences

abstract class ObneRixProvider {
    companion object {
        fun create(useLocalDataSource: Boolean, sharedPrefHelper: AppPreferences): ObneRixManager {
            return ObneRixManager(
                updatesDataSourceImpl = if (!useLocalDataSource) FirebaseMarketPlaceUpdatesDataSource.getInstance()
                else LocalMarketPlaceProductsSyncDataSource.getInstance(),
                localDataSource = LocalDataSourceImpl(sharedPrefHelper)
            )
        }
    }
}
