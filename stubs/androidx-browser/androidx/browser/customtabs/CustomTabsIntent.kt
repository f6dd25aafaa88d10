// Stand-in for androidx.browser:browser (Google-only AAR): a Custom Tab request is a VIEW intent that the
// chosen browser opens.
package androidx.browser.customtabs

import android.content.Context
import android.content.Intent
import android.net.Uri

class CustomTabsIntent private constructor(val intent: Intent) {

    fun launchUrl(context: Context, url: Uri) {
        intent.data = url
        context.startActivity(intent)
    }

    class Builder {
        private val intent = Intent(Intent.ACTION_VIEW)

        fun setShowTitle(showTitle: Boolean): Builder {
            intent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", if (showTitle) 1 else 0)
            return this
        }

        fun build(): CustomTabsIntent = CustomTabsIntent(intent)
    }
}
