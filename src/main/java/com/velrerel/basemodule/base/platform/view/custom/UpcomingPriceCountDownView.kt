/*
 * Shows a title next to a countdown of the time left, styled from XML attributes. Construction
 * inflates the bound layout and applies the attributes once. startCountDown stores the remaining
 * time and callback, then restartTimer replaces any running CountDownTimer, which redraws the text
 * once a minute through formatTime. When less than a minute is left the callback runs, and
 * detaching from the window cancels the timer.
 */
package com.velrerel.basemodule.base.platform.view.custom

import android.content.Context
import android.content.res.ColorStateList
import android.os.CountDownTimer
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import com.velrerel.basemodule.databinding.UpcomingPriceCountDownViewBinding
import java.util.Locale
import java.util.concurrent.TimeUnit
import res.Colors
import res.Dimens
import res.UpcomingPriceCountDownViewStyleable

class UpcomingPriceCountDownView(
    context: Context,
    attrs: AttributeSet
) : LinearLayoutCompat(context, attrs) {

    private lateinit var binding: UpcomingPriceCountDownViewBinding
    private var timer: CountDownTimer? = null
    /**
     * Holds the start value for restartTimer; ticks never update it, so a restart begins from the
     * value last given to startCountDown.
     */
    private var remainingMillis: Long = 0L
    private var onFinish: (() -> Unit)? = null

    init {
        applyStyleAttributes(context, attrs)
    }

    private fun applyStyleAttributes(context: Context, attrs: AttributeSet) {
        // Inflation must come first because every later step writes into the bound views;
        // attachToParent is true, so the layout becomes this view's child.
        binding = UpcomingPriceCountDownViewBinding.inflate(LayoutInflater.from(context), this, true)
        with(context.theme.obtainStyledAttributes(attrs,
            UpcomingPriceCountDownViewStyleable.attributes,
            0, 0)) {
            val backgroundDrawable = getDrawable(UpcomingPriceCountDownViewStyleable.background)
            val verticalPadding = getDimension(UpcomingPriceCountDownViewStyleable.verticalPadding, 0f)
            val horizontalPadding = getDimension(UpcomingPriceCountDownViewStyleable.horizontalPadding, 0f)
            val innerPadding = getDimension(UpcomingPriceCountDownViewStyleable.innerPadding, 0f)
            // The tint is applied to timeLl even when no inner background is given, falling back
            // to the timer background colour when the attribute is absent.
            val tint = getColor(UpcomingPriceCountDownViewStyleable.tintColor,
                ContextCompat.getColor(context, Colors.timerBackground)
            )
            val innerBackgroundDrawable =
                getDrawable(UpcomingPriceCountDownViewStyleable.innerBackground)
            binding.priceText.text = getString(UpcomingPriceCountDownViewStyleable.titleText)
            binding.priceText.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                getDimension(
                    UpcomingPriceCountDownViewStyleable.priceTextSize,
                    resources.getDimension(Dimens.defaultTextSize)
                )
            )
            binding.countDownText.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                getDimension(
                    UpcomingPriceCountDownViewStyleable.countDownTextSize,
                    resources.getDimension(Dimens.defaultTextSize)
                )
            )
            binding.priceText.setTextColor(
                getColor(
                    UpcomingPriceCountDownViewStyleable.priceTextColor,
                    ContextCompat.getColor(context, Colors.titleTextColor)
                )
            )
            backgroundDrawable?.let {
                binding.flexLayout.background = it
            }
            innerBackgroundDrawable?.let {
                binding.timeLl.background = it
            }
            binding.timeLl.backgroundTintList =
                ColorStateList.valueOf(tint)
            // Dimensions arrive as pixel floats and are truncated, so 12.7px becomes 12px; absent
            // padding attributes give zero.
            binding.flexLayout.setPadding(
                horizontalPadding.toInt(),
                verticalPadding.toInt(),
                horizontalPadding.toInt(),
                verticalPadding.toInt()
            )
            binding.timeLl.setPadding(
                innerPadding.toInt(),
                innerPadding.toInt(),
                innerPadding.toInt(),
                innerPadding.toInt()
            )
        }
    }

    fun startCountDown(remainingMilliSeconds: Long, onTimerFinish: () -> Unit) {
        remainingMillis = remainingMilliSeconds
        onFinish = onTimerFinish
        restartTimer()
    }

    /**
     * Cancelling first keeps a single timer running when startCountDown is called again, and the
     * text is written at once rather than waiting for a tick.
     */
    private fun restartTimer() {
        timer?.cancel()
        binding.countDownText.text = formatTime(remainingMillis)

        timer = object : CountDownTimer(
            remainingMillis,
            TimeUnit.MINUTES.toMillis(1)
        ) {
            override fun onTick(millisUntilFinished: Long) {
                val formattedTime = formatTime(millisUntilFinished)
                // An empty string means less than a minute is left, so the timer is cancelled,
                // which stops its own onFinish from firing, and the callback runs now.
                if (formattedTime.isNotEmpty()) {
                    binding.countDownText.text = formattedTime
                } else {
                    cancel()
                    onFinish?.invoke()
                }
            }

            override fun onFinish() {
                onFinish?.invoke()
            }
        }.also { it.start() }
    }

    /**
     * Integer division truncates: 5,400,000 ms is 90 whole minutes, so the first field is 90 / 60
     * = 1 and the second 90 % 60 = 30, giving "01:30". Below 60,000 ms both are zero and the
     * result is empty.
     */
    private fun formatTime(milliseconds: Long): String {
        val minutes = (milliseconds / (1000 * 60)) / 60
        val seconds = (milliseconds / (1000 * 60)) % 60
        return if(seconds >= 1 || minutes != 0L) {
            String.format(Locale.US, "%02d:%02d", minutes, seconds)
        } else {
            ""
        }
    }

    /**
     * After detaching, the countdown does not resume on its own; startCountDown must be called
     * again.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        timer?.cancel()
        timer = null
    }

    fun setTitleText(title: String) {
        binding.priceText.text = title
    }
}
