package shell

import android.app.Activity
import start.StartApp

/**
 * Runs the app until [done] holds: StartApp.settle stops once the screen is still, which can come
 * before a server answer (the first TLS handshake is slow), so it is repeated, at most about 20 s.
 */
fun waitUntil(activity: Activity, done: () -> Boolean) {
    repeat(40) {
        if (done()) return
        StartApp.settle(activity, done)
    }
}
