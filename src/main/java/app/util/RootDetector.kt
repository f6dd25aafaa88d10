/*
 * Classifies the device as rooted or not through a fixed sequence of checks: build tags, a
 * superuser APK path, su files on PATH, a `which su` shell call, emulator build properties and
 * installed root-management packages. detectRootStatus returns the status of the first check that
 * succeeds. Every file, process and package-manager check treats an exception as a negative
 * result. In isEmulator, && binds tighter than ||, so the last test needs both brand and device to
 * start with "generic".
 */
package app.util

import android.os.Build
import android.content.pm.PackageManager
import app.extensions.getPackageInfoCompat
import com.velrerel.utility.RootStatus
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader

/**
 * Root detection based on build tags, su binaries, known root-management apps
 * and emulator traits.
 */
object RootDetector {

    fun detectRootStatus(packageManager: PackageManager): RootStatus {
        // Order matters: a device matching several checks reports only the earliest, e.g.
        // test-keys plus an su binary gives ROOTED_BUILD_TAGS.
        return when {
            checkBuildTags() -> RootStatus.ROOTED_BUILD_TAGS
            checkSuperUser() -> RootStatus.ROOTED_SUPER_USER
            isRootPathAvailable() -> RootStatus.ROOTED_PATH
            checkSuExists() -> RootStatus.ROOTED_SU_CHECK
            isEmulator() -> RootStatus.ROOTED_EMULATOR
            checkRootApps(packageManager) -> RootStatus.ROOTED_ROOT_APPS
            else -> RootStatus.NOT_ROOTED
        }
    }

    /** Build.TAGS contains "test-keys". */
    private fun checkBuildTags(): Boolean =
        Build.TAGS?.contains("test-keys") == true

    /** /system/app/Superuser.apk exists. */
    private fun checkSuperUser(): Boolean =
        try {
            File("/system/app/Superuser.apk").exists()
        } catch (_: Exception) {
            false
        }

    /** Some directory listed in System.getenv("PATH") holds an "su" file. */
    private fun isRootPathAvailable(): Boolean =
        try {
            // A missing PATH becomes "", which splits to one empty entry, and File("", "su") then
            // resolves against the root directory, so only /su is checked.
            val path = System.getenv("PATH") ?: ""
            path.split(":").any { File(it, "su").exists() }
        } catch (_: Throwable) {
            false
        }

    /** Runs `which su` and reports whether it printed a line. */
    fun checkSuExists(): Boolean {
        var process: Process? = null
        return try {
            process = Runtime.getRuntime().exec(arrayOf("which", "su"))
            val reader = BufferedReader(InputStreamReader(process.inputStream))
            // Only the first output line matters; any line means su was found, while no output or
            // a failed exec gives false.
            reader.readLine() != null
        } catch (_: Throwable) {
            false
        } finally {
            // The process is destroyed on every path, including success, so no child lingers.
            process?.destroy()
        }
    }

    /**
     * Checks whether any known root-management package, or any of
     * [additionalRootManagementApps], is installed.
     */
    fun checkRootApps(
        packageManager: PackageManager,
        additionalRootManagementApps: List<String> = emptyList(),
    ): Boolean {
        // The caller's extra names follow the built-in list; a duplicate name is simply checked
        // twice.
        val managementApps = mutableListOf<String>().apply {
            addAll(knownRootManagementApps())
            if (additionalRootManagementApps.isNotEmpty()) {
                addAll(additionalRootManagementApps)
            }
        }

        return hasRootManagementApp(packageManager, managementApps)
    }

    private fun hasRootManagementApp(
        packageManager: PackageManager,
        managementApps: List<String>,
    ): Boolean {
        for (packageName in managementApps) {
            try {
                // A normal return means the package is installed; any throwable moves on to the
                // next name.
                packageManager.getPackageInfoCompat(packageName, 0)
                return true
            } catch (_: Throwable) {
                continue
            }
        }
        // Reached only when every name failed to resolve.
        return false
    }

    /**
     * Checks for common emulator/virtual device indicators.
     */
    fun isEmulator(): Boolean =
        Build.MANUFACTURER.contains("Genymotion") ||
            Build.MODEL.endsWith("google_sdk", ignoreCase = true) ||
            Build.MODEL.endsWith("droid4x", ignoreCase = true) ||
            Build.MODEL.endsWith("Emulator", ignoreCase = true) ||
            Build.MODEL.endsWith("Android SDK built for x86", ignoreCase = true) ||
            Build.HARDWARE == "ranchu" ||
            Build.HARDWARE == "goldfish" ||
            Build.HARDWARE == "vbox86" ||
            Build.FINGERPRINT.startsWith("generic") ||
            Build.PRODUCT == "sdk" ||
            Build.PRODUCT == "google_sdk" ||
            Build.PRODUCT == "sdk_x86" ||
            Build.PRODUCT == "vbox86p" ||
            Build.PRODUCT.endsWith("nox", ignoreCase = true) ||
            Build.HARDWARE.endsWith("nox", ignoreCase = true) ||
            Build.BOARD.endsWith("nox", ignoreCase = true) ||
            Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")

    /** Package names of the common root-management apps. */
    private fun knownRootManagementApps(): List<String> = listOf(
        "com.topjohnwu.magisk",
        "eu.chainfire.supersu",
        "com.noshufou.android.su",
        "com.koushikdutta.superuser",
        "com.thirdparty.superuser",
        "com.yellowes.su"
    )
}
