/*
 * Binds the checkout product row layout to twelve typed child views. inflate builds the tree from
 * R.layout.checkout_product_item, bind finds each view by ID, and the private constructor keeps
 * them with the root. Calls flow from inflate to bind to the constructor. bind throws before
 * creating an instance when any view is absent, so every field of a built binding is non-null.
 */
package com.zenvalix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvalix.R;
import com.zenvalix.util.ui.textview.TextViewB2b;

public final class CheckoutProductItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextViewB2b cartPrice;

  @NonNull
  public final TextViewB2b itemColor;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextViewB2b itemInternationalSize;

  @NonNull
  public final TextViewB2b itemName;

  @NonNull
  public final TextViewB2b itemPoints;

  @NonNull
  public final ImageView itemPointsImage;

  @NonNull
  public final TextViewB2b itemProductCode;

  @NonNull
  public final TextViewB2b itemQuantity;

  @NonNull
  public final TextViewB2b itemSize;

  @NonNull
  public final TextViewB2b oldPrice;

  /**
   * Filled from R.id.price_container, the one snake_case ID in this layout; every other field name
   * matches its ID exactly, so an ID rename in the layout must be matched in bind.
   */
  @NonNull
  public final LinearLayout priceContainer;

  /**
   * Takes the views in the same order bind finds them; the root is passed separately and stays
   * private behind getRoot.
   */
  private CheckoutProductItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextViewB2b cartPrice, @NonNull TextViewB2b itemColor, @NonNull ImageView itemImage,
      @NonNull TextViewB2b itemInternationalSize, @NonNull TextViewB2b itemName,
      @NonNull TextViewB2b itemPoints, @NonNull ImageView itemPointsImage,
      @NonNull TextViewB2b itemProductCode, @NonNull TextViewB2b itemQuantity,
      @NonNull TextViewB2b itemSize, @NonNull TextViewB2b oldPrice,
      @NonNull LinearLayout priceContainer) {
    this.rootView = rootView;
    this.cartPrice = cartPrice;
    this.itemColor = itemColor;
    this.itemImage = itemImage;
    this.itemInternationalSize = itemInternationalSize;
    this.itemName = itemName;
    this.itemPoints = itemPoints;
    this.itemPointsImage = itemPointsImage;
    this.itemProductCode = itemProductCode;
    this.itemQuantity = itemQuantity;
    this.itemSize = itemSize;
    this.oldPrice = oldPrice;
    this.priceContainer = priceContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckoutProductItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the row's root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckoutProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // the parent while returning the row root itself; attaching, when asked, is done separately
    // below.
    View root = inflater.inflate(R.layout.checkout_product_item, parent, false);
    // attachToParent set to true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckoutProductItemBinding bind(@NonNull View rootView) {
    int id;
    // Twelve lookups run in field order; the first null leaves id at the failed ID and breaks to
    // the error path, so with oldPrice and price_container both missing the message names oldPrice
    // only.
    missingId: {
      id = R.id.cartPrice;
      TextViewB2b cartPrice = ViewBindings.findChildViewById(rootView, id);
      if (cartPrice == null) {
        break missingId;
      }

      id = R.id.itemColor;
      TextViewB2b itemColor = ViewBindings.findChildViewById(rootView, id);
      if (itemColor == null) {
        break missingId;
      }

      id = R.id.itemImage;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.itemInternationalSize;
      TextViewB2b itemInternationalSize = ViewBindings.findChildViewById(rootView, id);
      if (itemInternationalSize == null) {
        break missingId;
      }

      id = R.id.itemName;
      TextViewB2b itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.itemPoints;
      TextViewB2b itemPoints = ViewBindings.findChildViewById(rootView, id);
      if (itemPoints == null) {
        break missingId;
      }

      id = R.id.itemPointsImage;
      ImageView itemPointsImage = ViewBindings.findChildViewById(rootView, id);
      if (itemPointsImage == null) {
        break missingId;
      }

      id = R.id.itemProductCode;
      TextViewB2b itemProductCode = ViewBindings.findChildViewById(rootView, id);
      if (itemProductCode == null) {
        break missingId;
      }

      id = R.id.itemQuantity;
      TextViewB2b itemQuantity = ViewBindings.findChildViewById(rootView, id);
      if (itemQuantity == null) {
        break missingId;
      }

      id = R.id.itemSize;
      TextViewB2b itemSize = ViewBindings.findChildViewById(rootView, id);
      if (itemSize == null) {
        break missingId;
      }

      id = R.id.oldPrice;
      TextViewB2b oldPrice = ViewBindings.findChildViewById(rootView, id);
      if (oldPrice == null) {
        break missingId;
      }

      id = R.id.price_container;
      LinearLayout priceContainer = ViewBindings.findChildViewById(rootView, id);
      if (priceContainer == null) {
        break missingId;
      }

      // Casting the root needs the layout's top view to be a RelativeLayout; otherwise
      // ClassCastException is thrown here.
      return new CheckoutProductItemBinding((RelativeLayout) rootView, cartPrice, itemColor,
          itemImage, itemInternationalSize, itemName, itemPoints, itemPointsImage, itemProductCode,
          itemQuantity, itemSize, oldPrice, priceContainer);
    }
    // getResourceName returns the package:type/entry name, for example one ending in id/itemSize
    // when that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
