/*
 * Inflates or binds the fragment_payment_result layout and keeps typed references to its
 * descendant views. Both inflate overloads end in bind, which looks each required view up by id
 * and either builds the instance or throws, naming the first view that is absent. Two roots must
 * not be confused. getRoot returns the RelativeLayout held in rootLayout, which is the view bind
 * received. The public rootView field is a NestedScrollView found by R.id.root_view somewhere
 * inside that root.
 */
package com.zenvalix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvalix.R;
import com.zenvalix.util.ui.button.ButtonB2b;
import com.zenvalix.util.ui.textview.TextViewB2b;

/**
 * Every field is final and set only by the private constructor, and bind is the only caller of
 * that constructor.
 */
public final class FragmentPaymentResultBinding implements ViewBinding {
  /**
   * The view bind received, cast to RelativeLayout; the public rootView field is a different,
   * nested view.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final LinearLayout bokInfoSection;

  @NonNull
  public final ButtonB2b btnAction;

  @NonNull
  public final LinearLayout orderSummarySection;

  @NonNull
  public final TextViewB2b pointsText;

  @NonNull
  public final LinearLayout priceContainer;

  @NonNull
  public final TextViewB2b priceText;

  /**
   * productsRecycler and promoInfo are both RecyclerViews; neither gets an adapter or layout
   * manager here.
   */
  @NonNull
  public final RecyclerView productsRecycler;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView promoInfo;

  @NonNull
  public final TextViewB2b rewardsInfo;

  @NonNull
  public final TextViewB2b rewardsText;

  /**
   * Found by R.id.root_view below the layout root, not the root itself; code that needs the layout
   * root must use getRoot, which returns rootLayout.
   */
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final TextViewB2b statusFirstPart;

  @NonNull
  public final TextViewB2b statusLastPart;

  @NonNull
  public final TextViewB2b transactionStatusDescription;

  @NonNull
  public final ImageView transactionStatusIcon;

  @NonNull
  public final TextViewB2b transactionStatusTitle;

  @NonNull
  public final TextViewB2b tvOrderedProductsCount;

  /**
   * Parameter order mirrors bind's lookup order with rootLayout first, and each argument is
   * assigned unchanged.
   */
  private FragmentPaymentResultBinding(@NonNull RelativeLayout rootLayout,
      @NonNull LinearLayout bokInfoSection, @NonNull ButtonB2b btnAction,
      @NonNull LinearLayout orderSummarySection, @NonNull TextViewB2b pointsText,
      @NonNull LinearLayout priceContainer, @NonNull TextViewB2b priceText,
      @NonNull RecyclerView productsRecycler, @NonNull ProgressBar progress,
      @NonNull RecyclerView promoInfo, @NonNull TextViewB2b rewardsInfo,
      @NonNull TextViewB2b rewardsText, @NonNull NestedScrollView rootView,
      @NonNull TextViewB2b statusFirstPart, @NonNull TextViewB2b statusLastPart,
      @NonNull TextViewB2b transactionStatusDescription,
      @NonNull ImageView transactionStatusIcon, @NonNull TextViewB2b transactionStatusTitle,
      @NonNull TextViewB2b tvOrderedProductsCount) {
    this.rootLayout = rootLayout;
    this.bokInfoSection = bokInfoSection;
    this.btnAction = btnAction;
    this.orderSummarySection = orderSummarySection;
    this.pointsText = pointsText;
    this.priceContainer = priceContainer;
    this.priceText = priceText;
    this.productsRecycler = productsRecycler;
    this.progress = progress;
    this.promoInfo = promoInfo;
    this.rewardsInfo = rewardsInfo;
    this.rewardsText = rewardsText;
    this.rootView = rootView;
    this.statusFirstPart = statusFirstPart;
    this.statusLastPart = statusLastPart;
    this.transactionStatusDescription = transactionStatusDescription;
    this.transactionStatusIcon = transactionStatusIcon;
    this.transactionStatusTitle = transactionStatusTitle;
    this.tvOrderedProductsCount = tvOrderedProductsCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns rootLayout, the RelativeLayout passed to bind, not the NestedScrollView stored in
    // rootView.
    return rootLayout;
  }

  @NonNull
  public static FragmentPaymentResultBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root instead of the parent, while a non-null
    // parent still supplies layout params; attachToParent true therefore requires a non-null
    // parent for the addView call.
    View root = inflater.inflate(R.layout.fragment_payment_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Here rootView is the layout root itself, which must be a RelativeLayout for the final cast;
   * the field of the same name is filled from the R.id.root_view lookup.
   */
  @NonNull
  public static FragmentPaymentResultBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // A failed lookup breaks out of this labelled block past the return, and id keeps the id that
    // failed for the message built after the block.
    missingId: {
      id = R.id.bok_info_section;
      // findChildViewById searches the descendants of rootView, so the root itself never matches
      // these ids.
      LinearLayout bokInfoSection = ViewBindings.findChildViewById(rootView, id);
      if (bokInfoSection == null) {
        break missingId;
      }

      id = R.id.btn_action;
      ButtonB2b btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.order_summary_section;
      LinearLayout orderSummarySection = ViewBindings.findChildViewById(rootView, id);
      if (orderSummarySection == null) {
        break missingId;
      }

      id = R.id.points_text;
      TextViewB2b pointsText = ViewBindings.findChildViewById(rootView, id);
      if (pointsText == null) {
        break missingId;
      }

      id = R.id.price_container;
      LinearLayout priceContainer = ViewBindings.findChildViewById(rootView, id);
      if (priceContainer == null) {
        break missingId;
      }

      id = R.id.price_text;
      TextViewB2b priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.products_recycler;
      RecyclerView productsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (productsRecycler == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.promo_info;
      RecyclerView promoInfo = ViewBindings.findChildViewById(rootView, id);
      if (promoInfo == null) {
        break missingId;
      }

      id = R.id.rewards_info;
      TextViewB2b rewardsInfo = ViewBindings.findChildViewById(rootView, id);
      if (rewardsInfo == null) {
        break missingId;
      }

      id = R.id.rewards_text;
      TextViewB2b rewardsText = ViewBindings.findChildViewById(rootView, id);
      if (rewardsText == null) {
        break missingId;
      }

      id = R.id.root_view;
      // This local is named rootViewNested because the parameter already uses rootView; the
      // constructor stores it in the rootView field.
      NestedScrollView rootViewNested = ViewBindings.findChildViewById(rootView, id);
      if (rootViewNested == null) {
        break missingId;
      }

      id = R.id.status_first_part;
      TextViewB2b statusFirstPart = ViewBindings.findChildViewById(rootView, id);
      if (statusFirstPart == null) {
        break missingId;
      }

      id = R.id.status_last_part;
      TextViewB2b statusLastPart = ViewBindings.findChildViewById(rootView, id);
      if (statusLastPart == null) {
        break missingId;
      }

      id = R.id.transaction_status_description;
      TextViewB2b transactionStatusDescription = ViewBindings.findChildViewById(rootView, id);
      if (transactionStatusDescription == null) {
        break missingId;
      }

      id = R.id.transaction_status_icon;
      ImageView transactionStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (transactionStatusIcon == null) {
        break missingId;
      }

      id = R.id.transaction_status_title;
      TextViewB2b transactionStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (transactionStatusTitle == null) {
        break missingId;
      }

      id = R.id.tv_ordered_products_count;
      TextViewB2b tvOrderedProductsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderedProductsCount == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded, so every argument is non-null.
      return new FragmentPaymentResultBinding((RelativeLayout) rootView, bokInfoSection, btnAction,
          orderSummarySection, pointsText, priceContainer, priceText, productsRecycler, progress,
          promoInfo, rewardsInfo, rewardsText, rootViewNested, statusFirstPart, statusLastPart,
          transactionStatusDescription, transactionStatusIcon, transactionStatusTitle,
          tvOrderedProductsCount);
    }
    // Example: if transaction_status_icon is missing, bok_info_section through
    // transaction_status_description were all found and id holds R.id.transaction_status_icon, so
    // the message names that resource and tv_ordered_products_count is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    // The unchecked exception makes a layout that lacks a required view fail immediately at bind
    // time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
