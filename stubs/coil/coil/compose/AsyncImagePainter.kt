// Stand-in for io.coil-kt:coil-compose (Android AAR, Coil 2): rememberAsyncImagePainter, a painter
// that loads its model off the main thread (an http(s) URL through OkHttp, a file, a content or
// resource Uri, a drawable id, bytes) and decodes it with Skia. Until then it shows the placeholder,
// and the error drawable (else the placeholder) when the load fails or there is nothing to load.
package coil.compose

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.toComposeImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import coil.request.ImageRequest
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

private sealed interface LoadState {
    object Loading : LoadState
    class Success(val painter: Painter) : LoadState
    object Error : LoadState
}

@Composable
fun rememberAsyncImagePainter(
    model: Any?,
    placeholder: Painter? = null,
    error: Painter? = null,
): Painter {
    val context = LocalContext.current
    val request = model as? ImageRequest
    val data = if (request != null) request.data else model
    val placeholderPainter = placeholder ?: request?.placeholder?.let { painterResource(it) }
    val errorPainter = error ?: request?.error?.let { painterResource(it) } ?: placeholderPainter
    if (data is Int) return painterResource(data)
    var state by remember(data) { mutableStateOf<LoadState>(LoadState.Loading) }
    LaunchedEffect(data) {
        state = runCatching { withContext(Dispatchers.IO) { load(context, data) } }
            .getOrNull()?.let { LoadState.Success(it) } ?: LoadState.Error
    }
    return when (val current = state) {
        is LoadState.Success -> current.painter
        LoadState.Loading -> placeholderPainter ?: EmptyPainter
        LoadState.Error -> errorPainter ?: EmptyPainter
    }
}

private val EmptyPainter = ColorPainter(androidx.compose.ui.graphics.Color.Transparent)

private val client by lazy { OkHttpClient() }

/** The image's bytes decoded by Skia, or null when there is nothing to load. */
private fun load(context: Context, data: Any?): Painter? {
    val bytes: ByteArray = when (data) {
        null -> return null
        is ByteArray -> data
        is File -> data.readBytes()
        is Uri -> readUri(context, data) ?: return null
        is String -> if (data.isBlank()) return null else readUri(context, Uri.parse(data)) ?: return null
        else -> throw IllegalArgumentException("Unsupported image model ${data.javaClass.name}")
    }
    return BitmapPainter(org.jetbrains.skia.Image.makeFromEncoded(bytes).toComposeImageBitmap())
}

private fun readUri(context: Context, uri: Uri): ByteArray? = when (uri.scheme) {
    "http", "https" -> client.newCall(Request.Builder().url(uri.toString()).build()).execute().use { response ->
        if (!response.isSuccessful) throw java.io.IOException("HTTP ${response.code} for $uri")
        response.body?.bytes()
    }
    null, "file" -> File(uri.path ?: return null).readBytes()
    else -> context.contentResolver.openInputStream(uri)?.use { it.readBytes() }
}
