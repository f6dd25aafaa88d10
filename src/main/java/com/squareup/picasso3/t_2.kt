/*
 * Serves requests whose g field names a drawable resource. a() decides whether a request is
 * accepted, and c() loads the drawable and reports either the drawable tagged DISK or an error.
 * Instances come from the companion builder, which supplies a default loader.
 */
package com.squareup.picasso3

import android.content.Context
import androidx.core.content.ContextCompat
import imaging.DrawableLoader
import imaging.ResourceUtils

class t_2 private constructor(
    private val b: Context,
    private val c: DrawableLoader,
) : s_2() {
  override fun a(data: q_2): Boolean {
    // Zero is never a valid Android resource id, so it is rejected before the resources are
    // queried.
    return data.g != 0 && ResourceUtils.isDrawableResource(b.resources, data.g)
  }

  override fun c(picasso: Picasso, request: q_2, callback: s_2.a_2) {
    val drawable = c.load(request.g)
    if (drawable == null) {
      // The id is shown in hex in the error, so 2131230721 appears as 7f080001.
      callback.onError(IllegalArgumentException("invalid resId: ${Integer.toHexString(request.g)}"))
    } else {
      callback.a(s_2.b_2.b_3(drawable, Picasso.e_2.DISK))
    }
  }

  companion object {
    fun b(
        context: Context,
        loader: DrawableLoader = DrawableLoader { resId -> ContextCompat.getDrawable(context, resId) },
    ): t_2 = t_2(context, loader)
  }
}
