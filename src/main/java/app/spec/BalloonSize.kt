/*
 * A size spec held as either a Float pair or an Int pair. Each public constructor fills exactly
 * one of them and leaves the other null.
 */
package app.spec

class BalloonSize private constructor(
    val first: Pair<Float, Float>? = null,
    val second: Pair<Int, Int>? = null
) : SpecBase() {
    constructor(width: Float, height: Float) : this(first = Pair(width, height))

    constructor(width: Int, height: Int) : this(second = Pair(width, height))
}
