/*
 * Builds a vertically paged short-video feed in Compose, with one Media3 ExoPlayer per page shown
 * through a PlayerView. VideoPager owns the state shared across pages: the current page, the mute
 * flag, the set of watched video ids and the latest progress report. It passes callbacks down to
 * each VideoPlayer, which polls its player every 500 ms and reports progress back up. Each
 * VideoPlayer gets its player from rememberExoPlayerWithLifecycle and decides play or pause from
 * page activity, the tap toggle and a lifecycle background flag. Analytics leave through
 * onLogEvent as VideoEvent values on page change, back, tap and CTA click.
 */
package com.velrerel.homepage.view.videoplayer.compose

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PorterDuff
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.runtime.CompositionLocalProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import androidx.media3.ui.R
import com.google.accompanist.pager.VerticalPager
import com.google.accompanist.pager.rememberPagerState
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velrerel.basemodule.models.onboarding.VideoOnboardingModel
import com.velrerel.homepage.core.models.VideoCTAUIModel
import com.velrerel.homepage.core.models.VideoProgressEvent
import com.velrerel.homepage.core.models.VideoUIModel
import animation.RawAnimation
import app.media.compose.MediaCache
import topbar.TopBar
import app.res.ColorRes2
import app.res.DimenRes
import app.res.DrawableIds
import app.res.ItemIds
import app.res.ResourceIdTable
import homeres.IconRes
import homeres.RawResources
import videoevent.VideoEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Locale
import kotlin.math.absoluteValue

/**
 * Creates one PlayerView for this call site and keeps it across recompositions; remember has no
 * key, so the view is built only on first composition. The built-in controller is off because
 * VideoPlayer draws its own play, mute and seek controls.
 */
@Composable
fun rememberPlayerView(exoPlayer: ExoPlayer): PlayerView {
    val context = LocalContext.current
    val playerView = remember {
        PlayerView(context).apply {
            layoutParams =
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                )
            useController = false
            // RESIZE_MODE_FIXED_WIDTH keeps the view's width and derives its height from the
            // video's aspect ratio.
            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
            player = exoPlayer
            setShowBuffering(PlayerView.SHOW_BUFFERING_ALWAYS)
            // Tinting is posted to the view's message queue so it runs after construction
            // finishes, then looks up the spinner inside the view's layout.
            post { tintBufferingIndicator(this, context) }
        }
    }
    // When this composable leaves composition the view drops its reference to the ExoPlayer that
    // VideoPlayer releases in its own dispose.
    DisposableEffect(true) {
        onDispose {
            playerView.player = null
        }
    }
    return playerView
}

/**
 * Recolours the PlayerView's buffering ProgressBar; each step is a safe call, so a missing spinner
 * or drawable makes this a no-op. SRC_IN keeps the drawable's shape and replaces its colour with
 * bufferingIndicator.
 */
private fun tintBufferingIndicator(
    playerView: PlayerView,
    context: Context,
) {
    playerView.findViewById<ProgressBar>(R.id.exo_buffering)?.indeterminateDrawable?.setColorFilter(
        ContextCompat.getColor(context, ColorRes2.bufferingIndicator),
        PorterDuff.Mode.SRC_IN,
    )
}



/**
 * Hosts the pager and the state shared across pages. initialPage must be a valid index into
 * videos, since it is read with videos[initialPage] before any page change, so an empty list
 * throws. Only one progress report is kept at a time: the one for the video at previousPage,
 * logged when the user leaves that page or presses back.
 */
@Composable
fun VideoPager(
    videos: List<VideoUIModel>,
    initialPage: Int,
    videoOnboardingModel: VideoOnboardingModel,
    onActionClicked: (String) -> Unit,
    onSwipeUp: () -> Unit,
    onLogEvent: (VideoEvent) -> Unit,
    onBackPress: () -> Unit,
) {
    val pagerState = rememberPagerState(initialPage)
    // previousPage is the page last treated as active; it lags pagerState.currentPage until the
    // collector below catches up, and both logging paths read it.
    var previousPage by remember { mutableIntStateOf(initialPage) }
    val videoProgressEvent = remember {
        mutableStateOf<VideoProgressEvent>(
            VideoProgressEvent()
        )
    }
    // Ids of videos that have been on screen; as a set, returning to a video doesn't count it
    // twice, and its size is reported in DismissVideo. It is a plain set, not state, so adding to
    // it never triggers recomposition.
    val watchedVideos = remember { mutableSetOf<Int>() }
    // Mute is held here rather than per player so toggling it on one page applies to every page.
    var isVideoMute by remember { mutableStateOf(false) }

    // Keyed on pagerState, so this runs once per pager state: it scrolls to the start page, logs
    // the start of that video and marks it watched before collecting page changes.
    LaunchedEffect(pagerState) {
        pagerState.scrollToPage(initialPage)
        onLogEvent(VideoEvent.VideoStart(videos[initialPage].videoId))
        watchedVideos.add(videos[initialPage].videoId)
        // On each page change, log the previous video and its progress, then track the new page
        snapshotFlow { pagerState.currentPage }.collect { page ->
            if (page == previousPage) return@collect
            // Moving from page 0 to page 1 logs VideoSkip for video 0 and then the stored progress
            // report, which still describes video 0 because the VideoPlayer callback only stores
            // reports for the video at previousPage.
            onLogEvent(VideoEvent.VideoSkip(videos[previousPage].videoId))
            emitProgressLog(onLogEvent, videoProgressEvent.value)
            watchedVideos.add(videos[page].videoId)
            // Updating previousPage last lets the two logging lines above still refer to the page
            // being left; from here on only the new page's progress reports are stored.
            previousPage = page

        }
    }
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopStart,
    ) {

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(ColorRes2.videoBackground)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Back logs DismissVideo with the video at previousPage and the count of distinct
            // watched videos, then its progress report, so both events are sent before onBackPress
            // runs.
            TopBar(
                backgroundColor = colorResource(ColorRes2.videoBackground),
                contentColor = colorResource(ColorRes2.videoForeground),
                navigationIcon = painterResource(DrawableIds.icBack),
                onNavigationClick = {
                    onLogEvent(VideoEvent.DismissVideo(videos[previousPage].videoId, watchedVideos.size))
                    emitProgressLog(onLogEvent, videoProgressEvent.value)
                    onBackPress.invoke()
                },
                navigationIconTint = colorResource(ColorRes2.videoForeground),
            )
            // Each composed page builds its own VideoPlayer and so its own ExoPlayer.
            VerticalPager(
                count = videos.size,
                modifier = Modifier.testTag("pager_test_tag"),
                state = pagerState,
                itemSpacing = 10.dp,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // A page counts as active when the offset is under half a page and the scope's
                // currentPage is this page, or over half a page and pagerState.currentPage is this
                // page. derivedStateOf recomposes only when this boolean flips, not on every
                // offset change. At exactly 0.5 neither condition holds.
                val isCurrentPage by remember(pagerState) {
                    derivedStateOf {
                        val firstHalfCondition = currentPageOffset.absoluteValue < 0.5
                        val secondHalfCondition = currentPageOffset.absoluteValue > 0.5
                        return@derivedStateOf (firstHalfCondition && currentPage == it) ||
                            (secondHalfCondition && pagerState.currentPage == it)
                    }
                }
                // Progress reports from every page arrive in this callback, but only the one whose
                // videoId matches the video at previousPage is stored.
                VideoPlayer(isCurrentPage, videos[it], {
                    if (it.videoId == videos[previousPage].videoId) {
                        videoProgressEvent.value = it
                    }
                }, isVideoMute, {
                    // Flips the shared flag, which each VideoPlayer applies as volume 0 or 1 in
                    // its AndroidView update.
                    isVideoMute = isVideoMute.not()
                }, onActionClicked, onLogEvent)
            }
        }
         // The swipe-up hint shows only with at least two videos, when the onboarding model allows
         // it and the start page is not the last; with 3 videos and initialPage 2 it stays hidden.
         if (videos.size > 1 && videoOnboardingModel.shouldShowOnBoarding() && initialPage < videos.size - 1) {
            SwipeUpGesture(Modifier.align(Alignment.Center), onSwipeUp = { onSwipeUp() })
        }

    }
}

/**
 * Wraps the stored progress report in a VideoWatchDuration event; the page-change and back paths
 * both call it with the value held for previousPage.
 */
private fun emitProgressLog(
    onLogEvent: (VideoEvent) -> Unit,
    pairs: VideoProgressEvent,
) {
    onLogEvent(VideoEvent.VideoWatchDuration(pairs))
}

/**
 * Builds one ExoPlayer per reelUrl, since remember is keyed on the URL, and returns it with a flag
 * that is true after a lifecycle pause or stop. The player starts loading at once through prepare,
 * but plays only when playWhenReady is set.
 */
@Composable
fun rememberExoPlayerWithLifecycle(
    reelUrl: String,
    useCache: Boolean = true,
): Pair<ExoPlayer, Boolean> {
    val context = LocalContext.current
    val exoPlayer =
        remember(reelUrl) {
            ExoPlayer
                .Builder(context)
                .build()
                .apply {
                    this@apply.videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT
                    // REPEAT_MODE_ONE replays the same item when it ends, so a page keeps looping
                    // while it plays.
                    repeatMode = Player.REPEAT_MODE_ONE
                    // Makes the player pause when audio output becomes noisy, such as when
                    // headphones are unplugged.
                    this@apply.setHandleAudioBecomingNoisy(true)
                    val cacheDataSourceFactory =
                        try {
                            // With caching on, reads go through the shared MediaCache with
                            // DefaultDataSource as upstream on a miss; FLAG_IGNORE_CACHE_ON_ERROR
                            // makes reads bypass the cache after a cache error rather than fail.
                            if (useCache) {
                                val cache = MediaCache.getOrCreateCache(context)
                                CacheDataSource.Factory().setCache(cache).setUpstreamDataSourceFactory(
                                    DefaultDataSource.Factory(context),
                                ).setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
                            } else {
                                DefaultDataSource.Factory(context)
                            }
                        } catch (e: Exception) {
                            // Cache creation or usage failed, fall back to non-cached data source

                            FirebaseCrashlytics.getInstance().recordException(e)
                            // Any exception from building the cached factory is recorded and the
                            // player still gets an uncached source, so a player is built either
                            // way.
                            DefaultDataSource.Factory(context)
                        }
                    setMediaSource(
                        ProgressiveMediaSource.Factory(cacheDataSourceFactory).createMediaSource(MediaItem.fromUri(reelUrl)),
                    )
                    prepare()
                }
        }
    val lifecycleOwner = LocalLifecycleOwner.current
    var appInBackground by remember { mutableStateOf(false) }
    // Keyed on appInBackground as well as the owner, so each change of the flag removes the old
    // observer and registers a new one carrying the current value; createLifecycleObserver reads
    // its wasInBackground argument only when it is created.
    DisposableEffect(lifecycleOwner, appInBackground) {
        val observer = createLifecycleObserver(exoPlayer, appInBackground, { appInBackground = it })
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    return Pair(exoPlayer, appInBackground)
}

/**
 * Maps lifecycle events onto the player: pause and stop clear playWhenReady and set the background
 * flag. Resume sets playWhenReady only if the captured flag was true, then clears the flag.
 * Destroy releases the player, and other events are ignored.
 */
fun createLifecycleObserver(
    exoPlayer: ExoPlayer,
    wasInBackground: Boolean,
    setWasAppInBackground: (Boolean) -> Unit,
): LifecycleEventObserver {
    return LifecycleEventObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_STOP -> {
                exoPlayer.playWhenReady = false
                setWasAppInBackground(true)
            }
            Lifecycle.Event.ON_PAUSE -> {
                exoPlayer.playWhenReady = false
                setWasAppInBackground(true)
            }
            Lifecycle.Event.ON_RESUME -> {
                // A resume that follows no pause or stop seen before this observer was made leaves
                // playWhenReady as it is.
                if (wasInBackground) {
                    exoPlayer.playWhenReady = true
                }
                setWasAppInBackground(false)
            }
            Lifecycle.Event.ON_DESTROY -> {
                exoPlayer.release()
            }
            else -> {
            }
        }
    }
}

/**
 * Sets LocalLayoutDirection for content from the first locale in the current configuration. A
 * right-to-left locale such as Arabic yields Rtl; every other result maps to Ltr.
 */
@Composable
fun ProvideLayoutDirection(content: @Composable () -> Unit) {
    val configuration = LocalContext.current.resources.configuration
    // API 24 and up expose a locale list, while older versions only have the deprecated single
    // locale field; a null from either falls back to Locale.getDefault().
    val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        configuration.locales[0] ?: Locale.getDefault()
    } else {
        @Suppress("DEPRECATION")
        configuration.locale ?: Locale.getDefault()
    }
    val layoutDirection = when (TextUtils.getLayoutDirectionFromLocale(locale)) {
        View.LAYOUT_DIRECTION_RTL -> LayoutDirection.Rtl
        else -> LayoutDirection.Ltr
    }
    CompositionLocalProvider(LocalLayoutDirection provides layoutDirection) {
        content()
    }
}

/**
 * Plays one page's video. The player is started or paused from the AndroidView update, which sets
 * playWhenReady only when the page is active, the user hasn't paused by tapping and the lifecycle
 * flag is clear. So swiping away, tapping and backgrounding each pause playback, and it resumes
 * only when all three allow it.
 */
@UnstableApi
@Composable
fun VideoPlayer(
    isActive: Boolean,
    videoUIModel: VideoUIModel,
    onVideoProgressEventDataUpdated: (VideoProgressEvent) -> Unit,
    isMuted: Boolean,
    onVideoMuted: () -> Unit,
    onActionClicked: (String) -> Unit,
    onLogEvent: (VideoEvent) -> Unit,
) {
    val (exoPlayer, wasInBackground) = rememberExoPlayerWithLifecycle(videoUIModel.videoURL)
    val playerView = rememberPlayerView(exoPlayer)
    // Starts true so a page plays as soon as it becomes active; a tap toggles it, and the play
    // button overlay shows while it is false.
    var isVideoPlayed by remember { mutableStateOf(true) }

    val coroutineScope = rememberCoroutineScope()
    var progress by remember { mutableFloatStateOf(0f) }
    var position by remember { mutableLongStateOf(0L) }
    // Duration starts at 1, not 0, so progress never divides by zero.
    var duration by remember { mutableLongStateOf(1L) }

    // Polls the player every 500 ms while this composable is in composition, including on inactive
    // pages, and reports each reading upward. Duration is clamped to at least 1 ms; for a 60000 ms
    // video at 15000 ms, progress is 0.25.
    LaunchedEffect(exoPlayer) {
        while (true) {
            position = exoPlayer.currentPosition
            duration = exoPlayer.duration.coerceAtLeast(1L)
            progress = position.toFloat() / duration.toFloat()
            onVideoProgressEventDataUpdated.invoke(VideoProgressEvent(videoUIModel.videoId, progress, duration))
            delay(500L)
        }
    }
    // The video area takes the remaining height through weight, with the seek bar below it.
    // Seeking multiplies the slider fraction by the player's duration clamped at zero, so 0.5 of
    // 60000 ms seeks to 30000 ms.
    Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Box(
            modifier = Modifier
                .weight(1.0f)
                .padding(bottom = dimensionResource(DimenRes.spacingLarge)),
            contentAlignment = Alignment.TopStart,
        ) {
            // The factory returns the remembered PlayerView, so recomposition reuses the same
            // view. The update block reruns when isActive, isVideoPlayed, wasInBackground or
            // isMuted change, and applies them to the player.
            AndroidView(
                factory = { playerView },
                modifier = Modifier.padding(bottom = dimensionResource(DimenRes.spacingLarge)).testTag(
                    "video_player_test_tag" + videoUIModel.videoId,
                ).pointerInput(Unit) {
                    // A tap anywhere on the video flips the paused state and logs VideoResume,
                    // whether the tap paused or resumed playback.
                    detectTapGestures(
                        onTap = {
                            coroutineScope.launch {
                                isVideoPlayed = !isVideoPlayed
                                onLogEvent.invoke(VideoEvent.VideoResume(videoUIModel.videoId))
                            }
                        },
                    )
                },
                update = {
                    exoPlayer.playWhenReady = isActive && isVideoPlayed && !wasInBackground
                    exoPlayer.volume = if (isMuted) 0f else 1f
                },
            )
            // Pressing the play button flips the flag back through onVideoTapped, which also logs
            // VideoResume.
            if (!isVideoPlayed) {
                PlayButton(
                    modifier =
                        Modifier
                            .align(Alignment.Center)
                            .size(dimensionResource(DimenRes.playButtonSize)),
                    onClick = {
                        onVideoTapped(onLogEvent, videoUIModel) {
                            isVideoPlayed = !isVideoPlayed
                        }
                    },
                )
            }
            // Stacks the mute button above the CTA card, which is added only when videoClickAction
            // is not empty.
            Column(modifier = Modifier.align(Alignment.BottomCenter), horizontalAlignment = Alignment.End) {
                MuteColumn(isMuted, onVideoMuted)
                if (!videoUIModel.videoClickAction.isEmpty()) {
                    VideoCtaCard(
                        modifier = Modifier.height(IntrinsicSize.Min).padding(horizontal = dimensionResource(DimenRes.spacingMedium)),
                        videoInfo = videoUIModel.videoClickAction,
                    ) { deeplink ->
                        onCtaClick(
                            onLogEvent,
                            videoUIModel,
                            onActionClicked,
                            deeplink,
                        )
                    }
                }
            }
        }
        // Seek bar with the current and remaining time
        VideoSeekBar(
            progress = progress,
            position = position,
            duration = duration,
            onSeek = { newPosition ->
                exoPlayer.seekTo((newPosition * exoPlayer.duration.coerceAtLeast(0L)).toLong())
            },
        )

    }
    // Releases this page's player when the page leaves composition, so pages dropped by the pager
    // free their player resources.
    DisposableEffect(true) {
        onDispose {
            exoPlayer.release()
        }
    }
}

/**
 * Runs the caller's state change first, then logs VideoResume for this video.
 */
private fun onVideoTapped(
    onLogEvent: (VideoEvent) -> Unit,
    videoUIModel: VideoUIModel,
    viewsTo: () -> Unit,
) {
    viewsTo.invoke()
    onLogEvent.invoke(VideoEvent.VideoResume(videoUIModel.videoId))
}

/**
 * Logs VideoRedirect before calling onActionClicked, so the event is sent before the action runs.
 */
private fun onCtaClick(
    onLogEvent: (VideoEvent) -> Unit,
    videoUIModel: VideoUIModel,
    onActionClicked: (String) -> Unit,
    deeplink: String,
) {
    onLogEvent.invoke(VideoEvent.VideoRedirect(videoUIModel.videoId))
    onActionClicked.invoke(deeplink)
}

/**
 * Wraps MuteButton in a full-width column aligned to the end, so the button sits at the trailing
 * edge.
 */
@Composable
private fun MuteColumn(
    isMuted: Boolean,
    onVideoMuted: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = dimensionResource(DimenRes.spacingMedium)), horizontalAlignment = Alignment.End) {
        MuteButton(isMuted, onVideoMuted)
    }
}

/**
 * The test tag and icon both follow isMuted: while muted, the tag names the unmute action and the
 * muted icon shows. Clicking only invokes onVideoMuted, because VideoPager owns the flag.
 */
@Composable
private fun MuteButton(
    isMuted: Boolean = false,
    onVideoMuted: () -> Unit = {},
) {
    IconButton(
        onClick = onVideoMuted,
        modifier =
            Modifier
                .testTag(
                    if (isMuted) {
                        "unmute_button_test_tag"
                    } else {
                        "mute_button_test_tag"
                    },
                )
                .padding(bottom = dimensionResource(DimenRes.spacingMedium))
                .background(colorResource(ColorRes2.controlTint), CircleShape),
    ) {
        Icon(
            painter = if (isMuted) painterResource(IconRes.mutedIcon) else painterResource(IconRes.unmutedIcon),
            "mute and unmute",
            modifier = Modifier.size(dimensionResource(id = DimenRes.spacingLarge)),
            tint = colorResource(ColorRes2.videoForeground),
        )
    }
}

/**
 * The whole card is clickable only when deepLink is not empty, and it passes that link to
 * onActionClicked. The composable returned by VideoCtaLambda is invoked at once inside
 * ProvideLayoutDirection, so it follows the locale's direction.
 */
@Composable
fun VideoCtaCard(
    modifier: Modifier,
    videoInfo: VideoCTAUIModel,
    onActionClicked: (String) -> Unit,
) {
    val isCtaEnabled = videoInfo.deepLink.isNotEmpty()
    Card(
        modifier =
        modifier.testTag("video_cta_test_tag").clickable(
            enabled = isCtaEnabled,
            onClick = {
                onActionClicked(videoInfo.deepLink)
            },
        ),
    ) {
        ProvideLayoutDirection {
            VideoCtaLambda(
                videoInfo,
                onActionClicked,
            )()
        }
    }
}

/**
 * The play icon fills whatever size the caller's modifier gives the button.
 */
@Composable
private fun PlayButton(
    modifier: Modifier,
    onClick: () -> Unit,
) {
    IconButton(
        onClick = onClick,
        modifier = modifier.testTag("play_button_test_tag"),
    ) {
        Icon(
            imageVector = Icons.Filled.PlayArrow,
            contentDescription = "Play",
            modifier = Modifier.fillMaxSize(),
            tint = Color.White,
        )
    }
}

/**
 * Full-screen overlay that reports a swipe up; as a later child of the Box, it is drawn over the
 * pager.
 */
@Composable
private fun SwipeUpGesture(
    modifier: Modifier,
    onSwipeUp: () -> Unit,
) {
    // Sums vertical drag deltas in pixels for one gesture, with upward movement negative. A drag
    // 80px up ends at -80 and triggers onSwipeUp, while 30px up or any net downward drag does not.
    var totalDrag by remember { mutableStateOf(0f) }
    Column(
        modifier =
            modifier.testTag("video_on_boarding_test_tag")
                .fillMaxSize()
                .background(
                    colorResource(ColorRes2.onboardingOverlay),
                )
                .pointerInput(Unit) {
                    // An upward drag of more than 50px in total counts as a swipe up
                    detectVerticalDragGestures(
                        onDragEnd = {
                            if (totalDrag < -50) onSwipeUp()
                            totalDrag = 0f
                        },
                    ) { _, delta ->
                        totalDrag += delta
                    }
                },
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        RawAnimation(
            RawResources.swipeUpAnimation,
            Modifier.size(dimensionResource(DimenRes.onboardingAnimationSize)),
        )
        Text(
            text = stringResource(ResourceIdTable.swipeUpHint),
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = dimensionResource(DimenRes.spacingMedium)),
            color = colorResource(ColorRes2.videoForeground),
            fontSize = dimensionResource(DimenRes.onboardingTextSize).value.sp,
            fontFamily = FontFamily(androidx.compose.ui.text.font.Font(ItemIds.onboardingFont)),
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Shows progress as a 0 to 1 slider with a hidden thumb, plus elapsed and remaining time. Dragging
 * reports the new fraction through onSeek; the slider's value only changes when VideoPlayer's next
 * poll updates progress.
 */
@Composable
private fun VideoSeekBar(
    progress: Float = 0f,
    position: Long = 0L,
    duration: Long = 0L,
    onSeek: (Float) -> Unit = {},
) {
    Column(
        modifier = Modifier
        .padding(horizontal = dimensionResource(DimenRes.seekBarHorizontalPadding)).padding(bottom = dimensionResource(DimenRes.spacingLarge)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Slider(
            value = progress,
            onValueChange = onSeek,
            modifier =
                Modifier
                    .testTag("video_seek_bar_test_tag")
                    .fillMaxWidth()
                    .height(dimensionResource(DimenRes.seekBarHeight)),
            colors = SliderDefaults.colors(
            thumbColor = Color.Transparent,
            activeTrackColor = colorResource(ColorRes2.seekBarProgress),
            inactiveTrackColor = colorResource(ColorRes2.controlTint),
            ),
            thumb = {},
        )
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = dimensionResource(DimenRes.seekBarHorizontalPadding), vertical = dimensionResource(
                DimenRes.timeVerticalPadding)),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = formatTime(position),
                color = colorResource(ColorRes2.controlTint),
                fontSize = dimensionResource(DimenRes.timeTextSize).value.sp,
                modifier = Modifier.testTag("video_current_time_test_tag"),
                fontFamily = FontFamily(androidx.compose.ui.text.font.Font(ItemIds.timeFont)),
            )
            // Remaining time is duration minus position, so at 15000 of 60000 ms it reads "-
            // 00.45".
            Text(
                text = "- " + formatTime(duration - position),
                modifier = Modifier.testTag("video_remaining_time_test_tag"),
                color = colorResource(ColorRes2.controlTint),
                fontSize = dimensionResource(DimenRes.timeTextSize).value.sp,
                fontFamily = FontFamily(androidx.compose.ui.text.font.Font(ItemIds.timeFont)),
            )
        }
    }
}

/**
 * Formats milliseconds as minutes and seconds joined by a dot, dropping partial seconds: 125999 ms
 * gives 125 s, so 2 minutes 5 seconds, printed as 02.05. Minutes are not capped, so 6000000 ms
 * prints 100.00. Locale.ENGLISH keeps the digits ASCII on any device locale.
 */
@SuppressLint("DefaultLocale")
fun formatTime(milliseconds: Long): String {
    val seconds = milliseconds / 1000
    val minutes = seconds / 60
    val remainingSeconds = seconds % 60
    return String.format(Locale.ENGLISH, "%02d.%02d", minutes, remainingSeconds)
}
