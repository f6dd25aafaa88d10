package com.velrerel.talabatbase.core.models;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

/**
 * The products a push notification asks to add to the cart, sorted while they are checked: those
 * already in the cart with the same packing unit (valid), with another packing unit, those still to
 * validate with the backend, and those the backend refused (invalid).
 */
@Keep
public class ValidatedSeveralProducts {
    private List<NotificationActionProduct> pushNotificationProducts = new ArrayList<>();
    private final List<NotificationActionProduct> productsToValidate = new ArrayList<>();
    private final List<Product> validProducts = new ArrayList<>();
    private final List<Product> productsWithDiffPackingUnits = new ArrayList<>();
    private final List<Product> invalidProducts = new ArrayList<>();

    public List<NotificationActionProduct> getPushNotificationProducts() {
        return pushNotificationProducts;
    }

    public void setPushNotificationProducts(List<NotificationActionProduct> pushNotificationProducts) {
        this.pushNotificationProducts = pushNotificationProducts;
    }

    public List<NotificationActionProduct> getProductsToValidate() {
        return productsToValidate;
    }

    public List<Product> getValidProducts() {
        return validProducts;
    }

    public List<Product> getProductsWithDiffPackingUnits() {
        return productsWithDiffPackingUnits;
    }

    public List<Product> getInvalidProducts() {
        return invalidProducts;
    }
}
