/*
 * Builds a static info screen in Jetpack Compose with a close action and scrollable content.
 * ScreenWithCloseBar sets up a Scaffold whose top-bar icon and bottom button both call the same
 * close callback. It passes the Scaffold's inner padding to Content. Content stacks a banner, a
 * label pill overlapping the banner's bottom edge, and two InfoRow cards in a vertically scrolling
 * column. Sizes, colors, strings, fonts and images all come from resource id tables, and the only
 * state is the scroll position remembered in Content.
 */
package app.ui.info

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBackIosNew
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import app.icons.IconRes
import app.res.ColorRes2
import app.res.DimenRes
import app.res.DrawableIds
import app.res.ItemIds
import app.res.ResourceIdTable
import app.ui.buttons.filledTextButton
import app.util.ThemeColors

/**
 * Displays the Info screen with static content inside a Scaffold.
 *
 * @param onCloseClickListener Callback invoked when the user taps a close button.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ScreenWithCloseBar(
    onCloseClickListener: () -> Unit,
) {
    // Main scaffold with the app bar at the top, the close button at the bottom, and the scrollable body.
    Scaffold(
        modifier = Modifier.background(colorResource(id = ThemeColors.screenBackground)),
        topBar = {
            TopAppBar(title = {},
                actions = {
                    IconButton(
                    onClick = { onCloseClickListener() }) {
                    // The arrow sits in the actions slot, so it appears at the end of the bar
                    // rather than the navigation slot at the start. Its null content description
                    // leaves the button without a spoken label.
                    Icon(imageVector = Icons.Default.ArrowBackIosNew,
                        contentDescription = null,
                        tint = Color.Black)
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.White))
        },
        bottomBar = {
            filledTextButton(
                modifier = Modifier
                    .padding(bottom = dimensionResource(id = DimenRes.bottomBarPadding), start = dimensionResource(
                        id = DimenRes.paddingStandard), end = dimensionResource(id = DimenRes.paddingStandard)),
                text = stringResource(id = ResourceIdTable.closeButtonLabel),
                onClick = { onCloseClickListener() },
            )
        },
        content = { contentPadding -> Content(paddingValues = contentPadding) })
}

/**
 * Lays out the scrollable screen body, using the padding the Scaffold reserves for its top and
 * bottom bars.
 */
@Composable
fun Content(paddingValues: PaddingValues) {
    // Modifier order matters here. The bottom spacingLarge padding sits outside the scroll, so it
    // shrinks the viewport instead of scrolling with the content. The background, fill and
    // Scaffold padding sit inside the scroll, so they are part of the scrolled content. Because
    // the scrolled height is unbounded, fillMaxSize only fills the width, and the column's height
    // follows its children.
    Column(modifier = Modifier
        .padding(bottom = dimensionResource(id = DimenRes.spacingLarge))
        .verticalScroll(rememberScrollState())
        .background(colorResource(id = ThemeColors.screenBackground))
        .fillMaxSize()
        .padding(paddingValues),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally) {
        // ConstraintLayout is used so the pill can be placed relative to the banner's edge, which
        // a plain Column cannot do.
        ConstraintLayout {
            // The banner is constrained by nothing, so it sits at the layout's top start. Only the
            // pill is positioned against it.
            val (bannerRef, pillRef) = createRefs()

            // The horizontal padding is applied before the rounded background, so the colored card
            // is inset from the screen edges by paddingStandard on each side.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(horizontal = dimensionResource(id = DimenRes.paddingStandard))
                    .background(
                        colorResource(id = ColorRes2.bannerBackground),
                        RoundedCornerShape(dimensionResource(id = DimenRes.spacingSmall))
                    )
                    .constrainAs(bannerRef) { },
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Banner()
            }
            // The pill's own background and inner padding come after the shadows. As a result, the
            // shadows follow the pill's size rather than a shape passed to them.
            Row(
                modifier = Modifier
                    .padding(bottom = dimensionResource(id = DimenRes.paddingStandard))
                    .shadow(
                        elevation = dimensionResource(id = DimenRes.spacingSmall),
                        ambientColor = colorResource(id = ColorRes2.shadowColor),
                        spotColor = colorResource(id = ColorRes2.shadowColor)
                    )
                    .shadow(
                        elevation = dimensionResource(id = DimenRes.shadowElevation),
                        ambientColor = colorResource(id = ColorRes2.shadowColor),
                        spotColor = colorResource(id = ColorRes2.shadowColor)
                    )
                    .wrapContentSize()
                    .background(
                        colorResource(id = ColorRes2.pillBackground),
                        RoundedCornerShape(dimensionResource(id = DimenRes.pillCornerRadius))
                    )
                    .padding(
                        horizontal = dimensionResource(id = DimenRes.spacingLarge),
                        vertical = dimensionResource(id = DimenRes.spacingSmall)
                    )
                    .constrainAs(pillRef) {
                        // Linking both the top and the bottom to the banner's bottom centers the
                        // pill on that edge. Half of the pill overlaps the banner and half hangs
                        // below it.
                        top.linkTo(bannerRef.bottom)
                        bottom.linkTo(bannerRef.bottom)
                        // With both horizontal sides linked to the parent, the pill is centered
                        // horizontally across the layout's width.
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // ContentScale.None draws the icon at its intrinsic size without scaling.
                Image(painter = painterResource(id = DrawableIds.pillIcon),
                    contentDescription = "image description",
                    contentScale = ContentScale.None)

                // Separates the icon from the label by spacingSmall.
                Spacer(modifier = Modifier.width(dimensionResource(id = DimenRes.spacingSmall)))

                // Pill text
                Text(
                    text = stringResource(id = ResourceIdTable.pillLabel),
                    style = TextStyle(
                        color = colorResource(id = ColorRes2.pillText),
                        fontSize = dimensionResource(id = DimenRes.pillTextSize).value.sp,
                        fontWeight = FontWeight.W600,
                        fontFamily = FontFamily(Font(resId = ItemIds.fontSemiBold)),
                        textAlign = TextAlign.Center,
                        lineHeight = dimensionResource(id = DimenRes.spacingLarge).value.sp
                    )
                )
            }
        }
        // Each InfoRow call supplies one title, detail and icon resource. The rows appear in call
        // order below the banner.
        InfoRow(
            titleRes = ResourceIdTable.infoFirstTitle,
            detailRes = ResourceIdTable.infoFirstDetail,
            iconRes = IconRes.infoFirstIcon
        )

         InfoRow(
            titleRes = ResourceIdTable.infoSecondTitle,
            detailRes = ResourceIdTable.infoSecondDetail,
            iconRes = IconRes.infoSecondIcon
        )
    }

}

/**
 * Draws a fixed-width banner with a stretched background image and a foreground picture along its
 * bottom.
 */
@Composable
fun Banner() {
    // The background painter uses FillBounds, so it is stretched to the box's bounds inside the
    // vertical padding and may distort its aspect ratio.
    Box(modifier = Modifier
        .padding(vertical = dimensionResource(id = DimenRes.paddingStandard))
        .width(width = dimensionResource(id = DimenRes.bannerWidth))
        .paint(painter = painterResource(id = IconRes.bannerBackground), contentScale = ContentScale.FillBounds),
        contentAlignment = Alignment.BottomCenter) {
        // BottomCenter alignment anchors the image to the box's bottom edge. FillWidth scales it
        // to the padded width while keeping its aspect ratio.
        Image(painter = painterResource(id = IconRes.bannerImage),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .padding(dimensionResource(id = DimenRes.imagePadding)),
            contentScale = ContentScale.FillWidth)
    }
}

/**
 * Shows one bordered card with a two-part text on the left and an icon on the right. The three
 * parameters are resource ids that are resolved inside the card.
 */
@Composable
private fun InfoRow(titleRes: Int, detailRes: Int, iconRes: Int) {
    // The first padding is outside the border, so it spaces the card from the screen edges and
    // from the item above it. The last padding is inside, so it insets the content from the
    // border. The border and background use the same rounded shape, so their corners match.
    Row(
        modifier = Modifier
            .padding(
                start = dimensionResource(id = DimenRes.paddingStandard),
                top = dimensionResource(id = DimenRes.paddingStandard),
                end = dimensionResource(id = DimenRes.paddingStandard)
            )
            .border(
                1.dp,
                colorResource(id = ColorRes2.infoRowBorder),
                RoundedCornerShape(dimensionResource(id = DimenRes.cardCornerRadius))
            )
            .background(
                color = colorResource(id = ColorRes2.infoRowBackground),
                shape = RoundedCornerShape(dimensionResource(id = DimenRes.cardCornerRadius))
            )
            .padding(
                horizontal = dimensionResource(id = DimenRes.paddingStandard),
                vertical = dimensionResource(id = DimenRes.cardCornerRadius)
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The regular font is used for the title span. The detail span builds its own semi-bold
        // family.
        val fontFamily = FontFamily(Font(resId = ItemIds.fontRegular))
        // The font size and line height are read from dimension resources and turned into sp by
        // their numeric value. For example, a 16dp paddingStandard gives 16sp text.
        Text(
            buildAnnotatedString {
                // The title span uses regular weight (W400) and the title color, and it covers
                // only the appended title.
                withStyle(
                    style = SpanStyle(
                        color = colorResource(id = ColorRes2.infoTitleText),
                        fontWeight = FontWeight.W400,
                        fontFamily = fontFamily
                    )
                ) {
                    append(stringResource(id = titleRes))
                }
                // This style is pushed and never popped, so it covers everything appended after
                // it, which here is only the detail text.
                pushStyle(
                    style = SpanStyle(
                        color = colorResource(id = ColorRes2.infoDetailText),
                        fontWeight = FontWeight.W600,
                        fontFamily = FontFamily(Font(resId = ItemIds.fontSemiBold)),
                    )
                )
                // Nothing is inserted between the title and the detail. Any space or line break
                // between them must come from the string resources.
                append(stringResource(id = detailRes))
            },
            style = TextStyle(
                fontSize = dimensionResource(id = DimenRes.paddingStandard).value.sp,
                textAlign = TextAlign.Start,
                lineHeight = dimensionResource(id = DimenRes.infoLineHeight).value.sp
            ),
            modifier = Modifier
                .weight(weight = 2f)
                .padding(end = dimensionResource(id = DimenRes.spacingSmall))
        )

        // The weights give the text two thirds and the image one third of the row's width after
        // unweighted space. For a 300dp row, that is 200dp and 100dp. wrapContentSize centers the
        // image within its share.
        Image(
            modifier = Modifier
                .weight(weight = 1f)
                .wrapContentSize()
                .padding(top = dimensionResource(id = DimenRes.imagePadding)),
            painter = painterResource(id = iconRes),
            contentDescription = "image description",
            contentScale = ContentScale.FillBounds
        )
    }
}
