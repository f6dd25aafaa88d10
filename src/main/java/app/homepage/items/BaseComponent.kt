/*
 * Wraps one home-screen section in a column with vertical spacing, an optional header row and the
 * section body below it. The header puts the title text on the left and the trailing content on
 * the right. All spacing, colour and text size come from app resources. The first section skips
 * its top spacing, and every section keeps its bottom spacing.
 */
package app.homepage.items

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp

import app.res.ColorRes
import app.res.DimenRes
import app.res.ItemIds

@Composable
public fun BaseComponent(
    modifier: Modifier = Modifier,
    title: String?,
    isFirst: Boolean,
    trailingContent: (@Composable () -> Unit)? = {},
    content: @Composable () -> Unit = {},
) {
    Column(
        modifier = modifier
            .then(
                if (isFirst) {
                    // The first section gets no top padding. Between two later sections the gap is
                    // the previous section's bottom padding plus the next one's top padding, which
                    // is twice componentSpacing.
                    Modifier
                } else {
                    Modifier.padding(top = dimensionResource(DimenRes.componentSpacing))
                },
            )
            .padding(bottom = dimensionResource(DimenRes.componentSpacing))
            .testTag("TAG_SUPER_APP_BASE_COMPONENT"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The header row is shown when there is a title or trailing content
        if (!title.isNullOrEmpty() || trailingContent != null) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = dimensionResource(DimenRes.horizontalPadding))
                    .padding(bottom = dimensionResource(DimenRes.titleBottomPadding)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A null title becomes an empty Text. The trailing content is still pushed to the
                // right edge by SpaceBetween.
                Text(
                    text = title ?: "",
                    color = colorResource(ColorRes.titleColor),
                    fontSize = dimensionResource(id = DimenRes.titleTextSize).value.sp,
                    fontFamily = FontFamily(
                        Font(ItemIds.titleFont)
                    ),
                )
                trailingContent?.invoke()
            }
        }
        // The body is drawn whether or not the header row was shown.
        content.invoke()
    }
}
