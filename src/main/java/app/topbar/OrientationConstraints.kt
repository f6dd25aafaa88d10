/*
 * Maps Compose Constraints onto main and cross axes chosen by an Orientation, so layout code can
 * read bounds along the layout direction without branching on width versus height. Instances
 * compare and hash by all four bounds.
 */
package app.topbar

import androidx.compose.ui.unit.Constraints

class OrientationConstraints(
    private val mainAxisMin: Int,
    private val mainAxisMax: Int,
    private val crossAxisMin: Int,
    private val crossAxisMax: Int
) {
    /**
     * Horizontal takes main from width and cross from height, and any other orientation swaps
     * them. For example, minWidth 0, maxWidth 100, minHeight 10 and maxHeight 50 give main 0..100
     * and cross 10..50 when horizontal, but main 10..50 and cross 0..100 when vertical.
     */
    internal constructor(constraints: Constraints, orientation: Orientation) : this(
        mainAxisMin = if (orientation == Orientation.Horizontal) {
            constraints.minWidth
        } else {
            constraints.minHeight
        },
        mainAxisMax = if (orientation == Orientation.Horizontal) {
            constraints.maxWidth
        } else {
            constraints.maxHeight
        },
        crossAxisMin = if (orientation == Orientation.Horizontal) {
            constraints.minHeight
        } else {
            constraints.minWidth
        },
        crossAxisMax = if (orientation == Orientation.Horizontal) {
            constraints.maxHeight
        } else {
            constraints.maxWidth
        }
    )


    fun getCrossAxisMin(): Int {
        return crossAxisMin
    }

    fun getMainAxisMax(): Int {
        return mainAxisMax
    }

    fun getMainAxisMin(): Int {
        return mainAxisMin
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OrientationConstraints) return false
        if (mainAxisMin != other.mainAxisMin) return false
        if (mainAxisMax != other.mainAxisMax) return false
        if (crossAxisMin != other.crossAxisMin) return false
        if (crossAxisMax != other.crossAxisMax) return false
        return true
    }

    /**
     * Folds the bounds in field order with factor 31, and overflow wraps silently. For example,
     * bounds 1, 2, 3 and 4 give ((1·31+2)·31+3)·31+4 = 31810.
     */
    override fun hashCode(): Int {
        var result = mainAxisMin
        result = 31 * result + mainAxisMax
        result = 31 * result + crossAxisMin
        result = 31 * result + crossAxisMax
        return result
    }


    override fun toString(): String {
        return "OrientationIndependentConstraints" +
                "(mainAxisMin=$mainAxisMin, mainAxisMax=$mainAxisMax, " +
                "crossAxisMin=$crossAxisMin, crossAxisMax=$crossAxisMax)"
    }
}
