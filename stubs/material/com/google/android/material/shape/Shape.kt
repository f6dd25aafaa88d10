// Stand-in for com.google.android.material (Google-only AAR): the shape appearance model with its edge treatments.
package com.google.android.material.shape

open class EdgeTreatment

open class TriangleEdgeTreatment(val size: Float, val inside: Boolean) : EdgeTreatment()

class ShapeAppearanceModel internal constructor(
    val topEdge: EdgeTreatment,
    val rightEdge: EdgeTreatment,
    val bottomEdge: EdgeTreatment,
    val leftEdge: EdgeTreatment,
) {
    constructor() : this(EdgeTreatment(), EdgeTreatment(), EdgeTreatment(), EdgeTreatment())

    fun toBuilder() = Builder(this)

    class Builder internal constructor(model: ShapeAppearanceModel) {
        private var top = model.topEdge
        private var right = model.rightEdge
        private var bottom = model.bottomEdge
        private var left = model.leftEdge

        constructor() : this(ShapeAppearanceModel())

        fun setTopEdge(edge: EdgeTreatment) = apply { top = edge }
        fun setRightEdge(edge: EdgeTreatment) = apply { right = edge }
        fun setBottomEdge(edge: EdgeTreatment) = apply { bottom = edge }
        fun setLeftEdge(edge: EdgeTreatment) = apply { left = edge }
        fun setAllEdges(edge: EdgeTreatment) = apply { top = edge; right = edge; bottom = edge; left = edge }
        fun build() = ShapeAppearanceModel(top, right, bottom, left)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
