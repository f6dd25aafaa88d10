/*
 * Exposes layout ids as @JvmField properties, so Java code reads them as plain static fields.
 */
package offerres

import com.velrerel.offermodule.R

/** The target offers' row layouts. */
object LayoutRes {
    @JvmField val itemNewTarget = R.layout.item_new_target_offers
    @JvmField val itemFinishTarget = R.layout.item_new_target_offers_celebration
    @JvmField val itemTargetCondition = R.layout.item_target_condition
    @JvmField val itemConditionDetail = R.layout.item_condition_detail
}
