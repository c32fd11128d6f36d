/*
 * Binds the view_holder_product_recommendations layout, whose LinearLayout root holds a single
 * required RecommendedProductsView. Either inflate overload builds the layout and passes the root
 * to bind, which looks up recommended_list and throws if it is absent.
 */
package com.zenvalix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvalix.R;
import com.zenvalix.adapter.recommended.RecommendedProductsView;

public final class ViewHolderProductRecommendationsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecommendedProductsView recommendedList;

  private ViewHolderProductRecommendationsBinding(@NonNull LinearLayout rootView,
      @NonNull RecommendedProductsView recommendedList) {
    this.rootView = rootView;
    this.recommendedList = recommendedList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderProductRecommendationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderProductRecommendationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params fit it; if attaching is requested, the
    // addView below does it.
    View root = inflater.inflate(R.layout.view_holder_product_recommendations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderProductRecommendationsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With only one lookup, a break can only mean recommended_list was not found, so the exception
    // always names that id.
    missingId: {
      id = R.id.recommended_list;
      RecommendedProductsView recommendedList = ViewBindings.findChildViewById(rootView, id);
      if (recommendedList == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ViewHolderProductRecommendationsBinding((LinearLayout) rootView, recommendedList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
