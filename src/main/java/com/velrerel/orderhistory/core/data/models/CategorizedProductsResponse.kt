/*
 * Models a product category as an expandable node for the chad adapter library. Its products
 * become the child nodes and its supply chain footer becomes the footer node, so the category, its
 * items and its footer can be shown as one group.
 */
package com.velrerel.orderhistory.core.data.models

import androidx.annotation.Keep
import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.google.gson.annotations.SerializedName
import com.velrerel.talabatbase.core.models.CartProduct
import com.velrerel.talabatbase.core.models.SupplyChainFooter
import com.chad.library.adapter.base.entity.node.NodeFooterImp
import com.chad.library.adapter.base.entity.node.BaseNode
import java.util.ArrayList

@Keep
data class CategorizedProductsResponse(
    @SerializedName("id")
    val id: Int,
    @SerializedName("min_ticket_size")
    val minTicketSize: Double,
    @SerializedName("image")
    val image: String?,
    @SerializedName("name")
    val name: String,
    @SerializedName("products")
    val products: ArrayList<CartProduct>,
    @SerializedName("max_ticket_size_percentage")
    var maxTicketSizePercentage: Double? = 0.0,
    var supplyChainFooter: SupplyChainFooter
) : BaseExpandNode(), NodeFooterImp {
    /**
     * True only when the percentage is set and non-zero: null or 0.0 gives false, 0.15 gives true.
     */
    fun hasMaxTicketSize(): Boolean =
        maxTicketSizePercentage != null && maxTicketSizePercentage != 0.0

    /**
     * toList builds a new list, so later changes to products do not reach a list that was already
     * returned.
     */
    override fun getChildNode(): List<BaseNode> = products.toList()
    override fun getFooterNode(): BaseNode = supplyChainFooter
}
