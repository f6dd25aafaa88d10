// Stand-in for androidx.compose.ui:ui (Android AAR): painterResource(id) and
// ImageVector.vectorResource(id). They read the app's drawables through LocalContext: raster images
// are decoded by Skia and scaled from their density folder to the screen's, <vector> drawables
// become ImageVectors, and colour and <shape> drawables are painted in their colour.
@file:JvmName("PainterResources_androidKt")

package androidx.compose.ui.res

import android.content.res.Resources
import android.content.res.XmlResourceParser
import android.util.TypedValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.toComposeImageBitmap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.addPathNodes
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.unit.dp
import org.xmlpull.v1.XmlPullParser

/**
 * Compose on Android paints only <vector> and raster drawables and rejects other XML drawables.
 * This stub also paints colour resources and <shape> and <bitmap> drawables.
 */
@Composable
fun painterResource(id: Int): Painter {
    val resources = resources()
    val value = remember { TypedValue() }
    resources.getValue(id, value, true)
    val path = value.string?.toString()
    if (path != null && path.endsWith(".xml")) {
        return when (val drawable = remember(id, path) { loadXmlDrawable(resources, id) }) {
            is ImageVector -> rememberVectorPainter(drawable)
            else -> drawable as Painter
        }
    }
    if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
        return remember(value.data) { ColorPainter(Color(value.data)) }
    }
    return remember(id, path) { BitmapPainter(imageResource(resources, id)) }
}

@Composable
fun ImageVector.Companion.vectorResource(id: Int): ImageVector {
    val resources = resources()
    return remember(id) {
        loadXmlDrawable(resources, id) as? ImageVector
            ?: throw IllegalArgumentException("Resource ${resources.getResourceName(id)} is not a vector drawable")
    }
}

/** A raster drawable decoded with Skia, scaled from its density folder to the screen density. */
internal fun imageResource(resources: Resources, id: Int): ImageBitmap {
    val value = TypedValue()
    val bytes = resources.openRawResource(id, value).use { it.readBytes() }
    val image = org.jetbrains.skia.Image.makeFromEncoded(bytes)
    val sourceDpi = when (value.density) {
        TypedValue.DENSITY_DEFAULT -> android.util.DisplayMetrics.DENSITY_DEFAULT
        TypedValue.DENSITY_NONE -> resources.displayMetrics.densityDpi
        else -> value.density
    }
    val targetDpi = resources.displayMetrics.densityDpi
    if (sourceDpi == targetDpi) return image.toComposeImageBitmap()
    val width = maxOf(1, (image.width * targetDpi + sourceDpi / 2) / sourceDpi)
    val height = maxOf(1, (image.height * targetDpi + sourceDpi / 2) / sourceDpi)
    return org.jetbrains.skia.Surface.makeRasterN32Premul(width, height).use { surface ->
        surface.canvas.drawImageRect(image, org.jetbrains.skia.Rect.makeWH(width.toFloat(), height.toFloat()))
        surface.makeImageSnapshot().toComposeImageBitmap()
    }
}

/** An XML drawable: an ImageVector for <vector>, a Painter for <shape> and <bitmap>. */
internal fun loadXmlDrawable(resources: Resources, id: Int): Any =
    resources.getXml(id).use { parser ->
        var type = parser.next()
        while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) type = parser.next()
        when (parser.name) {
            "vector" -> parseVector(resources, parser)
            "shape" -> parseShape(resources, parser)
            "bitmap" -> {
                val src = parser.attributes(resources, android.R.attr.src) { getResourceId(0, 0) }
                BitmapPainter(imageResource(resources, src))
            }
            else -> throw IllegalArgumentException(
                "Only vector, shape and raster drawables are supported, not <${parser.name}> in ${resources.getResourceName(id)}"
            )
        }
    }

/** Reads [attrs] of the parser's current tag; indexes in [block] follow the order given. */
private fun <T> XmlResourceParser.attributes(
    resources: Resources,
    vararg attrs: Int,
    block: IndexedAttributes.() -> T,
): T {
    val sorted = attrs.sortedArray()
    // Attributes are read without a theme, so theme references such as ?attr colours are not
    // resolved. Compose on Android reads them through the current theme.
    val array = resources.obtainAttributes(this, sorted)
    try {
        return IndexedAttributes(array, IntArray(attrs.size) { sorted.indexOf(attrs[it]) }).block()
    } finally {
        array.recycle()
    }
}

private class IndexedAttributes(private val array: android.content.res.TypedArray, private val order: IntArray) {
    fun has(index: Int) = array.hasValue(order[index])
    fun getFloat(index: Int, default: Float) = array.getFloat(order[index], default)
    fun getDimension(index: Int, default: Float) = array.getDimension(order[index], default)
    fun getString(index: Int): String? = array.getString(order[index])
    fun getResourceId(index: Int, default: Int) = array.getResourceId(order[index], default)
    fun getInt(index: Int, default: Int) = array.getInt(order[index], default)
    fun getColor(index: Int): Color? =
        if (has(index)) runCatching { Color(array.getColor(order[index], 0)) }.getOrNull() else null
}

private fun parseVector(resources: Resources, parser: XmlResourceParser): ImageVector {
    val density = resources.displayMetrics.density
    val builder = parser.attributes(
        resources,
        android.R.attr.width, android.R.attr.height, android.R.attr.viewportWidth,
        android.R.attr.viewportHeight, android.R.attr.tint, android.R.attr.autoMirrored,
    ) {
        ImageVector.Builder(
            defaultWidth = (getDimension(0, 0f) / density).dp,
            defaultHeight = (getDimension(1, 0f) / density).dp,
            viewportWidth = getFloat(2, 0f),
            viewportHeight = getFloat(3, 0f),
            tintColor = getColor(4) ?: Color.Unspecified,
            autoMirror = getInt(5, 0) != 0,
        )
    }
    val depth = parser.depth
    var type = parser.next()
    while (type != XmlPullParser.END_DOCUMENT && !(type == XmlPullParser.END_TAG && parser.depth == depth)) {
        if (type == XmlPullParser.START_TAG) {
            when (parser.name) {
                "group" -> parser.attributes(
                    resources,
                    android.R.attr.name, android.R.attr.rotation, android.R.attr.pivotX, android.R.attr.pivotY,
                    android.R.attr.scaleX, android.R.attr.scaleY, android.R.attr.translateX, android.R.attr.translateY,
                ) {
                    builder.addGroup(
                        name = getString(0) ?: "",
                        rotate = getFloat(1, 0f),
                        pivotX = getFloat(2, 0f),
                        pivotY = getFloat(3, 0f),
                        scaleX = getFloat(4, 1f),
                        scaleY = getFloat(5, 1f),
                        translationX = getFloat(6, 0f),
                        translationY = getFloat(7, 0f),
                    )
                }
                "clip-path" -> parser.attributes(resources, android.R.attr.name, android.R.attr.pathData) {
                    builder.addGroup(name = getString(0) ?: "", clipPathData = addPathNodes(getString(1)))
                }
                "path" -> parser.attributes(
                    resources,
                    android.R.attr.name, android.R.attr.pathData, android.R.attr.fillColor,
                    android.R.attr.fillAlpha, android.R.attr.strokeColor, android.R.attr.strokeAlpha,
                    android.R.attr.strokeWidth, android.R.attr.strokeLineCap, android.R.attr.strokeLineJoin,
                    android.R.attr.strokeMiterLimit, android.R.attr.fillType,
                ) {
                    // Unlike Compose on Android, this stub reads no trimPath attributes and no
                    // gradient fills. A gradient fillColor or strokeColor makes getColor return
                    // null, so the path is drawn without that fill or stroke.
                    builder.addPath(
                        pathData = addPathNodes(getString(1)),
                        pathFillType = if (getInt(10, 0) == 1) PathFillType.EvenOdd else PathFillType.NonZero,
                        name = getString(0) ?: "",
                        fill = getColor(2)?.let { SolidColor(it) },
                        fillAlpha = getFloat(3, 1f),
                        stroke = getColor(4)?.let { SolidColor(it) },
                        strokeAlpha = getFloat(5, 1f),
                        strokeLineWidth = getFloat(6, 0f),
                        strokeLineCap = when (getInt(7, 0)) { 1 -> StrokeCap.Round; 2 -> StrokeCap.Square; else -> StrokeCap.Butt },
                        strokeLineJoin = when (getInt(8, 0)) { 1 -> StrokeJoin.Round; 2 -> StrokeJoin.Bevel; else -> StrokeJoin.Miter },
                        strokeLineMiter = getFloat(9, 4f),
                    )
                }
            }
        } else if (type == XmlPullParser.END_TAG && (parser.name == "group" || parser.name == "clip-path")) {
            builder.clearGroup()
        }
        type = parser.next()
    }
    return builder.build()
}

/** A <shape> drawable: a rectangle, rounded rectangle or oval in its solid colour and stroke. */
private class ShapePainter(
    private val oval: Boolean,
    private val fill: Color?,
    private val stroke: Color?,
    private val strokeWidth: Float,
    private val radius: Float,
    override val intrinsicSize: Size,
) : Painter() {
    override fun DrawScope.onDraw() {
        fun paint(color: Color, style: androidx.compose.ui.graphics.drawscope.DrawStyle) = when {
            oval -> drawOval(color, style = style)
            radius > 0f -> drawRoundRect(color, cornerRadius = CornerRadius(radius), style = style)
            else -> drawRect(color, style = style)
        }
        fill?.let { paint(it, androidx.compose.ui.graphics.drawscope.Fill) }
        if (stroke != null && strokeWidth > 0f) paint(stroke, Stroke(strokeWidth))
    }
}

private fun parseShape(resources: Resources, parser: XmlResourceParser): Painter {
    val oval = parser.attributes(resources, android.R.attr.shape) { getInt(0, 0) } == 1
    var fill: Color? = null
    var stroke: Color? = null
    var strokeWidth = 0f
    var radius = 0f
    var size = Size.Unspecified
    val depth = parser.depth
    var type = parser.next()
    while (type != XmlPullParser.END_DOCUMENT && !(type == XmlPullParser.END_TAG && parser.depth == depth)) {
        if (type == XmlPullParser.START_TAG) {
            when (parser.name) {
                "solid" -> fill = parser.attributes(resources, android.R.attr.color) { getColor(0) }
                "stroke" -> parser.attributes(resources, android.R.attr.width, android.R.attr.color) {
                    strokeWidth = getDimension(0, 0f)
                    stroke = getColor(1)
                }
                "corners" -> radius = parser.attributes(resources, android.R.attr.radius) { getDimension(0, 0f) }
                "size" -> size = parser.attributes(resources, android.R.attr.width, android.R.attr.height) {
                    Size(getDimension(0, 0f), getDimension(1, 0f))
                }
            }
        }
        type = parser.next()
    }
    return ShapePainter(oval, fill, stroke, strokeWidth, radius, size)
}
