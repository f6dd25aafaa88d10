package app.banner

/**
 * Represents the orientation of the pager.
 */
sealed class PagerOrientation {

    /**
     * Indicates that the pager is to be oriented horizontally.
     */
    data object Horizontal : PagerOrientation()
}
