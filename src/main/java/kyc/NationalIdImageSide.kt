package kyc

/** The side of the national ID card a picture shows. */
enum class NationalIdImageSide(val value: String) {
    FRONT("front"),
    BACK("back");

    fun code(): String = value
}
