package app.balloon.popup

/** Which side of its anchor the balloon is shown on. */
enum class AppIcons { TOP, BOTTOM }
