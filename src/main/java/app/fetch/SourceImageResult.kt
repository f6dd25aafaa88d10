package app.fetch

import app.decode.DataSource
import app.decode.ImageSource

/**
 * The result of a [Fetcher] that fetches an image from an [ImageSource].
 *
 * @param source The [ImageSource] from which the image is fetched.
 * @param mimeType The mime type of the image. This may be null if the mime type cannot be determined.
 * @param dataSource The data source of [source].
 */
class SourceImageResult(
    val source: ImageSource,
    val mimeType: String?,
    val dataSource: DataSource
) : ImageResult() {

    /**
     * Two results are equal when source, mimeType and dataSource are all equal.
     */
    override fun equals(other: Any?): Boolean {
        return this === other ||
            other is SourceImageResult &&
            source == other.source &&
            mimeType == other.mimeType &&
            dataSource == other.dataSource
    }

    /**
     * Uses the same fields as equals. A null mimeType contributes 0, e.g. 31 * h(source) + 0, then
     * 31 * that + h(dataSource).
     */
    override fun hashCode(): Int {
        var result = source.hashCode()
        result = 31 * result + (mimeType?.hashCode() ?: 0)
        result = 31 * result + dataSource.hashCode()
        return result
    }
}
