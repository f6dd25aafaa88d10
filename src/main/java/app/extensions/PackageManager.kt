/*
 * Looks up package info with the PackageInfoFlags overload on API 33 and later, and with the
 * deprecated int-flags overload below that.
 */
package app.extensions

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build

@Suppress("FunctionName", "DEPRECATION")
@Throws(PackageManager.NameNotFoundException::class)
fun PackageManager.`getPackageInfoCompat`(packageName: String, flags: Int): PackageInfo {
	return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
		// The flags are widened to Long, as PackageInfoFlags.of requires.
		getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags.toLong()))
	} else {
		getPackageInfo(packageName, flags)
	}
}
