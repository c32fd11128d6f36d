/*
 * Gives typed access to the nine child views of the orders_product layout, which has a
 * RelativeLayout root: one ImageView and eight TextViewB2b fields. inflate creates the tree and
 * hands its root to bind. bind finds every view by ID, builds the object only when all are
 * present, and otherwise throws, naming the first missing ID. Once built, the binding never
 * changes which views it refers to.
 */
package com.zenvalix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvalix.R;
import com.zenvalix.util.ui.textview.TextViewB2b;

public final class OrdersProductBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgProduct;

  @NonNull
  public final TextViewB2b itemInternationalSize;

  @NonNull
  public final TextViewB2b producerSize;

  @NonNull
  public final TextViewB2b tvProductColor;

  @NonNull
  public final TextViewB2b tvProductOldPrice;

  @NonNull
  public final TextViewB2b tvProductPrice;

  @NonNull
  public final TextViewB2b tvProductQuantity;

  @NonNull
  public final TextViewB2b tvProductTitle;

  @NonNull
  public final TextViewB2b tvRate;

  /**
   * Private, so instances come only from bind, which has checked all nine children; the
   * constructor itself does no checking.
   */
  private OrdersProductBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgProduct,
      @NonNull TextViewB2b itemInternationalSize, @NonNull TextViewB2b producerSize,
      @NonNull TextViewB2b tvProductColor, @NonNull TextViewB2b tvProductOldPrice,
      @NonNull TextViewB2b tvProductPrice, @NonNull TextViewB2b tvProductQuantity,
      @NonNull TextViewB2b tvProductTitle, @NonNull TextViewB2b tvRate) {
    this.rootView = rootView;
    this.imgProduct = imgProduct;
    this.itemInternationalSize = itemInternationalSize;
    this.producerSize = producerSize;
    this.tvProductColor = tvProductColor;
    this.tvProductOldPrice = tvProductOldPrice;
    this.tvProductPrice = tvProductPrice;
    this.tvProductQuantity = tvProductQuantity;
    this.tvProductTitle = tvProductTitle;
    this.tvRate = tvRate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root passed to bind, typed as RelativeLayout.
    return rootView;
  }

  @NonNull
  public static OrdersProductBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's XML layout params are not resolved, so the result suits
    // callers that will supply their own params or attach later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrdersProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never done by the inflater here, so the returned view is always the layout
    // root, whichever parent is given.
    View root = inflater.inflate(R.layout.orders_product, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when the flag is true; otherwise this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrdersProductBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so the failure path below can name it.
    int id;
    // Lookups stop at the first null: if tv_rate alone is missing, the eight earlier lookups
    // succeed, and id stays at R.id.tv_rate.
    missingId: {
      id = R.id.img_product;
      ImageView imgProduct = ViewBindings.findChildViewById(rootView, id);
      if (imgProduct == null) {
        break missingId;
      }

      // This ID is camelCase in the layout, unlike the snake_case IDs around it, so renaming it in
      // the XML means changing this R.id reference as well.
      id = R.id.itemInternationalSize;
      TextViewB2b itemInternationalSize = ViewBindings.findChildViewById(rootView, id);
      if (itemInternationalSize == null) {
        break missingId;
      }

      id = R.id.producer_size;
      TextViewB2b producerSize = ViewBindings.findChildViewById(rootView, id);
      if (producerSize == null) {
        break missingId;
      }

      id = R.id.tv_product_color;
      TextViewB2b tvProductColor = ViewBindings.findChildViewById(rootView, id);
      if (tvProductColor == null) {
        break missingId;
      }

      id = R.id.tv_product_old_price;
      TextViewB2b tvProductOldPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvProductOldPrice == null) {
        break missingId;
      }

      id = R.id.tv_product_price;
      TextViewB2b tvProductPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvProductPrice == null) {
        break missingId;
      }

      id = R.id.tv_product_quantity;
      TextViewB2b tvProductQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tvProductQuantity == null) {
        break missingId;
      }

      id = R.id.tv_product_title;
      TextViewB2b tvProductTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProductTitle == null) {
        break missingId;
      }

      id = R.id.tv_rate;
      TextViewB2b tvRate = ViewBindings.findChildViewById(rootView, id);
      if (tvRate == null) {
        break missingId;
      }

      // Reached only when all lookups succeed; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new OrdersProductBinding((RelativeLayout) rootView, imgProduct, itemInternationalSize,
          producerSize, tvProductColor, tvProductOldPrice, tvProductPrice, tvProductQuantity,
          tvProductTitle, tvRate);
    }
    // Failing with an exception rather than returning null lets code using this binding read every
    // field without null checks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
