/*
 * Reports whether the device has NFC and whether it is turned on. Opens the system NFC settings,
 * or shows a short toast when no settings screen resolves.
 */
package app.settings3

import android.content.Context
import android.content.Intent
import android.nfc.NfcAdapter
import android.provider.Settings
import android.widget.Toast
import app.res.ResourceIdTable

fun getNfcState(context: Context): NfcState {
    val defaultAdapter = NfcAdapter.getDefaultAdapter(context)
    return when {
        // No default adapter means the device has no NFC hardware.
        defaultAdapter == null -> NfcState.NOT_SUPPORTED
        defaultAdapter.isEnabled.not() -> NfcState.NOT_ENABLED
        else -> NfcState.ENABLED
    }
}

fun openNfcSettings(context: Context) {
    val intent = Intent(Settings.ACTION_NFC_SETTINGS)
    if (intent.resolveActivity(context.packageManager) != null)
        context.startActivity(intent)
    else
        Toast.makeText(context, ResourceIdTable.nfcSettingsUnavailable, Toast.LENGTH_SHORT).show()
}
