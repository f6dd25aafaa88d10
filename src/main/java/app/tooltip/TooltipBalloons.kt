/*
 * Builds tooltip balloons from PopupConfig values and shows either one balloon or a chain of them.
 * showBalloons calls createBalloon for the first config and for each config in the optional list.
 * It links them with relayShowAlign so each balloon appears after the one before it is dismissed,
 * then shows the first below its view. Every balloon in a chain shares the same two callbacks, and
 * the click handlers dismiss the clicked balloon, which is what moves the chain on.
 */
package app.tooltip

import com.skydoves.balloon.ArrowPositionRules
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

object TooltipBalloons {
    /**
     * Every balloon uses the same layout, spacing, colours and arrow rules; only overlay padding,
     * message, button text and image visibility come from props. Touches outside and overlay
     * clicks do not dismiss it, so within this code it goes away only through the button or image
     * handlers.
     */
    private fun createBalloon(
        context: Context,
        owner: LifecycleOwner,
        props: PopupConfig,
        onBalloonButtonClick: Function0<Unit>?,
        onBalloonImageClick: Function0<Unit>?,
    ): Balloon {
        val builder: Balloon.Builder = Balloon.Builder(context)
            .setMargin(12)
            .setMarginTop(12)
            .setMinWidthRatio(0.75f)
            .setMaxWidthRatio(0.9f)
            .setHeight(Int.MIN_VALUE)
            .setOverlayShape(BalloonSize(context.resources.getDimension(DimenRes.defaultSpacing), context.resources.getDimension(DimenRes.defaultSpacing)))
            .setMarginBottom(20)
            .setOverlayColor(ContextCompat.getColor(context, ColorRes2.tooltipBackground))
            .setIsVisibleOverlay(true)
            .setLayout(LayoutIds.tooltipLayout)
            .setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
            .setArrowSize(16)

        // A null marginDp leaves the builder's default overlay padding in place.
        if (props.marginDp != null) {
            builder.setOverlayPadding(props.marginDp)
        }

        val balloon = builder
            .setCornerRadius(8f)
            .setBackgroundColorResource(ColorRes2.darkBackground)
            .setLifecycleOwner(owner)
            .setDismissWhenTouchOutside(false)
            .setDismissWhenOverlayClicked(false)
            .build()

        // An empty message leaves whatever text the layout already holds.
        if (!TextUtils.isEmpty(props.message)) {
            val tvMessage: TextView? = balloon.getContentView().findViewById(ResourceIds.tooltipMessage)
            tvMessage?.text = props.message
        }

        val btnNext: Button? = balloon.getContentView().findViewById(ResourceIds.tooltipButton)
        btnNext?.text = props.buttonText
        btnNext?.setOnClickListener {
            onButtonClicked(balloon, onBalloonButtonClick, it)
        }

        val imgNext: ImageView? = balloon.getContentView().findViewById(ResourceIds.tooltipImage)
        // With showArrow false the image is hidden and gets no listener, so onBalloonImageClick
        // can never fire for this balloon.
        if (imgNext != null) {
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
        // For a list of two configs A and B, the first balloon F is shown. Dismissing F shows A,
        // aligned by A.alignment to A.view, and dismissing A then shows B.
        if (balloonPropertiesList != null) {
            // Each following balloon is relayed after the previous one; the first one is shown.
            var relayBalloon: Balloon = balloon
            // relayBalloon is reassigned to the value relayShowAlign returns, so each new balloon hangs off
            // the one before it, not off the first.
            balloonPropertiesList.forEachIndexed { _, props ->
                relayBalloon = relayBalloon.relayShowAlign(
                    props.alignment,
                    createBalloon(context, viewLifecycleOwner, props, onBalloonButtonClick, onBalloonImageClick),
                    props.view
                )
            }
        }
        // The first balloon is shown only after the whole relay chain is attached, so its first
        // dismissal already has a successor to show.
        balloon.showAlignBottom(balloonProperties.view)
    }

    private fun onButtonClicked(balloon: Balloon, onBalloonButtonClick: Function0<Unit>?, view: View) {
        // The dismissal is requested before onBalloonButtonClick runs, which is the reverse of the
        // order in onImageClicked.
        balloon.dismiss()
        if (onBalloonButtonClick != null) {
            onBalloonButtonClick.invoke()
        }
    }

    private fun onImageClicked(onBalloonImageClick: Function0<Unit>?, balloon: Balloon, view: View) {
        // Here the callback runs first and the balloon is dismissed afterwards, the opposite of
        // onButtonClicked.
        if (onBalloonImageClick != null) {
            onBalloonImageClick.invoke()
        }
        balloon.dismiss()
    }
}
