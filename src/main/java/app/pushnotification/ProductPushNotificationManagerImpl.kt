/*
 * Turns the sizes of a validated product set into the user-facing messages to show, taken from
 * string resources. The valid, different-packing-unit and invalid lists are compared with the
 * push-notification list and with zero, and the first branch that matches decides the messages. A
 * lone product in a list gets a message formatted with its name. Most branches add one message,
 * the mixed case adds two, and counts that match no branch leave the list empty.
 */
package app.pushnotification

import android.content.Context
import app.res.ResourceIdTable
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.ValidatedSeveralProducts
import com.velrerel.talabatbase.platform.baseproduct.pushnotificationproduct.ProductPushNotificationManager

object ProductPushNotificationManagerImpl:
    ProductPushNotificationManager {
    override fun validateSeveralProductsStatus(
        context: Context,
        validatedSeveralProducts: ValidatedSeveralProducts
    ): ArrayList<String> {
        val pushNotificationProducts = ArrayList<String>()
        // Branches are tried in order and only the first match runs. If every list is empty, all
        // sizes are zero and this first branch wins, giving the all-valid message.
        if (validatedSeveralProducts.getValidProducts().size == validatedSeveralProducts.getPushNotificationProducts().size &&
            validatedSeveralProducts.getProductsWithDiffPackingUnits().size == 0 &&
            validatedSeveralProducts.getInvalidProducts().size == 0
        ) {
            pushNotificationProducts.add(context.getString(ResourceIdTable.allProductsValid))
        } else if (validatedSeveralProducts.getValidProducts().size == 0 &&
            validatedSeveralProducts.getProductsWithDiffPackingUnits().size == validatedSeveralProducts.getPushNotificationProducts().size &&
            validatedSeveralProducts.getInvalidProducts().size == 0
        ) {
            pushNotificationProducts.add(context.getString(ResourceIdTable.productsWithDiffPackingUnits))
        } else if (validatedSeveralProducts.getValidProducts().size == 0 &&
            validatedSeveralProducts.getProductsWithDiffPackingUnits().size == 0 &&
            validatedSeveralProducts.getInvalidProducts().size == validatedSeveralProducts.getPushNotificationProducts().size
        ) {
            pushNotificationProducts.add(context.getString(ResourceIdTable.allProductsInvalid))
        } else if (validatedSeveralProducts.getValidProducts().size > 0 &&
            validatedSeveralProducts.getProductsWithDiffPackingUnits().size == 0 &&
            validatedSeveralProducts.getInvalidProducts().size > 0
        ) {
            // With exactly one invalid product, it is named only when its isFound flag is set;
            // otherwise the generic not-found message is used.
            if (validatedSeveralProducts.getInvalidProducts().size == 1) {
                if ((validatedSeveralProducts.getInvalidProducts()[0] as Product).isFound) {
                    pushNotificationProducts.add(
                        String.format(
                            context.getString(ResourceIdTable.invalidFoundProductFormat),
                            (validatedSeveralProducts.getInvalidProducts()[0] as Product).name
                        )
                    )
                } else {
                    pushNotificationProducts.add(context.getString(ResourceIdTable.invalidProductNotFound))
                }
            } else {
                pushNotificationProducts.add(context.getString(ResourceIdTable.someProductsInvalid))
            }
        } else if (validatedSeveralProducts.getValidProducts().size > 0 &&
            validatedSeveralProducts.getProductsWithDiffPackingUnits().size > 0 &&
            validatedSeveralProducts.getInvalidProducts().size == 0
        ) {
            // One product with a different packing unit is named; two or more get the same general
            // packing-unit message used when every product differs.
            if (validatedSeveralProducts.getProductsWithDiffPackingUnits().size == 1) {
                pushNotificationProducts.add(
                    String.format(
                        context.getString(ResourceIdTable.productWithDiffPackingUnitFormat),
                        (validatedSeveralProducts.getProductsWithDiffPackingUnits()[0] as Product).name
                    )
                )
            } else {
                pushNotificationProducts.add(
                    context.getString(ResourceIdTable.productsWithDiffPackingUnits)
                )
            }
        } else if ((validatedSeveralProducts.getValidProducts().size > 0 || validatedSeveralProducts.getValidProducts().size == 0) &&
            validatedSeveralProducts.getProductsWithDiffPackingUnits().size > 0 &&
            validatedSeveralProducts.getInvalidProducts().size > 0
        ) {
            // Sizes are never negative, so this branch needs only the packing-unit and invalid
            // lists to be non-empty. It adds two messages, packing units first, then invalid. With
            // 3 valid, 1 packing-unit and 2 invalid products, that gives the named packing-unit
            // message, then the several-invalid message.
            if (validatedSeveralProducts.getProductsWithDiffPackingUnits().size == 1) {
                pushNotificationProducts.add(
                    String.format(
                        context.getString(ResourceIdTable.productWithDiffPackingUnitFormat),
                        (validatedSeveralProducts.getProductsWithDiffPackingUnits()[0] as Product).name
                    )
                )
            } else {
                pushNotificationProducts.add(
                    context.getString(ResourceIdTable.productsWithDiffPackingUnits)
                )
            }
            if (validatedSeveralProducts.getInvalidProducts().size == 1) {
                if ((validatedSeveralProducts.getInvalidProducts()[0] as Product).isFound) {
                    pushNotificationProducts.add(
                        String.format(
                            context.getString(ResourceIdTable.invalidFoundProductFormat),
                            (validatedSeveralProducts.getInvalidProducts()[0] as Product).name
                        )
                    )
                } else {
                    pushNotificationProducts.add(context.getString(ResourceIdTable.invalidProductNotFound))
                }
            } else {
                // This branch uses severalProductsInvalid, not the someProductsInvalid text of the
                // valid-plus-invalid branch.
                pushNotificationProducts.add(context.getString(ResourceIdTable.severalProductsInvalid))
            }
        }

        // Counts that fit no branch, such as 2 valid, no packing-unit or invalid products and 3
        // push-notification products, return an empty list.
        return pushNotificationProducts
    }
}
