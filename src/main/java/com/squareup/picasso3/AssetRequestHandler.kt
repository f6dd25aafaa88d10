package com.squareup.picasso3

import imaging.ResourceUtils
import android.content.Context
import android.content.res.AssetManager
import com.squareup.picasso3.Picasso.LoadedFrom
import okio.source

class AssetRequestHandler(private val context: Context) : RequestHandler() {

  private val lock = Any()
  /**
   * Volatile so that the unlocked null check sees a write made by another thread under the lock.
   */
  @Volatile private var assetManager: AssetManager? = null

  private fun initAssetManager() {
    if (assetManager == null) {
      synchronized(lock) {
        if (assetManager == null) {
          assetManager = context.assets
        }
      }
    }
  }

  override fun canHandle(data: Request): Boolean {
    // A URI with no path segments is rejected before index 0 is read.
    return data.uri?.scheme == "file" && data.uri?.pathSegments?.isEmpty() == false && ANDROID_ASSET == data.uri?.pathSegments?.get(0)
  }

  override fun load(picasso: Picasso, request: Request, callback: Callback) {
    var signaledCallback = false

    initAssetManager()

    try {
      assetManager!!.open(getFilePath(request)).source().use { source ->
        val bitmap = ResourceUtils.decodeBitmap(source, request)
        signaledCallback = true
        callback.onSuccess(Result.BitmapResult(bitmap, LoadedFrom.DISK))
      }
    } catch (e: Exception) {
      // Errors raised after a successful delivery are not reported again
      if (!signaledCallback) {
        callback.onError(e)
      }
    }
  }

  companion object {
    private const val ANDROID_ASSET = "android_asset"
    private const val PREFIX_LENGTH = "file:///$ANDROID_ASSET/".length

    fun getFilePath(request: Request): String {
      return checkNotNull(request.uri).toString().substring(PREFIX_LENGTH)
    }
  }
}
