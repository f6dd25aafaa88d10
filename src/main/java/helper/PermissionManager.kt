package helper

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import android.content.pm.PackageManager
import androidx.fragment.app.Fragment
import com.afollestad.materialdialogs.MaterialDialog

/**
 * Asks for one runtime permission at a time for a fragment and reports how it went: granted,
 * denied, or denied for good (the system no longer shows its prompt). Build it while the fragment
 * is created, as it registers for the permission result.
 */
class PermissionManager(private val fragment: Fragment) {
    private var pending: Request? = null

    private val launcher: ActivityResultLauncher<String> =
        fragment.registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            val request = pending ?: return@registerForActivityResult
            pending = null
            when {
                granted -> request.granted()
                fragment.shouldShowRequestPermissionRationale(request.permission) -> request.denied()
                else -> request.permanentlyDenied()
            }
        }

    fun request(permission: String) = Request(permission)

    inner class Request(val permission: String) {
        private var onGranted: () -> Unit = {}
        private var onDenied: () -> Unit = {}
        private var onPermanentlyDenied: () -> Unit = {}

        fun onGranted(action: () -> Unit) = apply { onGranted = action }
        fun onDenied(action: () -> Unit) = apply { onDenied = action }
        fun onPermanentlyDenied(action: () -> Unit) = apply { onPermanentlyDenied = action }

        internal fun granted() = onGranted()
        internal fun denied() = onDenied()
        internal fun permanentlyDenied() = onPermanentlyDenied()

        fun launch() {
            if (ContextCompat.checkSelfPermission(fragment.requireContext(), permission) ==
                PackageManager.PERMISSION_GRANTED
            ) {
                onGranted()
            } else {
                pending = this
                launcher.launch(permission)
            }
        }
    }

    /** Explains why the permission is needed; OK runs [onOk]. */
    fun showPermissionDialog(activity: Activity?, message: String, onOk: () -> Unit) {
        val context = activity ?: return
        val dialog = MaterialDialog(context)
        dialog.message(text = message)
        dialog.positiveButton(android.R.string.ok) { onOk() }
        dialog.show()
    }

    /** Opens this app's page in the system settings, where a permission denied for good is turned on. */
    fun openAppSettings() {
        val context = fragment.requireContext()
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            .setData(Uri.fromParts("package", context.packageName, null))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
