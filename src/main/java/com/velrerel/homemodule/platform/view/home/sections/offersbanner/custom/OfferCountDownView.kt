/*
 * Shows the time left until an end timestamp as days, hours and minutes. setCountDown only stores
 * the end string, the date pattern and the finish callback. The timer starts in onAttachedToWindow
 * and is cancelled in onDetachedFromWindow, so values set after attaching take effect at the next
 * attach. OfferCountDownTimer writes each tick into the view's binding and runs the stored
 * callback when time runs out. Label and value text colors come from styled attributes read once
 * at construction.
 */
package com.velrerel.homemodule.platform.view.home.sections.offersbanner.custom

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velrerel.homemodule.databinding.OfferCountDownViewBinding
import res.NetworkProvider
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class OfferCountDownView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    private lateinit var binding: OfferCountDownViewBinding
    /**
     * Holds the running timer so that a restart or a detach can cancel it.
     */
    private var timer: CountDownTimer? = null
    /**
     * These three fields are written by setCountDown and read on each attach; the default pattern
     * matches setCountDown's default.
     */
    private var endTimeString: String? = null
    private var onTimerFinish: (() -> Unit)? = null
    private var format: String = "yyyy-MM-dd'T'HH:mm:ss"

    /**
     * The 60 000 ms interval means the labels change at most once a minute.
     */
    private class OfferCountDownTimer(millis: Long, private val view: OfferCountDownView, private val onTimerFinish: (() -> Unit)?) : CountDownTimer(millis, 60 * 1000) {
        override fun onFinish() {
            onTimerFinish?.invoke()
        }

        override fun onTick(millisUntilFinished: Long) {
            val days = TimeUnit.MILLISECONDS.toDays(millisUntilFinished)
            // Each field is what remains after the larger units are removed: 90 180 000 ms is 1503
            // minutes, so days is 1, hours is 25 − 24 = 1 and minutes is 1503 − 1500 = 3, shown as
            // 01, 01, 03.
            val minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished))
            val hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished) - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(millisUntilFinished))
            view.binding.hoursValue.text = String.format(Locale.US, "%02d", hours)
            view.binding.minutesValue.text = String.format(Locale.US, "%02d", minutes)
            // %02d pads to two digits but does not cap the value, so 120 days shows as 120.
            view.binding.daysValue.text = String.format(Locale.US, "%02d", days)
        }
    }

    private fun startTimer(endTimeString: String?, format: String, onTimerFinish: (() -> Unit)?) {
        // A null end string runs the callback, and execution then carries on to the parse below.
        if (endTimeString == null)
            onTimerFinish?.invoke()

        val millis = try {
            // Parsed in the device's default time zone and measured against the current time, so
            // an end time in the past gives a negative duration; a null parse result falls back to
            // now.
            val endTimeDate = SimpleDateFormat(format, Locale.ENGLISH).parse(endTimeString) ?: Date()
            endTimeDate.time - Date().time
        } catch (e: Exception) {
            // Any parse failure is reported to Crashlytics and the remaining time becomes zero or
            // less, so the timer finishes without counting.
            FirebaseCrashlytics.getInstance().recordException(e)
            Date().time - Date().time
        }

        // Cancels any earlier timer first, so repeated attaches never leave two timers writing to
        // the same labels.
        timer?.cancel()
        timer = OfferCountDownTimer(millis, this, onTimerFinish)
        timer?.start()
    }

    init {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet) {
        val inflater = LayoutInflater.from(context)
        binding = OfferCountDownViewBinding.inflate(inflater, this, true)

        // Reads the label and value colors from the attributes; a missing attribute gives 0, which
        // is fully transparent text.
        context.theme.obtainStyledAttributes(
            attrs,
            NetworkProvider.attributes,
            0,
            0
        ).apply {
            applyTextColors(
                getColor(NetworkProvider.labelTextColor, 0),
                getColor(NetworkProvider.valueTextColor, 0)
            )
        }
    }


    private fun applyTextColors(labelTextColor: Int, valueTextColor: Int) {
        // Value TextViews
        binding.daysValue.setTextColor(valueTextColor)
        binding.hoursValue.setTextColor(valueTextColor)
        binding.minutesValue.setTextColor(valueTextColor)

        // Label TextViews
        binding.daysLabel.setTextColor(labelTextColor)
        binding.hoursLabel.setTextColor(labelTextColor)
        binding.minutesLabel.setTextColor(labelTextColor)
    }



    /**
     * Only stores the values; nothing counts down until the view is attached to a window.
     */
    fun setCountDown(endTimeString: String, format: String = "yyyy-MM-dd'T'HH:mm:ss", onTimerFinish: (() -> Unit)? = null) {
        this.endTimeString = endTimeString
        this.format = format
        this.onTimerFinish = onTimerFinish
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startTimer(endTimeString, format, onTimerFinish)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling here stops the timer from updating a detached view or calling the callback
        // after detach.
        timer?.cancel()
        timer =null
    }
}
