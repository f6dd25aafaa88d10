/*
 * Tags products for list or grid layout by setting each item's viewType in place and returning the
 * same list instance.
 */
package productlist

import com.velrerel.talabatbase.core.models.Product

class ProductViewTypes{

    fun assignListViewType(productList: ArrayList<Product>): ArrayList<Product> {
        productList.forEach {
            it.viewType = Product.listViewType()
        }
        return productList
    }

    /**
     * Accepts any List, since only the elements change.
     */
    fun assignGridViewType(productList: List<Product>): List<Product> {
        productList.forEach {
            it.viewType = Product.gridViewType()
        }
        return productList
    }
}
