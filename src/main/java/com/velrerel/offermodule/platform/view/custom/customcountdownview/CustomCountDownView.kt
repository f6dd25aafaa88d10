/*
 * Shows a countdown to a parsed end time as hours, minutes and seconds, refreshing three text
 * views of the inflated layout once per second. startCountDown parses the end time, cancels any
 * timer already held in countDownTimer, then starts a new CountDownTimer. Its ticks write
 * zero-padded fields, and its finish runs the optional callback.
 */
package com.velrerel.offermodule.platform.view.custom.customcountdownview

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.velrerel.offermodule.databinding.ViewCustomCountDownBinding
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CustomCountDownView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    private val binding = ViewCustomCountDownBinding.inflate(LayoutInflater.from(context), this, true)
    private var countDownTimer: CountDownTimer? = null

    fun startCountDown(
        endTimeString: String,
        format: String = "yyyy-MM-dd'T'HH:mm:ss",
        onTimerFinish: (() -> Unit)? = null
    ) {
        val dateFormat = SimpleDateFormat(format)

        // A string that fails to parse gives null and falls back to now, so the difference is
        // about zero and the timer finishes almost at once. The same happens for an end time
        // already past. Parsing uses the device's default locale and time zone.
        val endTime: Date = dateFormat.parse(endTimeString, ParsePosition(0)) ?: Date()

        val currentTime = Date()
        val timeDifference = endTime.time - currentTime.time

        // Cancelling before replacing stops an earlier timer from writing to the same views or
        // firing its finish callback.
        countDownTimer?.cancel()

        countDownTimer = object : CountDownTimer(timeDifference, 1000) {

            override fun onFinish() {
                onTimerFinish?.invoke()
            }

            override fun onTick(millisUntilFinished: Long) {
                // Hours are not wrapped at 24, so long spans can show more than two digits. For
                // example, 3,725,000 ms gives seconds 3725 % 60 = 5, minutes 62 % 60 = 2 and hours
                // 1, displayed as 01, 02 and 05.
                val seconds = (millisUntilFinished / 1000) % 60
                val minutes = (millisUntilFinished / (1000 * 60)) % 60
                val hours = (millisUntilFinished / (1000 * 60 * 60))

                binding.hours.text = String.format(Locale.US, "%02d", hours)
                binding.minutes.text = String.format(Locale.US, "%02d", minutes)
                binding.seconds.text = String.format(Locale.US, "%02d", seconds)
            }
        }

        countDownTimer?.start()
    }
}
