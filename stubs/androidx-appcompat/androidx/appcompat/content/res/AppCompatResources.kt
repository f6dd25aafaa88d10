// Stand-in for androidx.appcompat:appcompat-resources (Google-only AAR): drawable and colour-state-list lookups.
package androidx.appcompat.content.res

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable

object AppCompatResources {
    /**
     * Goes straight to the platform lookup, without AppCompat's own vector and colour-state-list
     * inflation for older API levels.
     */
    @JvmStatic
    fun getDrawable(context: Context, resId: Int): Drawable? = context.getDrawable(resId)

    @JvmStatic
    fun getColorStateList(context: Context, resId: Int): ColorStateList? = context.getColorStateList(resId)
}
