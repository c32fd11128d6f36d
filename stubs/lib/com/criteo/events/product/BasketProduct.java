package com.criteo.events.product;

/** Replacement for the Criteo events SDK (not served): a product in an event. */
public class BasketProduct {
    public final String productId;
    public final float price;
    public final int quantity;

    public BasketProduct(String productId, float price, int quantity) {
        this.productId = productId;
        this.price = price;
        this.quantity = quantity;
    }
}
