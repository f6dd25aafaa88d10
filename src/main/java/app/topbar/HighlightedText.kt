/*
 * Renders a string as clickable text in which every occurrence of a target substring gets its own
 * span style. Clicks fire the given action only when the tapped character offset falls inside one
 * of those styled occurrences.
 */
package app.topbar

import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit

/**
 * @param text    The full string to display
 * @param target    Substring to highlight inside [text] and the style applied to it
 * @param onClick    Action triggered when a highlighted part is clicked
 */
@Composable
fun highlightText(
    text: String,
    modifier: Modifier = Modifier,
    textAlign: TextAlign = TextAlign.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontFamily: FontFamily? =  null,
    color: Color = Color.Unspecified,
    target: Pair<String, SpanStyle>,
    onClick: () -> Unit = ::noOp
    ) {
    // Holds the half-open [start, end) offsets of each styled match, filled while building the
    // string and read by the click handler; it is a plain local, so it is rebuilt on every
    // composition.
    val targetRanges: MutableList<Pair<Int, Int>> = mutableListOf()

    val annotatedString = buildAnnotatedString {
        val remainder = text
        val highlightToken = target.first
        var searchIdx = 0
        while (searchIdx < remainder.length) {
            // With an empty token the whole text is appended unstyled and no ranges are recorded;
            // without this guard indexOf("") would return searchIdx and the loop would never
            // advance.
            val matchIdx = if (highlightToken.isEmpty()) -1 else remainder.indexOf(highlightToken, searchIdx)
            if (matchIdx == -1) {
                val textBlock = remainder.substring(searchIdx)
                append(textBlock)
                break
            } else if (matchIdx > searchIdx) {
                val textBlock = remainder.substring(searchIdx, matchIdx)
                append(textBlock)
            }
            // Example: for text "a-b-a" and token "a", the match at 0 gives range (0,1), then
            // "-b-" is appended plain, then the match at 4 gives (4,5), and the loop ends at 5.
            searchIdx = matchIdx + highlightToken.length
            withStyle(target.second) {
                val textBlock = remainder.substring(matchIdx, searchIdx)
                append(textBlock)
            }
            targetRanges.add(matchIdx to searchIdx)
        }
    }


    ClickableText(
            text = annotatedString,
        modifier = modifier,
        style = TextStyle(
            color = color,
            fontSize = fontSize,
            fontFamily = fontFamily,
            textAlign = textAlign
        ),

        onClick = {
            invokeIfInTargetRange(targetRanges, onClick, it)
        }

    )
}


private fun noOp() {
    //nothing
}
private fun invokeIfInTargetRange(
    targetRanges: List<Pair<Int, Int>>,
    action: () -> Unit,
    index: Int
) {
    for ((start, end) in targetRanges) {
        // Matches never overlap because the search resumes past each one, so at most one range can
        // hold the offset.
        if (index in start until end) {
            action()
            break
        }
    }
}
