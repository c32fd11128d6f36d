package com.criteo.events;

import com.criteo.events.product.BasketProduct;
import java.util.List;

/** Replacement for the Criteo events SDK (not served): the cart was seen. */
public class BasketViewEvent extends Event {
    public final List<BasketProduct> products;

    public BasketViewEvent(List<BasketProduct> products) {
        this.products = products;
    }
}
