/*
 * Inflates or binds the fragment_product_list layout and keeps typed references to five descendant
 * views: a BannerLiveView, a FloatingActionButton, a ProgressBar, a RecyclerView and a
 * TextViewB2b. Both inflate overloads end in bind, which looks each view up by id and throws,
 * naming the first one missing. The FrameLayout root is held privately and returned by getRoot.
 */
package com.zenvalix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvalix.R;
import com.zenvalix.util.ui.textview.TextViewB2b;
import com.zenvalix.view.BannerLiveView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Fields are final and set only by the private constructor that bind calls, so each is non-null
 * once an instance exists.
 */
public final class FragmentProductListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BannerLiveView containerBannerLive;

  @NonNull
  public final FloatingActionButton fabRefresh;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final RecyclerView rvSimpleProducts;

  @NonNull
  public final TextViewB2b searchResultsNoProducts;

  private FragmentProductListBinding(@NonNull FrameLayout rootView,
      @NonNull BannerLiveView containerBannerLive, @NonNull FloatingActionButton fabRefresh,
      @NonNull ProgressBar loadingView, @NonNull RecyclerView rvSimpleProducts,
      @NonNull TextViewB2b searchResultsNoProducts) {
    this.rootView = rootView;
    this.containerBannerLive = containerBannerLive;
    this.fabRefresh = fabRefresh;
    this.loadingView = loadingView;
    this.rvSimpleProducts = rvSimpleProducts;
    this.searchResultsNoProducts = searchResultsNoProducts;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout passed to bind.
    return rootView;
  }

  @NonNull
  public static FragmentProductListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root while a non-null parent supplies its
    // layout params; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_product_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be an inflated fragment_product_list root and a FrameLayout, or the final cast
   * throws ClassCastException.
   */
  @NonNull
  public static FragmentProductListBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // A failed lookup breaks out of this labelled block past the return, leaving id set to the id
    // that failed.
    missingId: {
      id = R.id.container_banner_live;
      BannerLiveView containerBannerLive = ViewBindings.findChildViewById(rootView, id);
      if (containerBannerLive == null) {
        break missingId;
      }

      id = R.id.fab_refresh;
      FloatingActionButton fabRefresh = ViewBindings.findChildViewById(rootView, id);
      if (fabRefresh == null) {
        break missingId;
      }

      id = R.id.loading_view;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.rv_simple_products;
      RecyclerView rvSimpleProducts = ViewBindings.findChildViewById(rootView, id);
      if (rvSimpleProducts == null) {
        break missingId;
      }

      id = R.id.search_results_no_products;
      TextViewB2b searchResultsNoProducts = ViewBindings.findChildViewById(rootView, id);
      if (searchResultsNoProducts == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded.
      return new FragmentProductListBinding((FrameLayout) rootView, containerBannerLive, fabRefresh,
          loadingView, rvSimpleProducts, searchResultsNoProducts);
    }
    // Example: if fab_refresh is absent, id still holds R.id.fab_refresh, so the message names
    // that resource and loading_view, rv_simple_products and search_results_no_products are not
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
