/*
 * Draws a call-to-action row for a video, with a logo, a one-line title and a two-line description
 * filling the free width, and a circular icon button at the end. The button hands the model's deep
 * link to the supplied callback through a small companion helper. Apart from the zero vertical
 * padding, every size and gap comes from dimension resources, so layout tuning belongs there.
 */
package com.velrerel.homepage.view.videoplayer.compose

import image.AsyncImageLoader
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.media.compose.SearchComposables
import app.res.ColorRes2
import app.res.DimenRes
import com.velrerel.homepage.core.models.VideoCTAUIModel

/**
 * Holds the model to draw and the callback that receives the deep link. renderCta must be called
 * from a composable context.
 */
class VideoCtaLambda(
    private val model: VideoCTAUIModel,
    private val onActionClicked: (String) -> Unit,
    ) {
    @Composable
    fun renderCta() {
        // The outer row spans the full width, puts ctaRowSpacing between the text block and the
        // button, and centres them vertically.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(DimenRes.ctaPadding), vertical = 0.dp),
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.ctaRowSpacing)),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives this block all the width the button leaves, so long text is cut off
            // with an ellipsis rather than pushing the button out of view.
            Row(
                modifier = Modifier
                    .weight(1f)
                    .padding(vertical = dimensionResource(DimenRes.ctaDescriptionSize)),
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.ctaPadding)),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The painter comes from AsyncImageLoader on model.logo. The null content
                // description marks the logo as decorative for accessibility services.
                Image(
                    painter = model.logo.AsyncImageLoader(),
                    contentDescription = null,
                    modifier = Modifier.size(dimensionResource(DimenRes.ctaLogoSize)),
                )

                // The title sits above the description, start-aligned, with ctaTextSpacing between
                // them.
                Column(
                    verticalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.ctaTextSpacing)),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The test tag lets UI tests find the title. The dimension's numeric value is
                    // reused as sp, so a 16dp resource gives 16sp text.
                    Text(
                        text = model.title,
                        modifier = Modifier.testTag("video_cta_title_test_tag"),
                        fontSize = dimensionResource(DimenRes.ctaTitleSize).value.sp,
                        fontWeight = FontWeight.W700,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                    // The description allows two lines before the ellipsis, where the title allows
                    // one.
                    Text(
                        text = model.description,
                        modifier = Modifier.testTag("video_cta_description_test_tag"),
                        fontSize = dimensionResource(DimenRes.ctaDescriptionSize).value.sp,
                        fontWeight = FontWeight.W400,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                    )
                }
            }

            // The action button is only shown when there is a deep link to open
            if (model.deepLink.isNotEmpty()) {
                // A click forwards model.deepLink to onActionClicked. The clip makes the button
                // round, and copy changes only the container colour, keeping the other default
                // icon button colours.
                IconButton(
                    onClick = { openDeepLink(onActionClicked, model) },
                    modifier = Modifier
                        .size(dimensionResource(DimenRes.ctaButtonSize))
                        .clip(CircleShape),
                    colors = IconButtonDefaults.iconButtonColors().copy(
                        containerColor = colorResource(ColorRes2.ctaButtonBackground),
                    ),
                    content = SearchComposables.renderIcon(),
                )
            }
        }
    }

    private companion object {
        /**
         * Passes only the deep link string to the callback and keeps no state.
         */
        private fun openDeepLink(
            onActionClicked: (String) -> Unit,
            videoInfo: VideoCTAUIModel,
        ) {
            onActionClicked(videoInfo.deepLink)
        }
    }
}
