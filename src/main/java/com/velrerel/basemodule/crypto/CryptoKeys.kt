package com.velrerel.basemodule.crypto

import app.settings3.AppConfig

object CryptoKeys {

    /**
     * Resolved from whichever native library the init block loads, so the first access to this
     * object triggers the load.
     */
    external fun cmiKey(): String

    // Loads the dev or prod native library depending on the build configuration.
    init {
        if (AppConfig.instance.isNotRelease()) {
            System.loadLibrary("crypto-dev-native-lib")
        } else {
            System.loadLibrary("crypto-prod-native-lib")
        }
    }
}
