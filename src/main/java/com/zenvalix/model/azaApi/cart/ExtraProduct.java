/*
 * Describes a product offered as an addition to the cart, read from JSON through Gson's
 * @SerializedName keys. It carries flags for whether the product is in the cart and whether it may
 * be added. There are no setters, so its values change only through deserialization.
 */
package com.zenvalix.model.azaApi.cart;

import com.zenvalix.model.azaApi.productList.Product;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExtraProduct implements Serializable {

    @SerializedName("product")
    private Product product;
    @SerializedName("are_sizes_unified")
    private boolean areSizesUnified;
    @SerializedName("id")
    private long id;
    @SerializedName("activeInCart")
    private boolean activeInCart;
    @SerializedName("inCart")
    private boolean inCart;
    @SerializedName("addButtonActive")
    private boolean addButtonActive;
    @SerializedName("priceValue")
    private double priceValue;
    /**
     * conditions and remains share the Conditions type but are read from separate JSON keys.
     */
    @SerializedName("conditions")
    private Conditions conditions;
    @SerializedName("remains")
    private Conditions remains;
    @SerializedName("addQuantity")
    private int addQuantity;

    public boolean areSizesUnified() {
        return areSizesUnified;
    }

    public long getId() {
        return id;
    }

    public boolean isInCart() {
        return inCart;
    }

    public boolean isActiveInCart() {
        return activeInCart;
    }

    public boolean isAddButtonActive() {
        return addButtonActive;
    }

    public Conditions getConditions() {
        return conditions;
    }

    public Conditions getRemains() {
        return remains;
    }

    public int getAddQuantity() {
        return addQuantity;
    }

    public Product getProduct() {
        return product;
    }

    public double getPriceValue() {
        return priceValue;
    }

    /**
     * Returns true whatever the item's fields hold.
     */
    public boolean hasSizeTable() {
        return true;
    }
}
