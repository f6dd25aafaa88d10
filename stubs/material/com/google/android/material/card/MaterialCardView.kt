// Stand-in for com.google.android.material (Google-only AAR): MaterialCardView, a CardView with a stroke and a
// shape appearance model.
package com.google.android.material.card

import android.content.Context
import android.util.AttributeSet
import androidx.cardview.widget.CardView
import com.google.android.material.shape.ShapeAppearanceModel

open class MaterialCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    CardView(context, attrs, defStyleAttr) {
    open var strokeWidth: Int = 0
    open var strokeColor: Int = 0
    open var shapeAppearanceModel: ShapeAppearanceModel = ShapeAppearanceModel()
}
