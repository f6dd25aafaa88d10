/*
 * Embeds an Android WebView in Compose that fills the available space and loads the given URL.
 */
package app.webview

import android.content.Context
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun WebView(url: String) {
    // The factory runs only when the view is first created, and there is no update block. A later
    // change to url therefore does not reload the page.
    AndroidView(
        modifier = Modifier.fillMaxSize(), factory = { context ->
            createWebView(url, context)
        })
}


private fun createWebView(url: String, context: Context) = WebView(context).apply {
    layoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    )
    // A plain WebViewClient keeps link navigation inside this view rather than handing it to
    // another app.
    webViewClient = WebViewClient()
    loadUrl(url)
}
