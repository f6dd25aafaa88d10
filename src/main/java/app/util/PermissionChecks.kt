/*
 * Reports whether the app holds a given runtime permission by comparing
 * ContextCompat.checkSelfPermission with PERMISSION_GRANTED.
 */
package app.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

/** Runtime permission checks on a [Context]. Bluetooth permissions count as granted before Android 12. */

fun Context.hasBluetoothConnect(): Boolean {
    // The Bluetooth connect and scan permissions exist only from API 31 (S), so older releases
    // return true.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return true
    return ContextCompat.checkSelfPermission(
        this,
        Manifest.permission.BLUETOOTH_CONNECT,
    ) == PackageManager.PERMISSION_GRANTED
}

fun Context.hasBluetoothScan(): Boolean {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return true
    return ContextCompat.checkSelfPermission(
        this,
        Manifest.permission.BLUETOOTH_SCAN,
    ) == PackageManager.PERMISSION_GRANTED
}

/**
 * No version guard here: location is checked on every API level.
 */
fun Context.hasFineLocation(): Boolean =
    ContextCompat.checkSelfPermission(
        this,
        Manifest.permission.ACCESS_FINE_LOCATION,
    ) == PackageManager.PERMISSION_GRANTED
