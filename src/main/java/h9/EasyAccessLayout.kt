package h9

/** How the easy-access cards are laid out: one row, or a two-column grid. */
enum class EasyAccessLayout(val value: Int) {
    LINEAR(0),
    GRID(1)
}
