/*
 * Starts the New Relic agent with a token returned by a native method, loading the native library
 * the first time Keys is touched. Any throwable from loading, token lookup or start is printed and
 * recorded to Crashlytics instead of propagating.
 */
package com.velrerel.basemodule.newrelic

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.newrelic.agent.android.NewRelic

object NewRelicInitializer {

    fun initialize(applicationContext: Context) {
        runCatching {
            NewRelic.withApplicationToken(Keys.newRelicToken())
                .start(applicationContext)
        }.onFailure {
            it.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(it)
        }
    }

    object Keys {
        /**
         * Runs once, on first access to Keys, so the library is loaded before newRelicToken is
         * called.
         */
        init {
            System.loadLibrary("newrelic-native-lib")
        }

        // The token is provided by the native library.
        external fun newRelicToken(): String
    }
}
