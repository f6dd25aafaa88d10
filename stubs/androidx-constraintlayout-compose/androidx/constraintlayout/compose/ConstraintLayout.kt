// Stand-in for androidx.constraintlayout:constraintlayout-compose (Google-only AAR; not served for desktop
// Compose): the ConstraintLayout composable with a plain solver. Each child's sides are tied (linkTo) to the
// parent's or another child's sides; a side pair with fillToConstraints fills between its anchors, a child tied
// on both sides sits at its bias between them, and a horizontal chain lays its members side by side.
package androidx.constraintlayout.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.ParentDataModifier
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class ConstrainedLayoutReference(val id: Any) {
    /**
     * start and absoluteLeft are both the left side here, and end and absoluteRight the right, so
     * right-to-left layouts do not swap them as the library does.
     */
    val start = VerticalAnchor(this, 0)
    val absoluteLeft = VerticalAnchor(this, 0)
    val end = VerticalAnchor(this, 1)
    val absoluteRight = VerticalAnchor(this, 1)
    val top = HorizontalAnchor(this, 0)
    val bottom = HorizontalAnchor(this, 1)
    val baseline = BaselineAnchor(this)
}

class VerticalAnchor internal constructor(internal val ref: ConstrainedLayoutReference, internal val side: Int)
class HorizontalAnchor internal constructor(internal val ref: ConstrainedLayoutReference, internal val side: Int)
class BaselineAnchor internal constructor(internal val ref: ConstrainedLayoutReference)

/** How a side of a child is sized: a value, its content, or the room between its anchors. */
class Dimension private constructor(internal val kind: Int, internal val value: Dp) {
    companion object {
        fun value(dp: Dp): Dimension = Dimension(0, dp)
        val wrapContent: Dimension = Dimension(1, 0.dp)
        val preferredWrapContent: Dimension = Dimension(1, 0.dp)
        val fillToConstraints: Dimension = Dimension(2, 0.dp)
        val matchParent: Dimension = Dimension(3, 0.dp)
    }
}

class ChainStyle private constructor(internal val style: Int) {
    companion object {
        val Spread = ChainStyle(0)
        val SpreadInside = ChainStyle(1)
        val Packed = ChainStyle(2)
    }
}

internal class Link(val target: ConstrainedLayoutReference, val side: Int, val margin: Dp)

class ConstrainScope internal constructor(val id: Any) {
    val parent = ConstrainedLayoutReference(PARENT)
    internal var startLink: Link? = null
    internal var endLink: Link? = null
    internal var topLink: Link? = null
    internal var bottomLink: Link? = null

    inner class VerticalAnchorable internal constructor(private val isStart: Boolean) {
        /**
         * goneMargin is ignored here; the library uses it instead of margin when the target is
         * gone.
         */
        fun linkTo(anchor: VerticalAnchor, margin: Dp = 0.dp, goneMargin: Dp = 0.dp) {
            val link = Link(anchor.ref, anchor.side, margin)
            if (isStart) startLink = link else endLink = link
        }
    }

    inner class HorizontalAnchorable internal constructor(private val isTop: Boolean) {
        fun linkTo(anchor: HorizontalAnchor, margin: Dp = 0.dp, goneMargin: Dp = 0.dp) {
            val link = Link(anchor.ref, anchor.side, margin)
            if (isTop) topLink = link else bottomLink = link
        }
    }

    inner class BaselineAnchorable internal constructor() {
        fun linkTo(anchor: BaselineAnchor, margin: Dp = 0.dp, goneMargin: Dp = 0.dp) {
            // Ties this child's top to the target's top, and only when no top link exists, where
            // the library lines up the two baselines.
            if (topLink == null) topLink = Link(anchor.ref, 0, margin)
        }
    }

    val start = VerticalAnchorable(true)
    val absoluteLeft = VerticalAnchorable(true)
    val end = VerticalAnchorable(false)
    val absoluteRight = VerticalAnchorable(false)
    val top = HorizontalAnchorable(true)
    val bottom = HorizontalAnchorable(false)
    val baseline = BaselineAnchorable()

    var width: Dimension = Dimension.wrapContent
    var height: Dimension = Dimension.wrapContent
    var horizontalBias: Float = 0.5f
    var verticalBias: Float = 0.5f

    fun linkTo(start: VerticalAnchor, end: VerticalAnchor, startMargin: Dp = 0.dp, endMargin: Dp = 0.dp, bias: Float = 0.5f) {
        this.start.linkTo(start, startMargin)
        this.end.linkTo(end, endMargin)
        horizontalBias = bias
    }

    fun linkTo(top: HorizontalAnchor, bottom: HorizontalAnchor, topMargin: Dp = 0.dp, bottomMargin: Dp = 0.dp, bias: Float = 0.5f) {
        this.top.linkTo(top, topMargin)
        this.bottom.linkTo(bottom, bottomMargin)
        verticalBias = bias
    }

    fun centerTo(other: ConstrainedLayoutReference) {
        linkTo(other.start, other.end)
        linkTo(other.top, other.bottom)
    }

    fun centerHorizontallyTo(other: ConstrainedLayoutReference, bias: Float = 0.5f) = linkTo(other.start, other.end, bias = bias)

    fun centerVerticallyTo(other: ConstrainedLayoutReference, bias: Float = 0.5f) = linkTo(other.top, other.bottom, bias = bias)

    internal companion object {
        val PARENT = Any()
    }
}

/** The references a layout creates, taken apart with `val (a, b) = createRefs()`. */
class ConstrainedLayoutReferences internal constructor(private val scope: ConstraintLayoutScope) {
    operator fun component1() = scope.createRef()
    operator fun component2() = scope.createRef()
    operator fun component3() = scope.createRef()
    operator fun component4() = scope.createRef()
    operator fun component5() = scope.createRef()
    operator fun component6() = scope.createRef()
    operator fun component7() = scope.createRef()
    operator fun component8() = scope.createRef()
    operator fun component9() = scope.createRef()
    operator fun component10() = scope.createRef()
}

internal class ChildData(val ref: ConstrainedLayoutReference, val block: ConstrainScope.() -> Unit)

private class ConstrainAsModifier(private val data: ChildData) : ParentDataModifier {
    override fun Density.modifyParentData(parentData: Any?): Any = data
    override fun equals(other: Any?) = other is ConstrainAsModifier && other.data.ref === data.ref
    override fun hashCode() = data.ref.hashCode()
}

class ConstraintLayoutScope {
    private var nextId = 0
    internal val chains = mutableListOf<Pair<List<ConstrainedLayoutReference>, ChainStyle>>()

    val helpersHashCode: Int get() = chains.size

    fun reset() {
        nextId = 0
        chains.clear()
    }

    fun createRef(): ConstrainedLayoutReference = ConstrainedLayoutReference(nextId++)

    fun createRefs(): ConstrainedLayoutReferences = ConstrainedLayoutReferences(this)

    fun createHorizontalChain(vararg elements: ConstrainedLayoutReference, chainStyle: ChainStyle = ChainStyle.Spread) {
        chains += elements.toList() to chainStyle
    }

    fun Modifier.constrainAs(ref: ConstrainedLayoutReference, constrainBlock: ConstrainScope.() -> Unit): Modifier =
        this.then(ConstrainAsModifier(ChildData(ref, constrainBlock)))
}

/** Design-time information a layout gives tools; the stand-in's measurer has none. */
interface DesignInfoProvider {
    fun getDesignInfo(startX: Int, startY: Int, args: String): String
}

class Measurer : DesignInfoProvider {
    /**
     * Gives no design information here, where the library's measurer reports the solved layout to
     * tools.
     */
    override fun getDesignInfo(startX: Int, startY: Int, args: String): String = ""
}

val DesignInfoDataKey = SemanticsPropertyKey<DesignInfoProvider>("DesignInfoProvider")

var SemanticsPropertyReceiver.designInfoProvider: DesignInfoProvider
    get() = throw UnsupportedOperationException("designInfoProvider is write-only")
    set(value) = set(DesignInfoDataKey, value)

/**
 * optimizationLevel and animateChanges are ignored here; the library animates layout changes when
 * the latter is true.
 */
@Composable
fun ConstraintLayout(
    modifier: Modifier = Modifier,
    optimizationLevel: Int = 257,
    animateChanges: Boolean = false,
    content: @Composable ConstraintLayoutScope.() -> Unit,
) {
    val scope = remember { ConstraintLayoutScope() }
    Layout(modifier = modifier, content = { scope.reset(); scope.content() }) { measurables, constraints ->
        val solver = Solver(this, measurables, constraints, scope.chains.toList())
        val (width, height) = solver.solve()
        layout(width, height) {
            solver.placeables.forEachIndexed { i, placeable -> placeable?.place(solver.x[i], solver.y[i]) }
        }
    }
}

private class Solver(
    val density: Density,
    val measurables: List<Measurable>,
    val constraints: Constraints,
    val chains: List<Pair<List<ConstrainedLayoutReference>, ChainStyle>>,
) {
    val n = measurables.size
    val scopes = measurables.map { m ->
        val data = m.parentData as? ChildData
        ConstrainScope(data?.ref?.id ?: Any()).also { s -> data?.block?.invoke(s) }
    }
    val refs = measurables.map { (it.parentData as? ChildData)?.ref }
    val placeables = arrayOfNulls<Placeable>(n)
    val x = IntArray(n)
    val y = IntArray(n)
    val hDone = BooleanArray(n)
    val vDone = BooleanArray(n)

    private fun indexOf(ref: ConstrainedLayoutReference) = refs.indexOfFirst { it === ref || (it != null && it.id == ref.id) }
    private fun px(dp: Dp) = with(density) { dp.roundToPx() }

    fun solve(): Pair<Int, Int> {
        val parentWidth = if (constraints.hasBoundedWidth) constraints.maxWidth else -1
        var parentHeight = if (constraints.hasFixedHeight) constraints.maxHeight else -1
        val chained = chains.flatMap { (members, _) -> members.map { indexOf(it) } }.filter { it >= 0 }.toHashSet()
        for (pass in 0..n + 1) {
            val last = pass == n + 1
            for ((members, style) in chains) placeChain(members, style, parentWidth, last)
            for (i in 0 until n) {
                if (!hDone[i] && i !in chained) {
                    val s = scopes[i]
                    val start = anchorX(s.startLink, parentWidth, true)
                    val end = anchorX(s.endLink, parentWidth, false)
                    if ((start != null || s.startLink == null) && (end != null || s.endLink == null) || last) {
                        val w = when {
                            s.width.kind == 0 -> px(s.width.value)
                            s.width.kind == 3 && parentWidth >= 0 -> parentWidth
                            s.width.kind == 2 && start != null && end != null -> maxOf(0, end - start)
                            else -> -1
                        }
                        val room = if (start != null && end != null) maxOf(0, end - start) else if (parentWidth >= 0) parentWidth else Constraints.Infinity
                        measure(i, w, room, parentHeight)
                        val width = placeables[i]!!.width
                        x[i] = when {
                            start != null && end != null -> start + ((end - start - width) * s.horizontalBias).toInt()
                            start != null -> start
                            end != null -> end - width
                            else -> 0
                        }
                        hDone[i] = true
                    }
                }
            }
            for (i in 0 until n) {
                if (!vDone[i] && hDone[i]) {
                    val s = scopes[i]
                    val top = anchorY(s.topLink, parentHeight, true)
                    val bottom = anchorY(s.bottomLink, parentHeight, false)
                    if ((top != null || s.topLink == null) && (bottom != null || s.bottomLink == null) || last) {
                        val h = placeables[i]!!.height
                        y[i] = when {
                            top != null && bottom != null -> top + ((bottom - top - h) * s.verticalBias).toInt()
                            top != null -> top
                            bottom != null -> bottom - h
                            else -> 0
                        }
                        vDone[i] = true
                    }
                }
            }
            if (parentHeight < 0 && (0 until n).all { vDone[it] || dependsOnParentBottom(it) }) {
                // a wrapping parent is as tall as what does not hang from its bottom
                parentHeight = (0 until n).filter { vDone[it] }.maxOfOrNull { y[it] + placeables[it]!!.height } ?: 0
                parentHeight = parentHeight.coerceIn(constraints.minHeight, constraints.maxHeight)
            }
            if ((0 until n).all { hDone[it] && vDone[it] }) break
        }
        val width = if (parentWidth >= 0 && constraints.hasFixedWidth) parentWidth
        else ((0 until n).maxOfOrNull { x[it] + (placeables[it]?.width ?: 0) } ?: 0).coerceIn(constraints.minWidth, constraints.maxWidth)
        val height = if (parentHeight >= 0) parentHeight
        else ((0 until n).maxOfOrNull { y[it] + (placeables[it]?.height ?: 0) } ?: 0).coerceIn(constraints.minHeight, constraints.maxHeight)
        return width to height
    }

    private fun dependsOnParentBottom(i: Int): Boolean {
        val b = scopes[i].bottomLink
        val t = scopes[i].topLink
        return (b != null && b.target.id === ConstrainScope.PARENT && b.side == 1) || (t != null && t.target.id === ConstrainScope.PARENT && t.side == 1)
    }

    private fun measure(i: Int, exactWidth: Int, room: Int, parentHeight: Int) {
        if (placeables[i] != null) return
        val s = scopes[i]
        val maxHeight = if (constraints.hasBoundedHeight) constraints.maxHeight else Constraints.Infinity
        // A height of fillToConstraints takes the else branch and is measured as wrap content, so
        // it does not stretch between its top and bottom anchors as in the library.
        val h = when (s.height.kind) {
            0 -> px(s.height.value)
            3 -> if (parentHeight >= 0) parentHeight else -1
            else -> -1
        }
        val c = Constraints(
            minWidth = if (exactWidth >= 0) exactWidth else 0,
            maxWidth = if (exactWidth >= 0) exactWidth else room,
            minHeight = if (h >= 0) h else 0,
            maxHeight = if (h >= 0) h else maxHeight,
        )
        placeables[i] = measurables[i].measure(c)
    }

    private fun anchorX(link: Link?, parentWidth: Int, isStart: Boolean): Int? {
        link ?: return null
        val m = px(link.margin)
        val coordinate = if (link.target.id === ConstrainScope.PARENT) {
            if (link.side == 0) 0 else if (parentWidth >= 0) parentWidth else return null
        } else {
            val j = indexOf(link.target).takeIf { it >= 0 } ?: return null
            if (!hDone[j]) return null
            if (link.side == 0) x[j] else x[j] + placeables[j]!!.width
        }
        return if (isStart) coordinate + m else coordinate - m
    }

    private fun anchorY(link: Link?, parentHeight: Int, isTop: Boolean): Int? {
        link ?: return null
        val m = px(link.margin)
        val coordinate = if (link.target.id === ConstrainScope.PARENT) {
            if (link.side == 0) 0 else if (parentHeight >= 0) parentHeight else return null
        } else {
            val j = indexOf(link.target).takeIf { it >= 0 } ?: return null
            if (!vDone[j]) return null
            if (link.side == 0) y[j] else y[j] + placeables[j]!!.height
        }
        return if (isTop) coordinate + m else coordinate - m
    }

    /** A chain's members side by side, packed at the middle of (or spread over) the room between its ends. */
    private fun placeChain(members: List<ConstrainedLayoutReference>, style: ChainStyle, parentWidth: Int, last: Boolean) {
        val idx = members.map { indexOf(it) }.filter { it >= 0 }
        if (idx.isEmpty() || idx.all { hDone[it] }) return
        val firstLink = scopes[idx.first()].startLink
        val lastLink = scopes[idx.last()].endLink
        val start = (if (firstLink != null && idx.none { it == indexOf(firstLink.target) }) anchorX(firstLink, parentWidth, true) else 0)
            ?: if (last) 0 else return
        val end = (if (lastLink != null && idx.none { it == indexOf(lastLink.target) }) anchorX(lastLink, parentWidth, false) else parentWidth)
            ?: if (last) maxOf(parentWidth, 0) else return
        val room = if (end >= 0) maxOf(0, end - start) else Constraints.Infinity
        // Members sized fillToConstraints are measured as wrap content within the whole room, not
        // given shares of the free space as in the library.
        idx.forEach { i -> measure(i, if (scopes[i].width.kind == 0) px(scopes[i].width.value) else -1, room, -1) }
        val total = idx.sumOf { placeables[it]!!.width }
        val free = if (end >= 0) maxOf(0, end - start - total) else 0
        // Packed chains always sit at the middle of the free room; the library places them by the
        // first member's horizontal bias.
        var at = start + if (style.style == 2) free / 2 else 0
        val gap = when (style.style) {
            0 -> free / (idx.size + 1)
            1 -> if (idx.size > 1) free / (idx.size - 1) else 0
            else -> 0
        }
        if (style.style == 0) at += gap
        for (i in idx) {
            x[i] = at
            at += placeables[i]!!.width + gap
            hDone[i] = true
        }
    }
}
