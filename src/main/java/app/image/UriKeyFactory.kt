package app.image

import android.content.ContentResolver
import android.net.Uri
import app.image.request.ContextProvider
import app.image.util.configurationFingerprint

class UriKeyFactory : KeyFactory<Uri> {
    /**
     * Any other URI scheme is keyed by its plain string form.
     */
    override fun buildKey(uri: Uri, contextProvider: ContextProvider): String {
        // Resource URIs can resolve differently per configuration, so it is part of the key.
        return if (uri.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            "$uri-${contextProvider.context.resources.configuration.configurationFingerprint}"
        } else uri.toString()
    }
}
