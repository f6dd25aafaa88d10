/*
 * Turns app state into user-facing strings: the support number for the saved country, the launcher
 * label, and the text for a registration status.
 */
package app.settings3

import android.content.Context
import app.prefs.AppPreferences
import java.util.Locale

object StatusTextResolver {
    fun getSupportPhoneNumber(
        context: Context,
        sharedPrefHelper: AppPreferences = AppPreferences(context)
    ): String {
        // Both sides are lowercased with Locale.ROOT, so "eg" and "EG" match alike. Any other
        // country, such as "SA", gets an empty string.
        return when (sharedPrefHelper.getCountryIdentifier()
            .lowercase(Locale.ROOT)) {
            "EG".lowercase(Locale.ROOT) -> "19999"
            "MA".lowercase(Locale.ROOT) -> "0500000000"
            else -> ""
        }
    }

    /** The app's name as the launcher shows it. */
    fun resolve(context: Context): String =
        context.applicationInfo.loadLabel(context.packageManager).toString()

    /** The line the waiting-approval screen shows for the retailer's registration status. */
    fun resolve(context: Context, status: registration.RegistrationStatus): String = context.getString(
        when (status) {
            // This when has no else branch, so it compiles only while it covers every status, and
            // each new status needs a string here.
            registration.RegistrationStatus.NEW -> app.res.R.string.registration_status_new
            registration.RegistrationStatus.PENDING -> app.res.R.string.registration_status_pending
            registration.RegistrationStatus.APPROVED -> app.res.R.string.registration_status_approved
        }
    )
}
