/*
 * Builds a success screen as a stored composable lambda: a background image with a column of
 * content laid over its bottom-end corner. The column stacks a header image above an inset column,
 * and that inner column holds a white text banner with rounded top corners and a footer image
 * stretched to the available width. The banner's corner radius, text size and line height come
 * from dimension resources, while the outer paddings are fixed dp values.
 */
package app.cashin.ui2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.res.ColorRes2
import app.res.DimenRes
import app.ids.DrawableIds
import app.ids.StringIds
import typography.AppFonts

object SuccessComposables {
    /**
     * Held as a value rather than declared as a function, so callers invoke content() inside their
     * own composition; it takes no parameters and reads every resource each time it composes.
     */
    val content: @Composable () -> Unit = {
        Box(contentAlignment = Alignment.BottomEnd) {
            // Drawn first, so it sits beneath the column; a Box takes the size of its largest
            // child, so this image usually sets the overall size.
            Image(painter = painterResource(id = DrawableIds.successBackground), contentDescription = null)
            // The 54dp bottom padding lifts the content off the bottom edge of the background.
            Column(
                modifier = Modifier.padding(bottom = 54.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Image(painter = painterResource(id = DrawableIds.successHeader), contentDescription = null)
                // The uneven insets, 24dp at the start and 34dp at the end, apply to both the
                // banner and the footer.
                Column(
                    modifier = Modifier.padding(start = 24.dp, end = 34.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Clip comes before background so the fill follows the rounded top corners,
                    // and padding comes after background so the colored area surrounds the text;
                    // the dimension number is reused as an sp number, so 14dp becomes 14sp.
                    Text(
                        text = stringResource(StringIds.successMessage),
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(shape = RoundedCornerShape(topStart = dimensionResource(id = DimenRes.bannerCornerRadius), topEnd = dimensionResource(id = DimenRes.bannerCornerRadius)))
                            .background(colorResource(id = ColorRes2.bannerBackground))
                            .padding(horizontal = 12.dp, vertical = 8.dp),
                        style = TextStyle(
                            fontSize = dimensionResource(id = DimenRes.bannerTextSize).value.sp,
                            color = Color.White,
                            fontFamily = AppFonts.getTertiaryFontFamily(),
                            lineHeight = dimensionResource(id = DimenRes.bannerLineHeight).value.sp
                        )
                    )

                    // ContentScale.FillWidth scales the image to the column's width and keeps its
                    // aspect ratio, so the height follows the width.
                    Image(
                        painter = painterResource(id = DrawableIds.successFooter), contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .width(IntrinsicSize.Min),
                        contentScale = ContentScale.FillWidth,
                    )
                }
            }
        }
    }
}
