/*
 * Collects the views of one promo product item into typed final fields: an image, a title, old and
 * new prices inside a price container, an omnibus text and an add-to-cart text. Both inflate
 * overloads build the view tree from the layout resource and pass it to bind. bind resolves every
 * child by ID before it calls the private constructor, so no binding is ever built with a view
 * missing.
 */
package com.zenvalix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvalix.R;
import com.zenvalix.util.ui.textview.TextViewB2b;

public final class PromoExtraProductsSingleItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewB2b addToCartButton;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextViewB2b omnibus;

  @NonNull
  public final LinearLayout priceContainer;

  @NonNull
  public final TextViewB2b priceNew;

  @NonNull
  public final TextViewB2b priceOld;

  @NonNull
  public final TextViewB2b title;

  private PromoExtraProductsSingleItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewB2b addToCartButton, @NonNull ImageView img, @NonNull TextViewB2b omnibus,
      @NonNull LinearLayout priceContainer, @NonNull TextViewB2b priceNew,
      @NonNull TextViewB2b priceOld, @NonNull TextViewB2b title) {
    this.rootView = rootView;
    this.addToCartButton = addToCartButton;
    this.img = img;
    this.omnibus = omnibus;
    this.priceContainer = priceContainer;
    this.priceNew = priceNew;
    this.priceOld = priceOld;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PromoExtraProductsSingleItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params are not resolved against any container
    // and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromoExtraProductsSingleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always passed as false here and done by addView below, so a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.promo_extra_products_single_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromoExtraProductsSingleItemBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last ID tried, so a break out of this block leaves it naming the child that was
    // not found.
    missingId: {
      id = R.id.addToCartButton;
      // findChildViewById searches only the root's descendants. Its generic result is cast at this
      // assignment, so a child of another type throws ClassCastException.
      TextViewB2b addToCartButton = ViewBindings.findChildViewById(rootView, id);
      if (addToCartButton == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.omnibus;
      TextViewB2b omnibus = ViewBindings.findChildViewById(rootView, id);
      if (omnibus == null) {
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

      id = R.id.title;
      TextViewB2b title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed, and the root must itself be a LinearLayout
      // for this cast.
      return new PromoExtraProductsSingleItemBinding((LinearLayout) rootView, addToCartButton, img,
          omnibus, priceContainer, priceNew, priceOld, title);
    }
    // For example, a layout lacking price_new passes four lookups and breaks with id set to
    // R.id.price_new, so the message carries that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
