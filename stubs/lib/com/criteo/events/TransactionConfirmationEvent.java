package com.criteo.events;

import com.criteo.events.product.BasketProduct;
import java.util.Currency;
import java.util.List;

/** Replacement for the Criteo events SDK (not served): a placed order. */
public class TransactionConfirmationEvent extends Event {
    public final String transactionId;
    public final List<BasketProduct> products;
    public Currency currency;

    public TransactionConfirmationEvent(String transactionId, List<BasketProduct> products) {
        this.transactionId = transactionId;
        this.products = products;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }
}
