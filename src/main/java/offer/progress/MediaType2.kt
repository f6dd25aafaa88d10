package offer.progress

/**
 * Enum representing supported media types.
 *
 * It currently supports image and GIF-based media, represented as `IMAGE` and `GIF`.
 *
 * @property type A `String` representation of the media type.
 */
enum class MediaType2(
    val type: String,
) {
    /**
     * The type string matches the constant's name, so type and name are interchangeable for both
     * entries.
     */
    IMAGE("IMAGE"),

    GIF("GIF"),
    ;

    companion object
}
