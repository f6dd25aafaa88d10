package constants

/** Where a split (branded) banner sits on the home page, by the placement id the server gives it. */
enum class BannerPlacement(val id: Int) {
    LOWER_RIGHT_BANNER(1),
    LOWER_LEFT_BANNER(2)
}
