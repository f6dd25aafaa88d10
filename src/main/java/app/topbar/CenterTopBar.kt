package app.topbar

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.ColorRes2
import app.res.DimenRes
import app.res.DrawableIds
import app.res.FontRes

/**
 * Centered top bar using [CenterAlignedTopAppBar]
 *
 * The [title] and [subtitle] are shown in a single line, styled with different
 * fonts. If both title and subtitle are provided, they are separated by a space.
 *
 * @param modifier The [Modifier] to apply to the appbar
 * @param titleModifier The [Modifier] to apply to the title text
 * @param title The appbar's title
 * @param subtitle The appbar's subtitle
 * @param titleFontFamily The [FontFamily] to be applied to the [title]
 * @param containerColor The [Color] to be applied to the appbar's container
 * @param titleColor The [Color] of the title text and the search icon
 * @param navigationIcon The [Painter] to use for the navigation icon
 * @param showNavigation Whether to show the navigation icon
 * @param navigationIconPadding The [Dp] to apply to the navigation icon
 * @param onNavigationClick The lambda function to invoke when the navigation icon is clicked
 * @param scrollBehavior Optional [TopAppBarScrollBehavior] for scroll-based appbar behavior
 * @param searchIcon Optional [Painter] for the search icon
 * @param onSearch Optional lambda to invoke when the search icon is clicked
 * @param actionsPadding The [Dp] to apply to action icons
 * @param navigationModifier The [Modifier] to apply to the navigation icon
 * @param navigationIconTint The [Color] to tint the navigationIcon
 */
@Composable
fun TopAppBar(
    modifier: Modifier = Modifier,
    titleModifier: Modifier = Modifier,
    title: String = "",
    subtitle: String = "",
    titleFontFamily: FontFamily = FontFamily(Font(FontRes.primary)),
    containerColor: Color = Color.White,
    titleColor: Color = colorResource(ColorRes2.appBarContent),
    navigationIcon: Painter = painterResource(DrawableIds.navigationIcon),
    showNavigation: Boolean = true,
    navigationIconPadding: Dp = dimensionResource(DimenRes.iconPadding),
    onNavigationClick: () -> Unit = {},
    scrollBehavior: TopAppBarScrollBehavior? = null,
    searchIcon: Painter? = null,
    onSearch: (() -> Unit)? = null,
    actionsPadding: Dp = dimensionResource(DimenRes.iconPadding),
    navigationModifier: Modifier = Modifier,
    navigationIconTint: Color = colorResource(ColorRes2.appBarContent),
) {
    // Builds an [AnnotatedString] with distinct styles for title and subtitle
    val annotatedTitle =
        buildAnnotatedString {
            // The dimension resource is read as Dp and its raw number reused as sp, so a value of
            // 20 in the resource gives 20.sp text. Unlike real sp, this does not follow the user's
            // font scale in the same way a declared sp resource would.
            val titleTextStyle =
                SpanStyle(
                    color = titleColor,
                    fontSize = dimensionResource(DimenRes.titleTextSize).value.sp,
                    fontFamily = titleFontFamily,
                )

            // Appends the main title with its style
            withStyle(titleTextStyle) { append(title) }

            // Adds a space if both title and subtitle exist
            if (title.isNotEmpty() && subtitle.isNotEmpty()) {
                // The space is added only when both parts are non-empty, so a title alone or a
                // subtitle alone never carries a leading or trailing blank. With title "Home" and
                // subtitle "Feed" the text becomes "Home Feed".
                append(" ")
            }

            // Appends the subtitle with the secondary font
            withStyle(titleTextStyle.copy(fontFamily = FontFamily(Font(FontRes.secondary)))) {
                // The subtitle keeps the title's color and size and only swaps the font family. An
                // empty subtitle still opens a styled span but appends nothing, so the displayed
                // text is unchanged.
                append(subtitle)
            }
        }

    // The span styles inside the annotated string take precedence over the color, size and font
    // passed to Text, so those Text arguments only apply to characters outside any span. Here
    // every character sits in a span.
    CenterAlignedTopAppBar(
        title = {
            Text(
                text = annotatedTitle,
                modifier = titleModifier.padding(horizontal = 12.dp),
                color = titleColor,
                fontSize = dimensionResource(DimenRes.appBarTextSize).value.sp,
                fontFamily = FontFamily(Font(FontRes.primary)),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        },
        modifier = modifier,
        navigationIcon = {
            if (showNavigation) {
                // Padding comes before clickable in the chain, so the touch area excludes the
                // padding and only the icon's own bounds respond to taps. The test tag is applied
                // first so tests find the node even when a caller passes its own
                // navigationModifier.
                Icon(
                    painter = navigationIcon,
                    contentDescription = null,
                    modifier =
                        navigationModifier
                            .testTag("navigation_icon")
                            .padding(all = navigationIconPadding)
                            .clickable(onClick = onNavigationClick),
                    tint = navigationIconTint, // Use dynamic tint parameter
                )
            }
        },
        actions = {
            if (searchIcon != null && onSearch != null) {
                // The search action appears only when both an icon and a handler are given;
                // supplying just one shows nothing. It shares titleColor as its tint, so changing
                // the title color also recolors this icon.
                Icon(
                    painter = searchIcon,
                    contentDescription = "Search",
                    modifier =
                        Modifier
                            .padding(all = actionsPadding)
                            .clickable(onClick = onSearch),
                    tint = titleColor,
                )
            }
        },
        colors =
            TopAppBarDefaults.centerAlignedTopAppBarColors(
                containerColor = containerColor,
            ),
        scrollBehavior = scrollBehavior,
    )
}
