/*
 * Runs a runtime-permission request for a fragment through a builder: callers add permissions and
 * callbacks, then call request(). request() either reports success at once, shows the rationale,
 * or launches the system dialog. The system result arrives in onPermissionResult, which separates
 * permanently denied permissions from plain denials and routes to the matching callback.
 * Permissions, callbacks and flags are shared mutable state that reset() clears after each
 * outcome, so callbacks must be set again before the next request.
 */
package app.settings3

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.res.ResourceIdTable
import com.velrerel.basemodule.base.platform.view.AbstractBaseActivity
import java.lang.ref.WeakReference

/**
 * The fragment is held weakly; request() and openAppSettings() do nothing once it is gone.
 */
class PermissionRequest private constructor(private val fragmentRef: WeakReference<Fragment>) {
    private val permissions = mutableSetOf<String>()

    private val launcher: ActivityResultLauncher<Array<String>>?

    init {
        val fragment = fragmentRef.get()
        // registerForActivityResult must run before the fragment is started, so from() has to be
        // called while the fragment is being created. Without a fragment the launcher stays null
        // and launches are skipped.
        launcher = fragment?.registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            onPermissionResult(fragment, result)
        }
    }

    private var rationaleAction: (() -> Unit) = { ignoreGranted() }

    private var neverAskAgainAction: ((Map<String, Boolean>) -> Unit) = { ignoreNeverAskMap(it) }

    private var onGrantedAction: (() -> Unit) = { ignoreDeniedUnit() }

  private var onDeniedAction: ((Map<String, Boolean>) -> Unit) = { ignoreGrantedMap(it) }

    /**
     * Turns false once the rationale has been shown, so the next request() skips it and goes
     * straight to the system dialog.
     */
    private var isRequesting = true
    private var shouldShowRationale = false

    fun addPermissions(permission: ArrayList<String>) = apply {
        permissions.addAll(permission)
    }

    fun addPermission(vararg permission: String) = apply {
        permissions.addAll(permission)
    }

    /**
     * Setting a rationale is what enables that step; it is consulted only when some permission is
     * not yet granted.
     */
    fun setRationale(rationale: (() -> Unit)): PermissionRequest {
        shouldShowRationale = true
        rationaleAction = rationale
        return this
    }

    fun setOnNeverAskAgain(neverAskAgain: ((Map<String, Boolean>) -> Unit)) = apply {
        neverAskAgainAction = neverAskAgain
    }

    fun setOnDenied(onDenied: ((Map<String, Boolean>) -> Unit)) = apply {
        onDeniedAction = onDenied
    }

    fun setOnGranted(onGranted: (() -> Unit)) = apply {
        onGrantedAction = onGranted
    }

    fun request() {
        val fragment = fragmentRef.get() ?: return
        // With every permission already granted, or none added, no dialog appears and onGranted
        // runs at once.
        if (allGranted(fragment)) {
            requestAll()
        } else {
            if (shouldShowRationale && isRequesting && shouldShowRationaleForAny(fragment)) {
                showRationale()
            } else {
                launchRequest()
            }
        }
    }

    private fun requestAll() {
        handleResults(permissions.associateWith { true })
    }

    private  fun launchRequest() {
        launcher?.launch(permissions.toTypedArray())
    }

    private fun handleResults(result: Map<String, Boolean>) {
        // An empty result counts as granted. Otherwise only the false entries reach onDenied, e.g.
        // {CAMERA=true, MIC=false} yields {MIC=false}.
        if (result.isEmpty() || result.all { it.value == true }) {
            onGrantedAction.invoke()
        } else {
            onDeniedAction.invoke(result.filterValues { it == false })
        }
        reset()
    }

    /**
     * Runs after every outcome so the instance can be reused: it clears the permissions, returns
     * the rationale, granted and denied callbacks to no-ops and restores the flags.
     * neverAskAgainAction keeps its value.
     */
    private fun reset() {
        permissions.clear()
        rationaleAction = { ignoreGrantedUnit() }
        onGrantedAction = { ignoreNeverAsk() }
        onDeniedAction = { ignoreDeniedMap(it) }
        isRequesting = true
        shouldShowRationale = false
    }

    private   fun shouldShowRationaleForAny(fragment: Fragment): Boolean {
        return permissions.any { permission ->
            fragment.shouldShowRequestPermissionRationale(permission)
        }
    }

    private  fun showRationale() {
        isRequesting = false
        rationaleAction.invoke()
    }

    private fun allGranted(fragment: Fragment): Boolean {
        return permissions.all { isGranted(fragment, it) }
    }

    private fun isGranted(fragment: Fragment, permission: String): Boolean {
        return ContextCompat.checkSelfPermission(fragment.requireContext(), permission) == PackageManager.PERMISSION_GRANTED
    }

    // Permissions still not granted for which no rationale may be shown any more
    private fun filterPermanentlyDenied(fragment: Fragment, result: Map<String, Boolean>): Map<String, Boolean> {
        // shouldShowRequestPermissionRationale is false after the user chose not to be asked
        // again, which is what marks these entries.
        return result.filter { (permission, _) ->
            !isGranted(fragment, permission) && !fragment.shouldShowRequestPermissionRationale(permission)
        }
    }

   private fun onPermissionResult(fragment: Fragment, result: Map<String, Boolean>) {
        // Only denied entries are checked. If any is permanently denied, neverAskAgain receives
        // just those and onDenied is not called.
        val permanentlyDenied = filterPermanentlyDenied(
            fragment,
            result.filterValues { !it }
        )
        if (permanentlyDenied.isNotEmpty()) {
            neverAskAgainAction.invoke(permanentlyDenied)
            reset()
        } else {
            // An empty result is treated as every requested permission denied.
            handleResults(result.ifEmpty { permissions.associateWith { false } })
        }
    }

    /**
     * Opens this app's details screen in system settings, where a permanently denied permission
     * can be granted. It starts only if some activity resolves the intent.
     */
    fun openAppSettings() {
        val fragment = fragmentRef.get()
        val context = fragment?.context
        ;
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            data = Uri.fromParts("package", context?.packageName, null)
        }
        if (context?.packageManager?.let { intent.resolveActivity(it) } != null) {
            fragmentRef.get()?.startActivity(intent)
        }

    }

    /**
     * Shows the activity's confirm dialog with the permission title and button text; confirming
     * runs confirmClick and the other action does nothing. A null activity shows nothing.
     */
    fun showRationaleDialog(
        activity: AbstractBaseActivity?,
        message: String,
        confirmClick: (() -> Unit)
    ) {
        activity?:return
        val title = activity.getString(ResourceIdTable.permissionDialogTitle)
        val button = activity.getString(ResourceIdTable.permissionDialogButton)
        activity.showConfirmDialog(message, title, button,
            { runConfirmClick(confirmClick) },
            { ignoreRationale() },
        )
    }

    private fun runConfirmClick(confirmClick: (() -> Unit)) {
        confirmClick()

    }
    private fun  ignoreDeniedMap(unit: Map<String, Boolean>) {

    }
    private  fun  ignoreNeverAsk() {

    }
    private fun  ignoreGranted() {

    }
    private fun  ignoreRationale() = Unit
    private   fun  ignoreGrantedMap(it:Map<String,Boolean>) = Unit
    private fun  ignoreGrantedUnit() = Unit
    private  fun  ignoreNeverAskMap(it:Map<String,Boolean>) = Unit
    private   fun  ignoreDeniedUnit() = Unit

    companion object {
        fun  from(fragment: Fragment): PermissionRequest {
            return PermissionRequest(WeakReference(fragment))
        }
    }
}
