/*
 * Serves requests that name a resource by id or by an android.resource URI, and decodes a bitmap
 * through ResourceUtils. The result is tagged DISK, and failures during decoding become load
 * errors.
 */
package com.squareup.picasso3

import android.content.Context
import imaging.ResourceUtils

internal class u_2 internal constructor(private val b: Context) :
  s_2() {

  override fun a(data: q_2): Boolean {
    // The id test is the opposite of t_2's check, so a nonzero drawable id is accepted here only
    // when f also has the android.resource scheme.
    return (data.g != 0 && !ResourceUtils.isDrawableResource(b.resources, data.g)) ||
      (data.f != null && ("android.resource" == data.f?.scheme))
  }

  override fun c(picasso: Picasso, request: q_2, callback: s_2.a_2) {
    // Failures thrown after the result was delivered are not reported as load errors
    var loadedBitmap = false
    try {
      val data = ResourceUtils.loadBitmap(b, request)
      loadedBitmap = true
      callback.a(s_2.b_2.a_2(data, Picasso.e_2.DISK))
    } catch (e: Exception) {
      if (!loadedBitmap) {
        callback.onError(e)
      }
    }
  }
}
