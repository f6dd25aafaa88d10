/*
 * Models one side of a size as either a positive pixel count or Undefined. Px uses value equality
 * so that sizes can be compared.
 */
package app.size

sealed class Dimension {
    class Px(@JvmField val px: Int) : Dimension() {
        init {
            // Zero or negative pixel counts throw IllegalArgumentException when the object is
            // constructed.
            require(px > 0) { "px must be > 0." }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return other is Px && px == other.px
        }

        override fun hashCode(): Int = px

        override fun toString(): String = px.toString()
    }

    object Undefined : Dimension() {
        override fun toString(): String = "Dimension.Undefined"
    }
}
