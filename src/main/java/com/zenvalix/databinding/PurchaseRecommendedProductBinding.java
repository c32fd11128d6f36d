/*
 * Binds the recommended-product layout: an image and three text views for title, price and old
 * price, under a RelativeLayout root that also fills recommendedProductRoot. inflate creates the
 * view tree from the layout resource, optionally adds it to the parent, and hands it to bind. bind
 * checks each required child in turn and throws on the first one that is absent, so every field of
 * a returned binding refers to a real view.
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

public final class PurchaseRecommendedProductBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgRecommendedProduct;

  /**
   * Refers to the same object as rootView, because bind fills it by casting the root rather than
   * by a lookup.
   */
  @NonNull
  public final RelativeLayout recommendedProductRoot;

  @NonNull
  public final TextViewB2b tvRecommendedProductOldPrice;

  @NonNull
  public final TextViewB2b tvRecommendedProductPrice;

  @NonNull
  public final TextViewB2b tvRecommendedProductTitle;

  private PurchaseRecommendedProductBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgRecommendedProduct,
      @NonNull RelativeLayout recommendedProductRoot,
      @NonNull TextViewB2b tvRecommendedProductOldPrice,
      @NonNull TextViewB2b tvRecommendedProductPrice,
      @NonNull TextViewB2b tvRecommendedProductTitle) {
    this.rootView = rootView;
    this.imgRecommendedProduct = imgRecommendedProduct;
    this.recommendedProductRoot = recommendedProductRoot;
    this.tvRecommendedProductOldPrice = tvRecommendedProductOldPrice;
    this.tvRecommendedProductPrice = tvRecommendedProductPrice;
    this.tvRecommendedProductTitle = tvRecommendedProductTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseRecommendedProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view detached; the result still passes through bind.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchaseRecommendedProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Adding happens below, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.purchase_recommended_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseRecommendedProductBinding bind(@NonNull View rootView) {
    int id;
    // Every null check breaks out of this block to the shared error path, with id holding the ID
    // that failed.
    missingId: {
      id = R.id.img_recommended_product;
      ImageView imgRecommendedProduct = ViewBindings.findChildViewById(rootView, id);
      if (imgRecommendedProduct == null) {
        break missingId;
      }

      // The root cannot be looked up, since findChildViewById searches only descendants. The cast
      // throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout recommendedProductRoot = (RelativeLayout) rootView;

      id = R.id.tv_recommended_product_old_price;
      TextViewB2b tvRecommendedProductOldPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendedProductOldPrice == null) {
        break missingId;
      }

      id = R.id.tv_recommended_product_price;
      TextViewB2b tvRecommendedProductPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendedProductPrice == null) {
        break missingId;
      }

      id = R.id.tv_recommended_product_title;
      TextViewB2b tvRecommendedProductTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendedProductTitle == null) {
        break missingId;
      }

      return new PurchaseRecommendedProductBinding((RelativeLayout) rootView,
          imgRecommendedProduct, recommendedProductRoot, tvRecommendedProductOldPrice,
          tvRecommendedProductPrice, tvRecommendedProductTitle);
    }
    // If tv_recommended_product_price is absent, the image and old-price lookups succeed first and
    // the message names the price ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
