/*
 * Contract exposing an Android SharedPreferences instance to whatever needs it.
 */
package com.velrerel.basemodule.data.local.prefrences.providers

import android.content.SharedPreferences

interface PreferenceProvider {
  fun getProvider() : SharedPreferences
}
