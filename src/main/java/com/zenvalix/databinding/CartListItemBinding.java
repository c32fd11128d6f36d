/*
 * Gives typed access to every view of the cart_list_item layout, whose root is a FrameLayout.
 * inflate produces the view tree, and bind resolves its required children by id one after another,
 * throwing on the first one absent. Only a full set reaches the private constructor, which stores
 * each view in a public final field; the root itself is private and returned by getRoot. No view
 * is optional, so removing any of them from the layout makes every bind of it fail.
 */
package com.zenvalix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvalix.R;
import com.zenvalix.util.ui.textview.TextViewB2b;

/**
 * Each instance holds the views of one inflated tree; another tree needs its own call to bind or
 * inflate.
 */
public final class CartListItemBinding implements ViewBinding {
  /**
   * The view given to bind, cast to FrameLayout; exposed only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout cartItemContentView;

  @NonNull
  public final TextViewB2b cartItemDeleteButton;

  @NonNull
  public final TextViewB2b color;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextViewB2b itemInternationalSize;

  @NonNull
  public final TextViewB2b itemName;

  @NonNull
  public final LinearLayout itemNameC;

  @NonNull
  public final ImageView itemPointsImage;

  @NonNull
  public final TextViewB2b itemSize;

  /**
   * minusButton and plusButton are FrameLayout views, each looked up apart from its ProgressBar.
   * Both views of each pair must exist in the layout for bind to succeed.
   */
  @NonNull
  public final FrameLayout minusButton;

  @NonNull
  public final ProgressBar minusButtonProgress;

  @NonNull
  public final FrameLayout plusButton;

  @NonNull
  public final ProgressBar plusButtonProgress;

  @NonNull
  public final TextViewB2b points;

  @NonNull
  public final LinearLayout priceContainer;

  @NonNull
  public final TextViewB2b priceNew;

  @NonNull
  public final TextViewB2b priceOld;

  @NonNull
  public final TextViewB2b productCode;

  @NonNull
  public final TextViewB2b promoBottomText;

  @NonNull
  public final TextViewB2b promoLabel;

  @NonNull
  public final TextViewB2b quantity;

  @NonNull
  public final ImageView showDeleteOption;

  /**
   * Only bind calls this, after every argument was found non-null. The argument order must match
   * bind's call exactly: most parameters share the TextViewB2b type, so a swapped pair would
   * compile and quietly bind the wrong views.
   */
  private CartListItemBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout cartItemContentView, @NonNull TextViewB2b cartItemDeleteButton,
      @NonNull TextViewB2b color, @NonNull ImageView image,
      @NonNull TextViewB2b itemInternationalSize, @NonNull TextViewB2b itemName,
      @NonNull LinearLayout itemNameC, @NonNull ImageView itemPointsImage,
      @NonNull TextViewB2b itemSize, @NonNull FrameLayout minusButton,
      @NonNull ProgressBar minusButtonProgress, @NonNull FrameLayout plusButton,
      @NonNull ProgressBar plusButtonProgress, @NonNull TextViewB2b points,
      @NonNull LinearLayout priceContainer, @NonNull TextViewB2b priceNew,
      @NonNull TextViewB2b priceOld, @NonNull TextViewB2b productCode,
      @NonNull TextViewB2b promoBottomText, @NonNull TextViewB2b promoLabel,
      @NonNull TextViewB2b quantity, @NonNull ImageView showDeleteOption) {
    this.rootView = rootView;
    this.cartItemContentView = cartItemContentView;
    this.cartItemDeleteButton = cartItemDeleteButton;
    this.color = color;
    this.image = image;
    this.itemInternationalSize = itemInternationalSize;
    this.itemName = itemName;
    this.itemNameC = itemNameC;
    this.itemPointsImage = itemPointsImage;
    this.itemSize = itemSize;
    this.minusButton = minusButton;
    this.minusButtonProgress = minusButtonProgress;
    this.plusButton = plusButton;
    this.plusButtonProgress = plusButtonProgress;
    this.points = points;
    this.priceContainer = priceContainer;
    this.priceNew = priceNew;
    this.priceOld = priceOld;
    this.productCode = productCode;
    this.promoBottomText = promoBottomText;
    this.promoLabel = promoLabel;
    this.quantity = quantity;
    this.showDeleteOption = showDeleteOption;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    // Returns the FrameLayout cast in bind, so callers need no cast of their own.
    return rootView;
  }

  @NonNull
  public static CartListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the item gets no layout params from a container and stays detached until
    // the caller adds getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the value passed to bind is the item root; the
    // parent only shapes its layout params.
    View root = inflater.inflate(R.layout.cart_list_item, parent, false);
    // Needs a non-null parent whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookup happens after any attach, so a failure leaves the root already inside the parent.
    return bind(root);
  }

  @NonNull
  public static CartListItemBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error message.
    int id;
    // The lookup order below decides which id is reported. For example, if price_old and quantity
    // are both missing, lookups pass cart_item_content_view through price_new, break at price_old,
    // and report only price_old.
    missingId: {
      id = R.id.cart_item_content_view;
      LinearLayout cartItemContentView = ViewBindings.findChildViewById(rootView, id);
      if (cartItemContentView == null) {
        break missingId;
      }

      id = R.id.cart_item_delete_button;
      TextViewB2b cartItemDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (cartItemDeleteButton == null) {
        break missingId;
      }

      id = R.id.color;
      TextViewB2b color = ViewBindings.findChildViewById(rootView, id);
      if (color == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.itemInternationalSize;
      TextViewB2b itemInternationalSize = ViewBindings.findChildViewById(rootView, id);
      if (itemInternationalSize == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextViewB2b itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.item_name_c;
      LinearLayout itemNameC = ViewBindings.findChildViewById(rootView, id);
      if (itemNameC == null) {
        break missingId;
      }

      id = R.id.itemPointsImage;
      ImageView itemPointsImage = ViewBindings.findChildViewById(rootView, id);
      if (itemPointsImage == null) {
        break missingId;
      }

      id = R.id.itemSize;
      TextViewB2b itemSize = ViewBindings.findChildViewById(rootView, id);
      if (itemSize == null) {
        break missingId;
      }

      id = R.id.minus_button;
      FrameLayout minusButton = ViewBindings.findChildViewById(rootView, id);
      if (minusButton == null) {
        break missingId;
      }

      id = R.id.minus_button_progress;
      ProgressBar minusButtonProgress = ViewBindings.findChildViewById(rootView, id);
      if (minusButtonProgress == null) {
        break missingId;
      }

      id = R.id.plus_button;
      FrameLayout plusButton = ViewBindings.findChildViewById(rootView, id);
      if (plusButton == null) {
        break missingId;
      }

      id = R.id.plus_button_progress;
      ProgressBar plusButtonProgress = ViewBindings.findChildViewById(rootView, id);
      if (plusButtonProgress == null) {
        break missingId;
      }

      // Here R.id.points is bound as a TextViewB2b, while ActivityFirstLunchV2Binding binds the
      // same id as a LinearLayout; each lookup searches only its own root, so the types do not
      // clash.
      id = R.id.points;
      TextViewB2b points = ViewBindings.findChildViewById(rootView, id);
      if (points == null) {
        break missingId;
      }

      id = R.id.price_container;
      LinearLayout priceContainer = ViewBindings.findChildViewById(rootView, id);
      if (priceContainer == null) {
        break missingId;
      }

      id = R.id.price_new;
      TextViewB2b priceNew = ViewBindings.findChildViewById(rootView, id);
      if (priceNew == null) {
        break missingId;
      }

      id = R.id.price_old;
      TextViewB2b priceOld = ViewBindings.findChildViewById(rootView, id);
      if (priceOld == null) {
        break missingId;
      }

      id = R.id.productCode;
      TextViewB2b productCode = ViewBindings.findChildViewById(rootView, id);
      if (productCode == null) {
        break missingId;
      }

      id = R.id.promo_bottom_text;
      TextViewB2b promoBottomText = ViewBindings.findChildViewById(rootView, id);
      if (promoBottomText == null) {
        break missingId;
      }

      id = R.id.promo_label;
      TextViewB2b promoLabel = ViewBindings.findChildViewById(rootView, id);
      if (promoLabel == null) {
        break missingId;
      }

      id = R.id.quantity;
      TextViewB2b quantity = ViewBindings.findChildViewById(rootView, id);
      if (quantity == null) {
        break missingId;
      }

      id = R.id.show_delete_option;
      ImageView showDeleteOption = ViewBindings.findChildViewById(rootView, id);
      if (showDeleteOption == null) {
        break missingId;
      }

      // Reached only with every view found. The FrameLayout cast throws ClassCastException if the
      // layout root type changes.
      return new CartListItemBinding((FrameLayout) rootView, cartItemContentView,
          cartItemDeleteButton, color, image, itemInternationalSize, itemName, itemNameC,
          itemPointsImage, itemSize, minusButton, minusButtonProgress, plusButton,
          plusButtonProgress, points, priceContainer, priceNew, priceOld, productCode,
          promoBottomText, promoLabel, quantity, showDeleteOption);
    }
    // Resolves the numeric id left by the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers must catch NullPointerException here. The message ends with the full resource name,
    // such as "com.zenvalix:id/quantity".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
