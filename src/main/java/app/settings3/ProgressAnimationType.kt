package app.settings3

/**
 * How the offer cart's progress bar moves to a new value: a celebration when the offer is reached,
 * an animated fill on the first add of an offer page visit, or a plain set.
 */
enum class ProgressAnimationType(val value: Int) {
    NONE(0),
    FIRST_ADD(1),
    CELEBRATION(2)
}
