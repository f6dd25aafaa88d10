/*
 * Adds a resize-and-compress step to a registry. The defaults are 612 by 816 bounds, JPEG format
 * and quality 80.
 */
package files.io

import android.graphics.Bitmap

fun ConstraintRegistry.addCompressConstraint(width: Int = 612,
                                             height: Int = 816,
                                             format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG,
                                             quality: Int = 80) = addConstraint(
        ResizeCompressConstraint(width, height, format, quality)
)
