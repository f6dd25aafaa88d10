package com.velrerel.authmodule.platform.view.register.categories

import android.os.Bundle
import androidx.navigation.NavArgs

/** The sections screen's argument: the flow that opened it, under the key its directions and deep link use. */
data class RegisterSectionsFragmentArgs(val params: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RegisterSectionsFragmentArgs {
            bundle.classLoader = RegisterSectionsFragmentArgs::class.java.classLoader
            val source = bundle.getString("source")
                ?: throw IllegalArgumentException("Required argument \"source\" is missing and does not have an android:defaultValue")
            return RegisterSectionsFragmentArgs(source)
        }
    }
}
