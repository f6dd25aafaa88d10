/*
 * Creates a new preference provider backed by whichever Context receives the call.
 */
package prefs.provider

import android.content.Context

fun Context.createProvider(): PrefsPreferenceProvider =
  PrefsPreferenceProvider(context = this)
