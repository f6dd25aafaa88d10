package app.text

import android.text.Html

/** The plain text of [html] (a server value that may carry simple markup, such as <b>). */
fun fromHtml(html: String): String = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString()
