package app.tooltip

import com.skydoves.balloon.ArrowPositionRules as ArrowAlignment
import app.spec.BalloonSize
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import app.ids.LayoutIds
import app.ids.ResourceIds
import app.popup.PopupConfig
import app.res.ColorRes2
import app.res.DimenRes
import app.util.setGone
import com.skydoves.balloon.Balloon

/**
 * Builds tooltips and chains them so each one appears after the previous one is dismissed.
 */
object TooltipBalloons {
    private fun createBalloon(
        context: Context,
        owner: LifecycleOwner,
        props: PopupConfig,
        onBalloonButtonClick: Function0<Unit>?,
        onBalloonImageClick: Function0<Unit>?,
    ): Balloon {
        // The builder setters have one- or two-letter names; their effect is not shown here, so
        // change their arguments only with the library's builder at hand.
        val builder: Balloon.Builder = Balloon.Builder(context)
            .t1(12)
            .A1(12)
            .F1(0.75f)
            .D1(0.9f)
            .n1(Int.MIN_VALUE)
            .K1(BalloonSize(context.resources.getDimension(DimenRes.defaultSpacing), context.resources.getDimension(DimenRes.defaultSpacing)))
            .u1(20)
            .H1(ContextCompat.getColor(context, ColorRes2.tooltipBackground))
            .p1(true)
            .q1(LayoutIds.tooltipLayout)
            .c1(ArrowAlignment.ALIGN_ANCHOR)
            .d1(16)

        // The margin is applied only when the config gives one, so a null margin keeps the
        // builder's default rather than passing a null.
        if (props.marginDp != null) {
            builder.J1(props.marginDp)
        }

        val balloon = builder
            .h1(8f)
            .g1(ColorRes2.darkBackground)
            .s1(owner)
            .k1(false)
            .j1(false)
            .a()

        // An empty or null message leaves whatever text the layout already holds.
        if (!TextUtils.isEmpty(props.message)) {
            val tvMessage: TextView? = balloon.S().findViewById(ResourceIds.tooltipMessage)
            tvMessage?.text = props.message
        }

        // Views are looked up in the inflated tooltip layout and may be absent, so every use is
        // null-safe and a missing view is simply skipped.
        val btnNext: Button? = balloon.S().findViewById(ResourceIds.tooltipButton)
        btnNext?.text = props.buttonText
        btnNext?.setOnClickListener {
            onButtonClicked(balloon, onBalloonButtonClick, it)
        }

        val imgNext: ImageView? = balloon.S().findViewById(ResourceIds.tooltipImage)
        if (imgNext != null) {
            // With the arrow disabled the image is hidden rather than left without a listener, so
            // it cannot be tapped at all.
            if (props.showArrow) {
                imgNext.setOnClickListener {
                    onImageClicked(onBalloonImageClick, balloon, it)
                }
            } else {
                imgNext.setGone()
            }
        }

        return balloon
    }

    @JvmStatic
    fun showBalloons(
        context: Context,
        viewLifecycleOwner: LifecycleOwner,
        balloonProperties: PopupConfig,
        balloonPropertiesList: List<PopupConfig>? = null,
        onBalloonButtonClick: Function0<Unit>? = null,
        onBalloonImageClick: Function0<Unit>? = null,
    ) {
        val balloon: Balloon = createBalloon(context, viewLifecycleOwner, balloonProperties, onBalloonButtonClick, onBalloonImageClick)
        // A null list shows only the first balloon; an empty list behaves the same.
        if (balloonPropertiesList != null) {
            // Each following balloon is relayed after the previous one; the first one is shown.
            var relayBalloon: Balloon = balloon
            // relayBalloon is reassigned to the value r0 returns, so each new balloon hangs off
            // the one before it, not off the first.
            balloonPropertiesList.forEachIndexed { _, props ->
                relayBalloon = relayBalloon.r0(
                    props.alignment,
                    createBalloon(context, viewLifecycleOwner, props, onBalloonButtonClick, onBalloonImageClick),
                    props.view
                )
            }
        }
        // Only the head balloon is shown here; the rest are reached through the relay chain built
        // above.
        balloon.P0(balloonProperties.view)
    }

    /**
     * Dismisses before running the callback, while the image click does the reverse; keep the
     * order if either callback depends on the tooltip state.
     */
    private fun onButtonClicked(balloon: Balloon, onBalloonButtonClick: Function0<Unit>?, view: View) {
        balloon.G()
        if (onBalloonButtonClick != null) {
            onBalloonButtonClick.invoke()
        }
    }

    private fun onImageClicked(onBalloonImageClick: Function0<Unit>?, balloon: Balloon, view: View) {
        if (onBalloonImageClick != null) {
            onBalloonImageClick.invoke()
        }
        balloon.G()
    }
}
