package app.util

import app.res.DrawableIds

/** The images ImageLoader shows while a picture loads and when it fails. */
object ImageDefaults {
    val placeholder: Int = DrawableIds.imagePlaceholder
}
