/*
 * Maps the simple product layout to eighteen typed fields: text views, LinearLayout containers, a
 * HorizontalScrollView, a wishlist view, an image pager, and the ConstraintLayout root a second
 * time as simpleProductRoot. inflate builds the view tree from the layout resource and passes it
 * to bind. bind looks up seventeen children by ID in a fixed order and casts the root for
 * simpleProductRoot. The private constructor runs only when every lookup succeeds, so each field
 * of a binding refers to a real view.
 */
package com.zenvalix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvalix.R;
import com.zenvalix.util.ui.textview.TextViewB2b;
import com.zenvalix.utils.view.image.TopCropImageViewPager;
import com.zenvalix.view.AddToWishListView;

public final class SimpleProductBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same object is also stored in simpleProductRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout additionalCoupon;

  @NonNull
  public final AddToWishListView btnSimpleProductWishlist;

  @NonNull
  public final TextViewB2b clubLabel;

  @NonNull
  public final LinearLayout colorContainer;

  @NonNull
  public final HorizontalScrollView container;

  @NonNull
  public final LinearLayout couponContainer;

  @NonNull
  public final TextViewB2b couponName;

  @NonNull
  public final TextViewB2b couponPrice;

  @NonNull
  public final LinearLayout hotDealBar;

  @NonNull
  public final TopCropImageViewPager imgSimpleProduct;

  @NonNull
  public final TextViewB2b lowest30;

  @NonNull
  public final LinearLayout productLabels;

  @NonNull
  public final TextViewB2b simpleProductName;

  @NonNull
  public final TextViewB2b simpleProductOldPrice;

  @NonNull
  public final TextViewB2b simpleProductPrice;

  /**
   * Set from the cast root in bind, not from a lookup, so it always equals rootView.
   */
  @NonNull
  public final ConstraintLayout simpleProductRoot;

  @NonNull
  public final TextViewB2b title;

  @NonNull
  public final TextViewB2b tvProductOfDay;

  private SimpleProductBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout additionalCoupon, @NonNull AddToWishListView btnSimpleProductWishlist,
      @NonNull TextViewB2b clubLabel, @NonNull LinearLayout colorContainer,
      @NonNull HorizontalScrollView container, @NonNull LinearLayout couponContainer,
      @NonNull TextViewB2b couponName, @NonNull TextViewB2b couponPrice,
      @NonNull LinearLayout hotDealBar, @NonNull TopCropImageViewPager imgSimpleProduct,
      @NonNull TextViewB2b lowest30, @NonNull LinearLayout productLabels,
      @NonNull TextViewB2b simpleProductName, @NonNull TextViewB2b simpleProductOldPrice,
      @NonNull TextViewB2b simpleProductPrice, @NonNull ConstraintLayout simpleProductRoot,
      @NonNull TextViewB2b title, @NonNull TextViewB2b tvProductOfDay) {
    this.rootView = rootView;
    this.additionalCoupon = additionalCoupon;
    this.btnSimpleProductWishlist = btnSimpleProductWishlist;
    this.clubLabel = clubLabel;
    this.colorContainer = colorContainer;
    this.container = container;
    this.couponContainer = couponContainer;
    this.couponName = couponName;
    this.couponPrice = couponPrice;
    this.hotDealBar = hotDealBar;
    this.imgSimpleProduct = imgSimpleProduct;
    this.lowest30 = lowest30;
    this.productLabels = productLabels;
    this.simpleProductName = simpleProductName;
    this.simpleProductOldPrice = simpleProductOldPrice;
    this.simpleProductPrice = simpleProductPrice;
    this.simpleProductRoot = simpleProductRoot;
    this.title = title;
    this.tvProductOfDay = tvProductOfDay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root's layout params are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false and handled by addView below, which needs a non-null
    // parent when it is true. Inflating with the parent still lets its layout params apply to the
    // root.
    View root = inflater.inflate(R.layout.simple_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleProductBinding bind(@NonNull View rootView) {
    // id holds the ID of the latest lookup, so when a null check breaks out of the labeled block,
    // the error path below knows which child was missing.
    int id;
    missingId: {
      id = R.id.additional_coupon;
      // findChildViewById searches only descendants of the root and returns null if none matches.
      // The generic result is cast to the declared type here, so a child of another type throws
      // ClassCastException instead of reaching the missing-ID path.
      LinearLayout additionalCoupon = ViewBindings.findChildViewById(rootView, id);
      if (additionalCoupon == null) {
        break missingId;
      }

      id = R.id.btn_simple_product_wishlist;
      AddToWishListView btnSimpleProductWishlist = ViewBindings.findChildViewById(rootView, id);
      if (btnSimpleProductWishlist == null) {
        break missingId;
      }

      id = R.id.club_label;
      TextViewB2b clubLabel = ViewBindings.findChildViewById(rootView, id);
      if (clubLabel == null) {
        break missingId;
      }

      id = R.id.colorContainer;
      LinearLayout colorContainer = ViewBindings.findChildViewById(rootView, id);
      if (colorContainer == null) {
        break missingId;
      }

      id = R.id.container;
      HorizontalScrollView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.coupon_container;
      LinearLayout couponContainer = ViewBindings.findChildViewById(rootView, id);
      if (couponContainer == null) {
        break missingId;
      }

      id = R.id.coupon_name;
      TextViewB2b couponName = ViewBindings.findChildViewById(rootView, id);
      if (couponName == null) {
        break missingId;
      }

      id = R.id.coupon_price;
      TextViewB2b couponPrice = ViewBindings.findChildViewById(rootView, id);
      if (couponPrice == null) {
        break missingId;
      }

      id = R.id.hot_deal_bar;
      LinearLayout hotDealBar = ViewBindings.findChildViewById(rootView, id);
      if (hotDealBar == null) {
        break missingId;
      }

      id = R.id.img_simple_product;
      TopCropImageViewPager imgSimpleProduct = ViewBindings.findChildViewById(rootView, id);
      if (imgSimpleProduct == null) {
        break missingId;
      }

      id = R.id.lowest_30;
      TextViewB2b lowest30 = ViewBindings.findChildViewById(rootView, id);
      if (lowest30 == null) {
        break missingId;
      }

      id = R.id.product_labels;
      LinearLayout productLabels = ViewBindings.findChildViewById(rootView, id);
      if (productLabels == null) {
        break missingId;
      }

      id = R.id.simple_product_name;
      TextViewB2b simpleProductName = ViewBindings.findChildViewById(rootView, id);
      if (simpleProductName == null) {
        break missingId;
      }

      id = R.id.simple_product_old_price;
      TextViewB2b simpleProductOldPrice = ViewBindings.findChildViewById(rootView, id);
      if (simpleProductOldPrice == null) {
        break missingId;
      }

      id = R.id.simple_product_price;
      TextViewB2b simpleProductPrice = ViewBindings.findChildViewById(rootView, id);
      if (simpleProductPrice == null) {
        break missingId;
      }

      // The first cast of the root happens only after fifteen lookups succeed; a root of another
      // type then throws ClassCastException.
      ConstraintLayout simpleProductRoot = (ConstraintLayout) rootView;

      // Only the first absent child is reported: a layout missing both title and coupon_name
      // breaks at coupon_name and never reaches this lookup.
      id = R.id.title;
      TextViewB2b title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_product_of_day;
      TextViewB2b tvProductOfDay = ViewBindings.findChildViewById(rootView, id);
      if (tvProductOfDay == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which matches the lookup order with
      // simpleProductRoot in its alphabetical place. Swapping two arguments of the same type would
      // still compile but bind the wrong views.
      return new SimpleProductBinding((ConstraintLayout) rootView, additionalCoupon,
          btnSimpleProductWishlist, clubLabel, colorContainer, container, couponContainer,
          couponName, couponPrice, hotDealBar, imgSimpleProduct, lowest30, productLabels,
          simpleProductName, simpleProductOldPrice, simpleProductPrice, simpleProductRoot, title,
          tvProductOfDay);
    }
    // For example, if tv_product_of_day is absent, all sixteen earlier lookups and the root cast
    // succeed, and the last check breaks with id set to R.id.tv_product_of_day. getResourceName
    // then turns that ID into the name placed in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
