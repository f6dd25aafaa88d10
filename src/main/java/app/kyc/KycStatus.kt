/*
 * Draws a KYC status card in Compose from an Account: a clickable rounded row with a gradient
 * background and a border, a leading icon, a text column and an optional trailing navigation icon.
 * KycStatusCard builds the row and passes the Account and the support text to KycStatusColumn.
 * That column draws the title, an optional description and, when the Account asks for it,
 * ContactSupportInfo. Colors, icons and texts are resource ids read from the Account, while sizes,
 * fonts and shared colors come from common resource objects. Test tags mark each piece so UI tests
 * can find it.
 */
package app.kyc

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import app.res.ColorRes2
import app.res.DimenRes
import app.res.ItemIds
import theme.FontSizeRes

@Composable
fun KycStatusCard(
    content: Account?,
    modifier: Modifier = Modifier,
    supportInfo: String? = null,
    shouldShowNavigationIcon: (Account) -> Boolean = { true },
    onNavigationIconClick: () -> Unit = {},
    onClick: () -> Unit = {}
) {
    // Nothing is drawn without a KYC state.
    if (content == null) return

    // Modifier order matters here: the shadow sits outside the clip, and the clip comes before
    // clickable so press feedback stays inside the rounded corners. Padding comes last so it
    // insets only the children, not the painted or clickable area. The vertical padding reuses the
    // corner radius dimension.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .shadow(
                elevation = dimensionResource(DimenRes.shadowElevation),
                shape = RoundedCornerShape(dimensionResource(DimenRes.cornerRadius))
            )
            .clip(RoundedCornerShape(dimensionResource(DimenRes.cornerRadius)))
            .clickable(onClick = onClick)
            .background(
                brush = Brush.verticalGradient(
                    colors = listOf(
                        colorResource(content.gradientStart),
                        colorResource(content.gradientEnd)
                    )
                ),
                shape = RoundedCornerShape(dimensionResource(DimenRes.cornerRadius))
            )
            .border(
                width = dimensionResource(DimenRes.borderWidth),
                color = colorResource(content.borderColor),
                shape = RoundedCornerShape(dimensionResource(DimenRes.cornerRadius))
            )
            .testTag("entry_point")
            .padding(
                horizontal = dimensionResource(DimenRes.gap),
                vertical = dimensionResource(DimenRes.cornerRadius)
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.gap))
    ) {
        // The leading icon is decorative (no content description). Its test tag is the numeric
        // resource id as a string, so tests find it by which drawable the Account picked.
        Image(
            painter = painterResource(id = content.iconRes),
            contentDescription = null,
            modifier = Modifier.testTag(content.iconRes.toString()),
        )

        // weight(1f) gives the column all width left after the icons, which pushes the navigation
        // icon to the row's end.
        KycStatusColumn(
            modifier = Modifier
                .wrapContentHeight()
                .weight(1f),
            kycState = content,
            supportInfo = supportInfo
        )

        // Both the caller's predicate and a non-null navigationIconRes are required. The !! below
        // depends on this null check of the same property. With the default predicate, only the
        // presence of the resource decides.
        if (shouldShowNavigationIcon(content) && content.navigationIconRes != null)
            // Within this modifier chain, size fixes the outer circle and the white background
            // fills it. The click area is that circle. Padding comes last, so the drawable is
            // inset inside the white disc.
            Image(
                painter = painterResource(id = content.navigationIconRes!!),
                contentDescription = null,
                modifier = Modifier
                    .size(dimensionResource(DimenRes.iconSize))
                    .testTag("kyc_status_navigation_icon")
                    .clip(CircleShape)
                    .background(color = Color.White, shape = CircleShape)
                    .clickable(onClick = onNavigationIconClick)
                    .padding(dimensionResource(DimenRes.iconPadding)),
                colorFilter = content.navigationIconTintRes?.let {
                    // A tint is applied only when the Account gives a tint resource. Otherwise the
                    // drawable keeps its own colors.
                    ColorFilter.tint(colorResource(it))
                }
            )
    }
}

@Composable
private fun KycStatusColumn(
    modifier: Modifier = Modifier,
    kycState: Account,
    supportInfo: String?,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.columnSpacing)),
        horizontalAlignment = Alignment.Start
    ) {
        // The title is always shown. The description and the support text below are each optional.
        Text(
            text = kycState.title.composableText(),
            modifier = Modifier.testTag("kyc_status_title"),
            style = TextStyle(
                color = colorResource(ColorRes2.titleColor),
                fontSize = FontSizeRes.fontSizeResource(DimenRes.textFontSize),
                fontFamily = FontFamily(Font(ItemIds.fontPrimary))
            )
        )

        kycState.description?.also {
            Text(
                text = it.composableText(),
                modifier = Modifier.testTag("kyc_status_description"),
                style = TextStyle(
                    color = colorResource(ColorRes2.descriptionColor),
                    fontSize = FontSizeRes.fontSizeResource(DimenRes.textFontSize),
                    fontFamily = FontFamily(Font(ItemIds.fontSecondary))
                ),
            )
        }

        // weight(1f, fill = false) lets the support text take at most the leftover height without
        // stretching to fill it.
        if (kycState.showContactSupport)
            ContactSupportInfo(
                modifier = Modifier.Companion.weight(1f, fill = false),
                supportInfo = supportInfo
            )
    }
}

/**
 * A null supportInfo becomes an empty string, so when showContactSupport is true the Text is still
 * placed and tagged, just with no visible characters.
 */
@Composable
private fun ContactSupportInfo(
    modifier: Modifier = Modifier,
    supportInfo: String?,
) = Text(
    text = supportInfo ?: "",
    modifier = modifier.testTag("contact_support_info"),
    style = TextStyle(
        color = colorResource(ColorRes2.contactSupportColor),
        fontSize = FontSizeRes.fontSizeResource(DimenRes.contactSupportFontSize),
        fontFamily = FontFamily(Font(ItemIds.fontPrimary))
    ),
)
