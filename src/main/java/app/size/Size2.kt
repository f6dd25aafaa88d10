/*
 * Pairs a width and a height Dimension with value equality. ORIGINAL has both sides Undefined and
 * is the value that isOriginal compares against.
 */
package app.size

class Size2(val width: Dimension, val height: Dimension) {

    companion object {
        @JvmField
        val ORIGINAL: Size2 = Size2(Dimension.Undefined, Dimension.Undefined)
    }

    override fun toString(): String {
        return "Size(width=$width, height=$height)"
    }

    override fun hashCode(): Int {
        // Both sides feed the hash, so Px(100) by Px(200) hashes to 31 * 100 + 200 = 3300.
        var result = width.hashCode()
        result = 31 * result + height.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Size2) return false

        if (width != other.width) return false
        if (height != other.height) return false

        return true
    }
}
