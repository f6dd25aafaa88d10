/*
 * Opens a Facebook page through the Facebook app's facewebmodal link. If starting that throws, it
 * falls back to any app that handles the plain web URL, and it does nothing if none resolves.
 */
package app.settings3

import android.content.Context
import android.content.Intent
import androidx.core.net.toUri

object FacebookLauncher {

    fun openFacebookPage(context: Context, facebookUrl: String) {
        // An empty URL opens nothing.
        if (facebookUrl.isEmpty()) return

        val facebookDeepLink = "fb://facewebmodal/f?href=$facebookUrl"

        try {

            val intent = Intent(Intent.ACTION_VIEW, facebookDeepLink.toUri())
            // NEW_TASK lets a context that is not an activity start it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: Exception) {

            val webIntent = Intent(Intent.ACTION_VIEW, facebookUrl.toUri())
            if (webIntent.resolveActivity(context.packageManager) != null) {
                context.startActivity(webIntent)
            }
        }
    }
}
