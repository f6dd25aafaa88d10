/*
 * Attaches a suppressed throwable with the platform's own addSuppressed when the runtime reports
 * API level 19 or higher, and otherwise defers to the superclass. The level is read once by
 * reflection.
 */
package app.suppression

import app.exceptions.ThrowableSuppressor

internal abstract class SuppressionAwareThrowable : ThrowableSuppressor() {

    private fun isApiLevelAtLeast(level: Int): Boolean {
        // An unreadable level counts as new enough: on a plain JVM sdkVersion is null, so the
        // check returns true.
        val sdkVersion = SdkVersionHolder.sdkVersion ?: return true
        return sdkVersion >= level
    }

    override fun addSuppressed(cause: Throwable, suppressed: Throwable) {
        if (isApiLevelAtLeast(19)) {
            cause.addSuppressed(suppressed)
        } else {
            super.addSuppressed(cause, suppressed)
        }
    }

    private object SdkVersionHolder {
        /**
         * Initialized on the holder's first use; any failure, such as a missing Build class,
         * yields null.
         */
        val sdkVersion: Int? = try {
            val buildClass = Class.forName("android.os.Build\$VERSION")
            val field = buildClass.getField("SDK_INT")
            val value = field.get(null)
            // A level of 0 or below becomes null.
            if (value is Int) value.takeIf { it > 0 } else null
        } catch (ignored: Throwable) {
            null
        }
    }
}
