package start

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/**
 * Runs the main looper until [read] gives a value (a call's answer arrived, a screen shows what
 * the test waits for), at most about fifteen seconds; the tests' one wait.
 */
fun <T> await(read: () -> T?): T {
    val end = System.currentTimeMillis() + 15_000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        read()?.let { return it }
        Thread.sleep(20)
    }
    throw AssertionError("no answer")
}
