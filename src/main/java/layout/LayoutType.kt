package layout

/** How a list of home sections is laid out. */
enum class LayoutType(val value: Int) {
    VERTICAL(0),
    HORIZONTAL(1)
}
