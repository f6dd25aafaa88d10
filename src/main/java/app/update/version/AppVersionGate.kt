/*
 * Opens the payment app with server and terminal details when a version string stored in
 * AppPreferences is greater than "5.4.3", at most once per configured interval.
 * checkVersionAndOpen applies the feature flag, the empty-version check and the time window, then
 * compares versions with isVersionGreater and calls openTerminalInfo. lastCheckTime lives in this
 * singleton and starts at 0 in each process, so the first eligible call passes the time check.
 */
package app.update.version

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import com.velrerel.basemodule.VelrerelRetailerApp
import com.velrerel.basemodule.base.platform.view.AbstractBaseActivity
import com.pax.dal.entity.ETermInfoKey
import features.AppFeatures
import payment.openapi.PaymentLauncherFactory
import payment.request.PaymentRequest
import paymentrequest.PaymentRequestImpl
import app.prefs.AppPreferences
import app.res.ResourceIdTable

object AppVersionGate {
    private var lastCheckTime = 0L

    fun checkVersionAndOpen(
        activity: AbstractBaseActivity,
        sharedPrefHelper: AppPreferences
    ) {
        if (!AppFeatures.isVersionCheckEnabled()) return
        val newVersion = sharedPrefHelper.getPaxLastUpdateVersion()
        if (TextUtils.isEmpty(newVersion)) return
        // A stored interval of 0 falls back to 1800000 ms, which is 30 minutes.
        val interval = sharedPrefHelper.getPaxUpdateInterval().let { if (it == 0L) 1800000L else it  }
        if (System.currentTimeMillis() - lastCheckTime > interval) {
            if (isVersionGreater(newVersion!!, "5.4.3")) {
                openTerminalInfo(activity)
                // The timestamp is recorded only after a launch, so a version at or below the
                // threshold is compared again on every call.
                lastCheckTime = System.currentTimeMillis()
            }
        }
    }

    /**
     * Compares dot-separated parts numerically from the left. Missing parts count as 0 and
     * non-numeric parts become 0. For example, "5.4.10" against "5.4.3" returns true because 10 >
     * 3, while "5.4" against "5.4.0" is equal and returns false.
     */
    private fun isVersionGreater(version: String, paxOldVersion: String): Boolean {
        val v1 = version.split(".").map { it.toIntOrNull() ?: 0 }
        val v2 = paxOldVersion.split(".").map { it.toIntOrNull() ?: 0 }
        val size = maxOf(v1.size, v2.size)
        for (i in 0 until size) {
            val a = v1.getOrElse(i) { 0 }
            val b = v2.getOrElse(i) { 0 }

            if (a > b) return true
            if (a < b) return false
        }
        return false // equal
    }

    /**
     * Launches the payment app with the server address and the terminal serial number.
     */
    private fun openTerminalInfo(
        activity: Activity
    ){
        val request: PaymentRequest = PaymentRequestImpl()
        val extras = Bundle().apply {
            putString("ip", activity.getString(ResourceIdTable.serverIp))
            putString("port", activity.getString(ResourceIdTable.serverPort))
            val dal = VelrerelRetailerApp.createDal(activity)
            // If any link in this chain is null, sn is null, and termId is stored as null.
            val sn = dal?.sys?.termInfo?.get(ETermInfoKey.SN)
            putString("termId", sn)
        }
        request.extras = extras
        val paymentLauncher = PaymentLauncherFactory.create()
        paymentLauncher.launch(activity, request)
    }
}
