/*
 * Holds one cart line, read from JSON through Gson's @SerializedName keys and passed between
 * screens as a Serializable. It converts both ways: toProduct copies the fields a product view
 * needs into a Product, and fromProduct builds a CartItem from an OrderProduct. Getters return
 * fields as stored. After construction, only quantity, promotion, color and the three public
 * string fields can change.
 */
package com.zenvalix.model.azaApi.cart;

import com.zenvalix.model.azaApi.config.SuperRichText;
import com.zenvalix.model.azaApi.orders.OrderProduct;
import com.zenvalix.model.azaApi.productList.Product;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CartItem implements Serializable {

    @SerializedName("available")
    private int available;
    @SerializedName("product_id")
    private long productId;
    @SerializedName("price")
    private float price;
    @SerializedName("price_without_discount")
    private float priceWithoutDiscount;
    @SerializedName("discount")
    private float discount;
    @SerializedName("hasDiscountPrice")
    private boolean hasDiscountPrice;
    @SerializedName("size_id")
    private long sizeId;
    @SerializedName("size")
    private String size;
    @SerializedName("decoded_size")
    private String decodedSize;
    @SerializedName("decoded_size_unified")
    private String decodedSizeUnified;
    @SerializedName("name")
    private String name;
    @SerializedName("photo")
    private String photo;
    @SerializedName("promotion")
    private Promotion promotion;
    /**
     * Public and without getters, so callers set it directly, as fromProduct does.
     */
    @SerializedName("product_code")
    public String productCode;
    @SerializedName("promotion_label")
    public String promotionLablel;
    @SerializedName("promotion_description")
    public String promotionDescription;

    @SerializedName("quantity")
    private int quantity;
    @SerializedName("color")
    private String color;
    @SerializedName(value = "pointsLabel")
    private List<SuperRichText> pointsLabel;

    public List<SuperRichText> getPointsLabel() {
        return pointsLabel;
    }

    /**
     * Fields missing from this list (hasDiscountPrice, promotion, color and the public strings)
     * keep their defaults, false or null, unless set afterwards.
     */
    public CartItem(long sizeId, float price, float priceWithoutDiscount, float discount, int available, String size, String decodedSize, String decodedSizeUnified, long productId, String name, String photoGallery, int quantity, List<SuperRichText> pointsLabel) {
        this.sizeId = sizeId;
        this.price = price;
        this.priceWithoutDiscount = priceWithoutDiscount;
        this.discount = discount;
        this.available = available;
        this.size = size;
        this.decodedSize = decodedSize;
        this.decodedSizeUnified = decodedSizeUnified;
        this.productId = productId;
        this.name = name;
        // The photoGallery argument is stored as photo, the single image value that toProduct
        // later reuses.
        this.photo = photoGallery;
        this.quantity = quantity;
        this.pointsLabel = pointsLabel;
    }

    public Product toProduct() {
        final Product product = new Product();
        product.setId(productId);
        product.setName(name);
        // price goes to setPrice and priceWithoutDiscount to setSellPrice. The one photo fills
        // both the gallery and zoom images, and size, quantity and color are not carried over.
        product.setPrice(price);
        product.setSellPrice(priceWithoutDiscount);
        product.setPhotoGallery(photo);
        product.setPhotoZoom(photo);
        product.setPointsLabel(pointsLabel);
        return product;
    }

    public static CartItem fromProduct(final OrderProduct orderProduct){
        // sizeId, discount and available are fixed at 0, and the order's price and original price
        // become price and priceWithoutDiscount. For example, an order line at 80 with original
        // price 100 gives price 80, priceWithoutDiscount 100 and discount 0, while
        // hasDiscountPrice stays false.
        final CartItem cartItem = new CartItem(0L, orderProduct.getPrice(), orderProduct.getOriginalPrice(),
        0, 0, orderProduct.getSize(), orderProduct.getDecodedSize(),
        orderProduct.getDecodedSizeUnified(), orderProduct.getProductId(), orderProduct.getTitle(),
        orderProduct.getPhotoGallery(), orderProduct.getQuantity(), orderProduct.getPointsLabel());
        cartItem.setColor(orderProduct.getColor());
        cartItem.productCode = orderProduct.getProductCode();
        return cartItem;
    }

    public int getAvailable() {
        return available;
    }

    public long getSizeId() {
        return sizeId;
    }

    public long getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public float getPriceWithoutDiscount() {
        return priceWithoutDiscount;
    }

    public float getPrice() {
        return price;
    }

    public String getPhoto() {
        return photo;
    }

    public String getSize() {
        return size;
    }

    public int getQuantity() {
        return quantity;
    }

    public boolean isHasDiscountPrice() {
        return hasDiscountPrice;
    }

    /**
     * Nothing checks the value, so a zero or negative quantity is stored as given.
     */
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public float getDiscount() {
        return discount;
    }

    public String getDecodedSize() {
        return decodedSize;
    }

    public String getDecodedSizeUnified() {
        return decodedSizeUnified;
    }

    public Promotion getPromotion() {
        return promotion;
    }

    public void setPromotion(Promotion promotion) {
        this.promotion = promotion;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

}
