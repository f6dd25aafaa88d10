package app.videobanner

import G.b_2
import G.e_2
import J.r_2
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import app.homepage.items.BaseComponent
import app.homepage.items.HomeItem
import app.res.DimenRes
import app.res.DrawableIds
import app.res.ItemIds
import com.velrerel.basemodule.models.VideoBanner
import home.model.SkeletonItem

@Composable
fun VideoBannersContent(
    modifier: Modifier = Modifier,
    videoBannersState: SkeletonItem.VideoBannerItem,
    onClick: (HomeItem) -> Unit = {},
    loading: Boolean
) {
    when (videoBannersState) {
        is SkeletonItem.VideoBannerItem.VideoBannerLoading -> {
            // Loading state shows the placeholder; a missing title is passed as an empty string.
            renderComponent(loading, videoBannersState.title ?: "")
        }

        is SkeletonItem.VideoBannerItem.VideoBannerData -> {
            BaseComponent(
                modifier = modifier.fillMaxWidth(),
                title = videoBannersState.title,
                isFirst = loading
            ) {
                VideoBannerRow(
                    modifier = modifier,
                    integer = videoBannersState.componentId,
                    videoBanners = videoBannersState.superAppVideoBanner.videoBanners ?: emptyList(),
                    onClick = onClick
                )
            }
        }
    }
}

@Composable
fun VideoBannerCard(
    modifier: Modifier = Modifier,
    integer: Int?,
    banner: VideoBanner,
    videos: List<VideoBanner>,
    onClick: (HomeItem) -> Unit = {}
) {
    // The card is only shown when the banner has a non-empty cover
    banner.videoBannerCover?.takeIf { it.isNotEmpty() }?.also {
        Card(
            modifier = modifier
                .height(dimensionResource(id = DimenRes.videoBannerHeight))
                .width(dimensionResource(id = DimenRes.videoBannerWidth))
                .clickable {
                    // The click carries the whole list along with the tapped banner and the
                    // component id, so the receiver can show neighbouring videos, not only this
                    // one.
                    onClick(HomeItem.VideoBannerItem(banner, videos, integer))
                },
            shape = RoundedCornerShape(dimensionResource(id = DimenRes.videoBannerCornerRadius)),
        ) {
            Box {
                // Image loader with an extra component registered for the cover image
                val imageLoader = e_2.a_2(LocalContext.current)
                    .c(
                        b_2.a_2()
                            .apply { a(r_2.b_2()) }
                            .e()
                    )
                    .b()

                // FillBounds stretches the cover to the card's fixed width and height, so images
                // with another aspect ratio are distorted rather than cropped.
                I.a(
                    model = it,
                    contentDescription = null,
                    imageLoader = imageLoader,
                    modifier = Modifier
                        .fillMaxSize(),
                    contentScale = ContentScale.FillBounds
                )
                Image(
                    painter = painterResource(id = DrawableIds.videoBannerIcon),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .padding(dimensionResource(id = DimenRes.videoBannerInnerPadding))
                        .size(size = dimensionResource(id = DimenRes.videoBannerIconSize))
                )
                // Scrim over the cover: gradient runs from the bottom edge (start at infinite y)
                // up to the top, dark at the bottom and fading by 52% of the height, so the white
                // title stays readable over any image.
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxSize()
                        .background(
                            brush = Brush.linearGradient(
                                colorStops = *arrayOf(
                                    0f to Color(color = 0xC9000000),
                                    0.52f to Color(color = 0xEAECF5)
                                ),
                                start = Offset(0f, Float.POSITIVE_INFINITY),
                                end = Offset(0f, 0f)
                            )
                        )
                ) {
                    // Missing video content or title shows as an empty line; long titles are cut
                    // to one line with an ellipsis.
                    Text(
                        text = banner.videoContent?.title.orEmpty(),
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.BottomStart)
                            .padding(
                                start = dimensionResource(id = DimenRes.videoBannerSpacing),
                                end = dimensionResource(id = DimenRes.videoBannerInnerPadding),
                                bottom = dimensionResource(id = DimenRes.videoBannerTitleBottomPadding)
                            ),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = TextStyle(
                            color = Color.White,
                            fontSize = dimensionResource(id = DimenRes.videoBannerTitleTextSize).value.sp,
                            fontFamily = FontFamily(Font(resId = ItemIds.videoBannerTitleFont))
                        )
                    )
                }
            }
        }
    }
}

@Composable
fun VideoBannerRow(
    modifier: Modifier = Modifier,
    integer: Int? = null,
    videoBanners: List<VideoBanner>,
    onClick: (HomeItem) -> Unit = {}
) {
    val state = rememberLazyListState()
    LazyRow(
        modifier = modifier.fillMaxWidth(),
        state = state,
        contentPadding = PaddingValues(
            horizontal = dimensionResource(id = DimenRes.videoBannerCornerRadius)
        ),
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = DimenRes.videoBannerSpacing)),
        verticalAlignment = Alignment.Top
    ) {
        // Cards are keyed by position only; if the list order changes between compositions,
        // per-item state follows the index rather than the banner.
        items(
            count = videoBanners.size
        ) { index ->
            VideoBannerCard(
                modifier = modifier,
                integer = integer,
                banner = videoBanners[index],
                videos = videoBanners,
                onClick = onClick
            )
        }
    }
}
