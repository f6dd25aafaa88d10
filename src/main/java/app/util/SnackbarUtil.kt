/*
 * Builds, shows and returns Material snackbars: one recolors the stock snackbar, the other hides
 * its background and inserts an inflated custom layout. Both show before returning, so callers can
 * still dismiss them.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.res.R
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar

object SnackbarUtil {

    fun makeColoredSnackbar(context: Context, coordinatorLayout: View, message: String,
                            backgroundColor: Int, textColor: Int): Snackbar {

        // backgroundColor and textColor are color resource ids, resolved through
        // ContextCompat.getColor.
        val snackbar = Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_LONG)
        snackbar.view.setBackgroundColor(ContextCompat.getColor(context, backgroundColor))
        // The stock message view is found by the Material library's own id and restyled: centered,
        // 16sp.
        val textView = snackbar.view.findViewById<View>(com.google.android.material.R.id.snackbar_text) as TextView
        textView.setTextColor(ContextCompat.getColor(context, textColor))
        textView.gravity = Gravity.CENTER
        textView.textAlignment = View.TEXT_ALIGNMENT_CENTER
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP , 16F)
        snackbar.show()

        return snackbar
    }


    fun makeCustomSnackbar(activity: Activity, coordinatorLayout: View, message: String,
                            background: Int, icon: Int, textColor: Int): Snackbar {

        // Text is left empty since the custom layout draws it; setDuration overrides the
        // indefinite length with 8000 ms.
        val snackbar = Snackbar.make(coordinatorLayout, "", Snackbar.LENGTH_INDEFINITE)
                .setDuration(8000)

        snackbar.view.setBackgroundColor(Color.TRANSPARENT)

        // background and icon are drawable resource ids; the layout is inflated without a parent.
        val snackLayout = activity.layoutInflater.inflate(R.layout.custom_snackbar, null)
        snackLayout.findViewById<ConstraintLayout>(R.id.background).setBackgroundResource(background)
        snackLayout.findViewById<ImageView>(R.id.icon).setImageResource(icon)

        val textView = snackLayout.findViewById<TextView>(R.id.text)
        textView.apply {
            setText(message)
            setTextColor(ContextCompat.getColor(activity, textColor))
        }

        val snackbarLayout = snackbar.view as Snackbar.SnackbarLayout
        // Index 0 places the custom view before the snackbar's existing children.
        snackbarLayout.addView(snackLayout, 0)
        snackbar.show()

        return snackbar
    }



}
