/*
 * Exposes one app-private SharedPreferences file through the PreferenceProvider interface, opening
 * it once at construction.
 */
package prefs.provider

import android.content.Context
import android.content.SharedPreferences
import com.velrerel.basemodule.data.local.prefrences.providers.PreferenceProvider

class PrefsPreferenceProvider(
  context: Context,
) : PreferenceProvider {

  /**
   * Instances opening this same name share the stored values.
   */
  private val preferencesProvider: SharedPreferences =
    context.getSharedPreferences("VELREREL_SALES_PREFS", Context.MODE_PRIVATE)

  override fun getProvider(): SharedPreferences = preferencesProvider
}
