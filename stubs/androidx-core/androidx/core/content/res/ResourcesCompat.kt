// Stand-in for androidx.core:core (Google-only AAR): ResourcesCompat, over the platform Resources calls.
package androidx.core.content.res

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.graphics.drawable.Drawable

object ResourcesCompat {
    /**
     * Needs API 26 here for getFont, unlike the library.
     */
    @JvmStatic
    fun getFont(context: Context, id: Int): Typeface? = context.resources.getFont(id)

    @JvmStatic
    fun getDrawable(res: Resources, id: Int, theme: Resources.Theme?): Drawable? = res.getDrawable(id, theme)

    @JvmStatic
    fun getColor(res: Resources, id: Int, theme: Resources.Theme?): Int = res.getColor(id, theme)
}
