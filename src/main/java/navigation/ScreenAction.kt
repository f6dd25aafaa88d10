package navigation

/** Where a screen goes after a failed call: the home page, or back off the screen. */
enum class ScreenAction {
    OPEN_HOMEPAGE,
    CLOSE_SCREEN
}
