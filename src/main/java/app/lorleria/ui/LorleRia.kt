/*
 * Renders a banner carousel for a TV banner skeleton item, or a shimmer placeholder while that
 * item is loading. LorleRiaContent chooses the branch, and TvBannerSlider passes the banner list
 * to BannerSlider. Each page becomes a card whose scale and alpha follow its distance from the
 * centered page. Slider page numbers are turned into list positions as currentPage minus
 * initialPage, floor-modded by the list size, so looping pages still map to 0 until size-1 for
 * both the indicator and the change callback.
 */
package app.lorleria.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.decode.VideoFrameDecoder
import app.banner.BannerSlider
import app.banner.BannerState
import app.banner.applyAlpha
import app.banner.floorMod
import app.banner.pageOffset
import app.banner.rememberBannerState
import app.banner.applyScale
import app.homepage.items.BaseComponent
import app.homepage.items.HomeItem
import app.res.DimenRes
import app.ui.pagerindicator.PagerIndicator
import app.util.AuthErrorCodes
import com.velrerel.basemodule.composeui.bannerslider.BannerScope
import com.velrerel.basemodule.models.TvBanner
import home.model.SkeletonItem
import offer.progress.MediaType2
import kotlin.math.abs

/**
 * A new ImageLoader with a video frame decoder is built each time this composes, so the URL may
 * name a video file and the card shows a decoded frame instead of failing as a non-image.
 */
@Composable
private fun BannerItem(
    bannerScope: BannerScope,
    modifier: Modifier = Modifier,
    index: Int,
    bannerImageUrl: String
) {
    Card(
        modifier = modifier
            .fillMaxSize()
            .graphicsLayer { bannerGraphicsLayer(bannerScope, index, this) },
    ) {
        AsyncImage(
            model = bannerImageUrl,
            imageLoader = ImageLoader.Builder(LocalContext.current)
                .components { add(VideoFrameDecoder.Factory()) }
                .build(),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds,
        )
    }
}

/**
 * The offset is made absolute, so pages at -0.5 and 0.5 from center get the same scale and alpha
 * from applyScale and applyAlpha.
 */
private fun bannerGraphicsLayer(
    bannerScope: BannerScope,
    index: Int,
    layer: GraphicsLayerScope
) {
    val pageOffset = abs(bannerScope.pageOffset(index))
    layer.applyScale(pageOffset)
    layer.applyAlpha(pageOffset)
}


@Composable
fun LorleRiaContent(
    modifier: Modifier = Modifier,
    lorleRiaState: SkeletonItem.TvBannerItem,
    onComponentItemClicked: (HomeItem) -> Unit = { },
    onBannerItemChanged: (componentId: Int?, tvBanner: TvBanner?, position: Int) -> Unit,
    isEnabled: Boolean
) {
    // Any other TvBannerItem subtype renders nothing.
    when (lorleRiaState) {
        is SkeletonItem.TvBannerItem.TvBannerData -> {
            BaseComponent(
                modifier = modifier.fillMaxWidth(),
                title = lorleRiaState.title,
                isFirst = isEnabled,
            ) {
                // A null banner list becomes empty and a null auto-scroll flag becomes false. The
                // caller's modifier is reused inside TvBannerSlider only as the base of each
                // page's click modifier.
                TvBannerSlider(
                    modifier = modifier,
                    componentId = lorleRiaState.componentId,
                    lorleRia = lorleRiaState.superAppTVBanner.lorleRia ?: emptyList(),
                    isAutoScrollEnabled = lorleRiaState.superAppTVBanner.isAutoScrollEnabled ?: false,
                    onComponentItemClicked = onComponentItemClicked,
                    onBannerItemChanged = onBannerItemChanged
                )
            }
        }

        is SkeletonItem.TvBannerItem.TvBannerLoading -> {
            BaseComponent(
                title = lorleRiaState.title,
                isFirst = isEnabled,
            ) {
                // The shimmer receives the caller's modifier directly, since BaseComponent gets
                // none in the loading branch.
                shimmerScreen(modifier)
            }
        }

        else -> { /* Ignore other types */
        }
    }
}


@Composable
fun TvBannerSlider(
    modifier: Modifier = Modifier,
    componentId: Int?,
    lorleRia: List<TvBanner>,
    isAutoScrollEnabled: Boolean,
    onComponentItemClicked: (HomeItem) -> Unit,
    onBannerItemChanged: (componentId: Int?, tvBanner: TvBanner?, position: Int) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val bannerState = rememberBannerState()
        val itemCount = lorleRia.size

        // Looping is turned on only for two or more banners. A single banner also gets the smaller
        // side padding from getBannerPadding.
        BannerSlider(
            pageCount = itemCount,
            infiniteLoop = itemCount > 1,
            autoScroll = isAutoScrollEnabled,
            contentPadding = PaddingValues(horizontal = getBannerPadding(itemCount)),
            itemSpacing = dimensionResource(id = DimenRes.bannerItemSpacing),
            state = bannerState,
            verticalAlignment = Alignment.Top,
            modifier = Modifier
                .fillMaxWidth()
                .height(dimensionResource(id = DimenRes.bannerHeight)),
            ) { position ->
                // Get the appropriate image URL based on media type and network status
                val banner = lorleRia[position].copy(
                    image = if (AuthErrorCodes.getNetworkType(LocalContext.current) == "mobile_data" &&
                        lorleRia[position].mediaType == MediaType2.GIF.type
                    ) lorleRia[position].fallbackImage else lorleRia[position].image
                )

                // Create modifier with click handling
                val clickableModifier = modifier.clickable {
                    // The click reports the banner from the list, not the copy whose image may
                    // have been swapped for the fallback.
                    onComponentItemClicked(HomeItem.TVBannerItem(
                        tvBanner = lorleRia[position],
                        componentId = componentId
                    ))
                }

                // A banner with a null image is given an empty URL rather than being skipped.
                BannerItem(
                    bannerScope = this,
                    modifier = clickableModifier,
                    index = position,
                    bannerImageUrl = banner.image ?: ""
                )
        }

        // Handle banner position change callback
        if (!isAutoScrollEnabled) {
            // The remember is keyed on the list so a new list rebuilds the derived index.
            // derivedStateOf only publishes a new value when the mapped index changes, not on
            // every raw page change.
            val currentPage by remember(lorleRia) {
                derivedStateOf { calculateBannerIndex(bannerState, lorleRia) }
            }
            
            // The callback fires on the first composition and again on each distinct index. It is
            // only wired when auto scroll is off.
            LaunchedEffect(currentPage) {
                // getOrNull passes null when the list is empty, because calculateBannerIndex
                // returns 0 in that case.
                onBannerItemChanged(componentId, lorleRia.getOrNull(currentPage), currentPage)
            }
        }

        // Show pager indicator only when multiple items exist
        if (lorleRia.size > 1) {
            Spacer(modifier = Modifier.padding(top = dimensionResource(id = DimenRes.bannerSpacingSmall)))
            
            // With a floor modulus, initialPage 500, currentPage 498 and three banners give -2,
            // which maps to index 1. No empty check is needed here because this branch needs more
            // than one banner.
            PagerIndicator(
                count = lorleRia.size,
                selectedIndex = (bannerState.currentPage - bannerState.initialPage).floorMod(lorleRia.size)
            )
        }
    }
}

// Helper function to calculate the current banner index
private fun calculateBannerIndex(bannerState: BannerState, lorleRia: List<TvBanner>): Int {
    // Raw index is relative to the slider's start page, which is a large number when looping.
    val rawIndex = bannerState.currentPage - bannerState.initialPage
    // The early return prevents a modulo by zero for an empty list.
    if (lorleRia.isEmpty()) return 0
    return rawIndex.floorMod(lorleRia.size)
}

@Composable
private fun getBannerPadding(
    size: Int
): Dp {
    // Two or more banners get wider side padding so the neighbouring cards show beside the
    // centered one. A single banner uses the small spacing value.
    val paddingRes = if(size > 1) DimenRes.bannerHorizontalPadding else DimenRes.bannerSpacingSmall
    return dimensionResource(id = paddingRes)
}
