/*
 * An onboarding dialog that loops a sequence of animated GIFs until the user presses the select
 * button, or until that button is clicked for them after one minute. onViewCreated sizes the
 * dialog and makes it non-cancelable. It then wires the button and starts two lifecycle-bound
 * coroutines: one cycles frames by advancing the shared currentIndex, the other fires the delayed
 * click. Pressing the button logs an event and dismisses. onDestroy empties Fresco's caches.
 */
package com.velrerel.emoneymodule.platform.view.dialog

import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.lifecycleScope
import app.ids.DrawableIds
import app.ids.LayoutIds
import app.res.DimenIds
import com.facebook.common.util.UriUtil
import com.facebook.drawee.backends.pipeline.Fresco
import com.velrerel.basemodule.base.platform.view.BaseEMoneyDialogFragment
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.EmptyViewModel
import com.velrerel.emoneymodule.databinding.DialogUpgCashInMethodBinding
import kotlinx.coroutines.delay

@StabilityInferred(parameters = 0)
class UPGOnboardingCashInDialog : BaseEMoneyDialogFragment<ViewDataBinding, BaseViewModel>() {

    companion object

    /**
     * Each pair is a drawable id and its display time in milliseconds. One full pass lasts 6 ×
     * 3000 + 1500 = 19500 ms.
     */
    private val frames: List<Pair<Int, Long>> by lazy { buildFrames() }
    /**
     * Kept as a field, so the position survives while the cycling coroutine is paused between
     * lifecycle states.
     */
    private var currentIndex = 0

    private fun showGif(gif: Int) {
        getBinding<DialogUpgCashInMethodBinding>().methodLogo.controller =
            Fresco.newDraweeControllerBuilder().setUri(UriUtil.getUriForResourceId(gif)).setAutoPlayAnimations(true).build()
    }

    // Shows each GIF for its duration, starting over after the last one.
    private suspend fun cycleGifs() {
        while (true) {
            // After the seventh frame, the index is 7 and fails the bound, so it wraps to 0. The
            // continue re-checks before showing anything, so no frame is skipped.
            if (currentIndex < 0 || currentIndex >= frames.size) {
                currentIndex = 0
                continue
            }
            showGif(frames[currentIndex].first)
            delay(frames[currentIndex].second)
            currentIndex++
        }
    }

    // Presses the select button by itself after one minute.
    private fun scheduleAutoClick() {
        // The click is dispatched only while the fragment is at least STARTED, and the job ends
        // with the lifecycle scope.
        lifecycleScope.launchWhenStarted {
            delay(60_000L)
            getBinding<DialogUpgCashInMethodBinding>().selectButton.performClick()
        }
    }

    private fun onCloseClicked(view: View) {
        // The event is recorded before dismissal, for both manual and automatic clicks.
        trackEvent("ci_upg_onboarding")
        dismiss()
    }

    override fun getTheme(): Int = DimenIds.dialogTheme

    override fun getLayoutId(): Int = LayoutIds.dialogUpgCashInMethod

    override fun onDestroy() {
        Fresco.getImagePipeline().clearCaches()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Full screen width and 90% of the screen height. For example, a 1080×2400 display gives a
        // 1080×2160 window.
        setupDialog(1.0f, 0.9f)
        // Back presses and outside taps cannot close it, leaving the select button as the only way
        // out.
        this.setCancelable(false)
        getBinding<DialogUpgCashInMethodBinding>().selectButton.setOnClickListener { onCloseClicked(it) }

        // cycleGifs never returns on its own. It stops only when the lifecycle scope is cancelled.
        lifecycleScope.launchWhenStarted {
            cycleGifs()
        }

        scheduleAutoClick()
    }

    private fun buildFrames() = listOf(
        DrawableIds.firstOnboardingGif to 3000L,
        DrawableIds.secondOnboardingGif to 3000L,
        DrawableIds.thirdOnboardingGif to 3000L,
        DrawableIds.fourthOnboardingGif to 3000L,
        DrawableIds.fifthOnboardingGif to 3000L,
        DrawableIds.sixthOnboardingGif to 1500L,
        DrawableIds.seventhOnboardingGif to 3000L,
    )

    private fun setupDialog(maxWidthPercentage: Float, maxHeightPercentage: Float) {
        val metric = Resources.getSystem().displayMetrics
        val screenBounds = Rect(0, 0, metric.widthPixels, metric.heightPixels)

        val maxWidth = screenBounds.width().times(maxWidthPercentage)
        val maxHeight = screenBounds.height().times(maxHeightPercentage)

        // If the dialog or its window is not yet available, the size is left unchanged.
        this.dialog?.window?.setLayout(maxWidth.toInt(), maxHeight.toInt())
    }

    override fun initViewModel() {
        setViewModel(EmptyViewModel())
    }
}
