/*
 * Inflates or wraps the fragment_purchase_recommended layout and keeps typed references to its
 * ConstraintLayout root and twenty-two public view fields. Among those fields are a
 * RecommendedProductsView, a NestedScrollView and a Guideline. Both inflate overloads delegate to
 * bind, which finds twenty-one children by ID and throws a NullPointerException naming the first
 * ID it cannot find. The motionLayout field is not looked up: it is the root itself, so it and
 * getRoot return the same object. The fields are set once in the private constructor and never
 * change afterwards.
 */
package com.zenvalix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvalix.R;
import com.zenvalix.adapter.recommended.RecommendedProductsView;
import com.zenvalix.util.ui.button.ButtonB2b;
import com.zenvalix.util.ui.textview.TextViewB2b;

public final class FragmentPurchaseRecommendedBinding implements ViewBinding {
  /**
   * The same object as motionLayout, kept private and returned from getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as TextViewB2b, so the view under add_to_cart_button must be that class or a subclass.
   * Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextViewB2b addToCartButton;

  @NonNull
  public final ButtonB2b buttonContinueShopping;

  @NonNull
  public final ButtonB2b buttonGoToBasket;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView iconBag;

  @NonNull
  public final ProgressBar loader;

  /**
   * Not a separate child. Bind assigns the root view here, so this field and getRoot reference one
   * object, and code changing one changes the other.
   */
  @NonNull
  public final ConstraintLayout motionLayout;

  @NonNull
  public final TextViewB2b productColor;

  @NonNull
  public final TextViewB2b productColorTitle;

  @NonNull
  public final TextViewB2b productName;

  @NonNull
  public final TextViewB2b productOldPrice;

  @NonNull
  public final TextViewB2b productPrice;

  @NonNull
  public final TextViewB2b productPriceTitle;

  @NonNull
  public final TextViewB2b productSize;

  @NonNull
  public final TextViewB2b productSizeTitle;

  @NonNull
  public final RecommendedProductsView recommendedList;

  @NonNull
  public final TextViewB2b recommendedTitle;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final TextViewB2b toolbarTitle;

  @NonNull
  public final View topBarView;

  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public final View view;

  /**
   * Private; reached only from bind once all twenty-one lookups succeed. rootView and motionLayout
   * receive the same object.
   */
  private FragmentPurchaseRecommendedBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewB2b addToCartButton, @NonNull ButtonB2b buttonContinueShopping,
      @NonNull ButtonB2b buttonGoToBasket, @NonNull ImageView closeButton,
      @NonNull ImageView iconBag, @NonNull ProgressBar loader,
      @NonNull ConstraintLayout motionLayout, @NonNull TextViewB2b productColor,
      @NonNull TextViewB2b productColorTitle, @NonNull TextViewB2b productName,
      @NonNull TextViewB2b productOldPrice, @NonNull TextViewB2b productPrice,
      @NonNull TextViewB2b productPriceTitle, @NonNull TextViewB2b productSize,
      @NonNull TextViewB2b productSizeTitle, @NonNull RecommendedProductsView recommendedList,
      @NonNull TextViewB2b recommendedTitle, @NonNull NestedScrollView scroll,
      @NonNull TextViewB2b toolbarTitle, @NonNull View topBarView, @NonNull Guideline topGuideline,
      @NonNull View view) {
    this.rootView = rootView;
    this.addToCartButton = addToCartButton;
    this.buttonContinueShopping = buttonContinueShopping;
    this.buttonGoToBasket = buttonGoToBasket;
    this.closeButton = closeButton;
    this.iconBag = iconBag;
    this.loader = loader;
    this.motionLayout = motionLayout;
    this.productColor = productColor;
    this.productColorTitle = productColorTitle;
    this.productName = productName;
    this.productOldPrice = productOldPrice;
    this.productPrice = productPrice;
    this.productPriceTitle = productPriceTitle;
    this.productSize = productSize;
    this.productSizeTitle = productSizeTitle;
    this.recommendedList = recommendedList;
    this.recommendedTitle = recommendedTitle;
    this.scroll = scroll;
    this.toolbarTitle = toolbarTitle;
    this.topBarView = topBarView;
    this.topGuideline = topGuideline;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPurchaseRecommendedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent, so the caller must attach getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPurchaseRecommendedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned view is this layout's root rather
    // than the parent, and bind depends on that. The parent only provides layout parameters, and
    // attaching happens below.
    View root = inflater.inflate(R.layout.fragment_purchase_recommended, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true while parent is null, because the null is dereferenced
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPurchaseRecommendedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code below, with id
    // still holding the failing ID. Lookups follow a fixed order, so if both close_button and
    // loader are missing, the message names close_button.
    missingId: {
      id = R.id.add_to_cart_button;
      // findChildViewById returns a generic View subtype, and the assignment casts it. A view with
      // this ID but another class therefore throws ClassCastException instead of taking the
      // missing-ID path.
      TextViewB2b addToCartButton = ViewBindings.findChildViewById(rootView, id);
      if (addToCartButton == null) {
        break missingId;
      }

      id = R.id.button_continue_shopping;
      ButtonB2b buttonContinueShopping = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinueShopping == null) {
        break missingId;
      }

      id = R.id.button_go_to_basket;
      ButtonB2b buttonGoToBasket = ViewBindings.findChildViewById(rootView, id);
      if (buttonGoToBasket == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.icon_bag;
      ImageView iconBag = ViewBindings.findChildViewById(rootView, id);
      if (iconBag == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      // The root is taken by cast rather than searched, because findChildViewById looks only below
      // the root. This cast runs before the remaining lookups. A root that is not a
      // ConstraintLayout therefore fails with ClassCastException even when a later ID is also
      // missing.
      ConstraintLayout motionLayout = (ConstraintLayout) rootView;

      id = R.id.product_color;
      TextViewB2b productColor = ViewBindings.findChildViewById(rootView, id);
      if (productColor == null) {
        break missingId;
      }

      id = R.id.product_color_title;
      TextViewB2b productColorTitle = ViewBindings.findChildViewById(rootView, id);
      if (productColorTitle == null) {
        break missingId;
      }

      id = R.id.product_name;
      TextViewB2b productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.product_old_price;
      TextViewB2b productOldPrice = ViewBindings.findChildViewById(rootView, id);
      if (productOldPrice == null) {
        break missingId;
      }

      id = R.id.product_price;
      TextViewB2b productPrice = ViewBindings.findChildViewById(rootView, id);
      if (productPrice == null) {
        break missingId;
      }

      id = R.id.product_price_title;
      TextViewB2b productPriceTitle = ViewBindings.findChildViewById(rootView, id);
      if (productPriceTitle == null) {
        break missingId;
      }

      id = R.id.product_size;
      TextViewB2b productSize = ViewBindings.findChildViewById(rootView, id);
      if (productSize == null) {
        break missingId;
      }

      id = R.id.product_size_title;
      TextViewB2b productSizeTitle = ViewBindings.findChildViewById(rootView, id);
      if (productSizeTitle == null) {
        break missingId;
      }

      id = R.id.recommended_list;
      // The lookup requires the view under recommended_list to be a RecommendedProductsView or a
      // subclass. Any other class fails the assignment cast.
      RecommendedProductsView recommendedList = ViewBindings.findChildViewById(rootView, id);
      if (recommendedList == null) {
        break missingId;
      }

      id = R.id.recommended_title;
      TextViewB2b recommendedTitle = ViewBindings.findChildViewById(rootView, id);
      if (recommendedTitle == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextViewB2b toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.top_bar_view;
      View topBarView = ViewBindings.findChildViewById(rootView, id);
      if (topBarView == null) {
        break missingId;
      }

      id = R.id.top_guideline;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      id = R.id.view;
      // This is the last lookup in the order. If it is the only missing view, id ends as R.id.view
      // and the error names it.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // rootView is cast again for the root field. It already passed the same cast for
      // motionLayout, so this second cast cannot fail.
      return new FragmentPurchaseRecommendedBinding((ConstraintLayout) rootView, addToCartButton,
          buttonContinueShopping, buttonGoToBasket, closeButton, iconBag, loader, motionLayout,
          productColor, productColorTitle, productName, productOldPrice, productPrice,
          productPriceTitle, productSize, productSizeTitle, recommendedList, recommendedTitle,
          scroll, toolbarTitle, topBarView, topGuideline, view);
    }
    // Reached only after a break. getResourceName converts the stored numeric ID to its resource
    // name; for example, a missing scroll view yields a message ending in the full name of
    // R.id.scroll.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
