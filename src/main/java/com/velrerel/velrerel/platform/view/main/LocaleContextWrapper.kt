/*
 * Builds a ContextWrapper whose resources use a requested language and country. A non-empty
 * language also becomes the JVM default locale. On API 24 and later a new configuration context is
 * created from the updated configuration, while older versions update the existing resources in
 * place.
 */
package com.velrerel.velrerel.platform.view.main

import android.annotation.TargetApi
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.os.Build
import java.util.Locale

class LocaleContextWrapper(context: Context) : ContextWrapper(context) {


    companion object {
        @TargetApi(Build.VERSION_CODES.N)
        fun setLocaleApi24(config: Configuration, locale: Locale?) { config.setLocale(locale) }

        fun setLocaleLegacy(config: Configuration, locale: Locale?) { config.locale = locale }

        fun wrapContext(context: Context,language: String,country: String): ContextWrapper {
            var context: Context? = context
            val config = context?.resources?.configuration
            // An empty language skips the locale change, but the configuration is still applied
            // below. For example, "fr" and "CA" give the locale fr_CA.
            if(language!=""
            ) {
                val sysLocale= Locale(language,country)
                Locale.setDefault(sysLocale)

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    setLocaleApi24(config!!, sysLocale)
                else
                    setLocaleLegacy(config!!, sysLocale)
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                context = context?.createConfigurationContext(config!!)
            else {
                context?.resources?.updateConfiguration(config, context.resources.displayMetrics)
            }
            return LocaleContextWrapper(context!!)
        }
    }

}
