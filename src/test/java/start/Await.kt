package start

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/**
 * Runs the main looper until [read] gives a value (a call's answer arrived, a screen shows what
 * the test waits for), at most about thirty seconds; the tests' one wait.
 */
fun <T> await(read: () -> T?): T {
    val end = System.currentTimeMillis() + 30_000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        read()?.let { return it }
        Thread.sleep(20)
    }
    throw AssertionError("no answer")
}
