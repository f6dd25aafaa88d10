// Stand-in for androidx.compose.ui:ui-text's Android PlatformTextStyle(includeFontPadding): the
// desktop artifact has no font padding to include or drop, so this gives its default platform style.
package androidx.compose.ui.text

fun PlatformTextStyle(includeFontPadding: Boolean): PlatformTextStyle =
    PlatformTextStyle(spanStyle = null, paragraphStyle = null)
