/*
 * Lets the user pick a phone contact and turns the chosen row into a ContactInfo whose number
 * holds only digits. Call launchContactPicker first. The launcher's result Intent is then passed
 * to handleContactPick, which reads the first row and reports it through the callback.
 */
package app.contacts

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.provider.ContactsContract
import androidx.activity.result.ActivityResultLauncher
import com.google.firebase.crashlytics.FirebaseCrashlytics

object ContactPicker {
    fun launchContactPicker(
        activity: Activity,
        contactPickerLauncher: ActivityResultLauncher<Intent>
    ) {
        val intent =
            Intent(
                Intent.ACTION_PICK
            ).apply {
                type = ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE
            }
        // If no installed app handles the pick intent, nothing is launched and no result ever
        // arrives.
        if (intent.resolveActivity(activity.packageManager) != null) {
            contactPickerLauncher.launch(intent)
        }
    }

    fun handleContactPick(
        data: Intent?,
        contentResolver: ContentResolver?,
        context: Context?,
        countryCode: String,
        onContactPicked: (ContactInfo) -> Unit
    ) {
        // A cancelled pick or empty result carries no URI, so the method returns without calling
        // the callback.
        val contactUri = data?.data ?: return
        val projection = arrayOf(
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER
        )
        // Any failure in the query or column lookup is recorded to Crashlytics instead of thrown,
        // and the callback is skipped. A null resolver or an empty cursor also ends without a
        // callback.
        runCatching {
            contentResolver?.query(contactUri, projection, null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val name =
                        cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME))
                    val number =
                        cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                    onContactPicked(
                        ContactInfo(
                            name = name,
                            number = toDialableNumber(
                                context = context,
                                number = number,
                                countryCode = countryCode.uppercase()
                            )
                        )
                    )
                }
            }
        }.onFailure { FirebaseCrashlytics.getInstance().recordException(it) }
    }
}
