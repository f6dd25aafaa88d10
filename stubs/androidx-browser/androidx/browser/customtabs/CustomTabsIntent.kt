// Stand-in for androidx.browser:browser (Google-only AAR): a Custom Tab is a VIEW intent for the
// browser, with the title flag as an extra; launching it starts that activity for the url.
package androidx.browser.customtabs

import android.content.Context
import android.content.Intent
import android.net.Uri

class CustomTabsIntent private constructor(@JvmField val intent: Intent) {

    fun launchUrl(context: Context, url: Uri) {
        intent.data = url
        context.startActivity(intent)
    }

    class Builder {
        private val intent = Intent(Intent.ACTION_VIEW)

        fun setShowTitle(showTitle: Boolean): Builder = apply {
            intent.putExtra(EXTRA_TITLE_VISIBILITY_STATE, if (showTitle) SHOW_PAGE_TITLE else NO_TITLE)
        }

        fun build(): CustomTabsIntent = CustomTabsIntent(intent)
    }

    companion object {
        const val EXTRA_TITLE_VISIBILITY_STATE = "android.support.customtabs.extra.TITLE_VISIBILITY"
        const val NO_TITLE = 0
        const val SHOW_PAGE_TITLE = 1
    }
}
