/*
 * Sets or clears only the strike-through bit of a TextView's paint flags, leaving every other flag
 * as it was.
 */
package app.extensions

import android.graphics.Paint
import android.widget.TextView

fun TextView.setStrikeThrough(strikeThrough: Boolean) {
	paintFlags = if (strikeThrough) {
		paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
	} else {
		paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
	}
}
