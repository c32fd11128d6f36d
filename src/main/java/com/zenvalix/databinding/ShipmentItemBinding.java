/*
 * Binds the shipment item layout: a LinearLayout root holding a nested LinearLayout, three
 * ImageViews and eight TextViewB2b views. The one-argument inflate delegates to the three-argument
 * one. That overload inflates without attaching, adds the root to the parent only when asked, then
 * calls bind. bind checks the twelve children one by one in field order and builds the binding
 * only when every lookup succeeds. Otherwise it throws a NullPointerException naming the first
 * missing id. Since all fields are final and set only in the private constructor, a binding never
 * holds a null view.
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
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/** Typed handles to the views of the shipment_item layout. */
public final class ShipmentItemBinding implements ViewBinding {
  /**
   * Private and typed as LinearLayout; getRoot returns it with that type, so callers can use
   * LinearLayout members without a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LinearLayout nested in the root; bind requires the view with this id to actually be a
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout amongOthersLayout;

  @NonNull
  public final TextViewB2b choosePoint;

  @NonNull
  public final TextViewB2b deliveryDate;

  @NonNull
  public final ImageView icon;

  /**
   * others1 and others2 are two separate ImageViews, each looked up and checked on its own; either
   * missing fails the whole bind.
   */
  @NonNull
  public final ImageView others1;

  @NonNull
  public final ImageView others2;

  @NonNull
  public final TextViewB2b titleSelectedPoint;

  @NonNull
  public final TextViewB2b tvChange;

  @NonNull
  public final TextViewB2b tvCollectionPointAddress;

  @NonNull
  public final TextViewB2b tvCollectionPointAddressDontSelect;

  @NonNull
  public final TextViewB2b tvShipmentMethodName;

  @NonNull
  public final TextViewB2b tvShipmentPrice;

  /**
   * Parameters follow the field order, and bind passes its locals in the same order. Several
   * arguments share the TextViewB2b type, so swapping two of them would still compile but point
   * fields at the wrong views.
   */
  private ShipmentItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout amongOthersLayout, @NonNull TextViewB2b choosePoint, @NonNull TextViewB2b deliveryDate, @NonNull ImageView icon, @NonNull ImageView others1, @NonNull ImageView others2, @NonNull TextViewB2b titleSelectedPoint, @NonNull TextViewB2b tvChange, @NonNull TextViewB2b tvCollectionPointAddress, @NonNull TextViewB2b tvCollectionPointAddressDontSelect, @NonNull TextViewB2b tvShipmentMethodName, @NonNull TextViewB2b tvShipmentPrice) {
    this.rootView = rootView;
    this.amongOthersLayout = amongOthersLayout;
    this.choosePoint = choosePoint;
    this.deliveryDate = deliveryDate;
    this.icon = icon;
    this.others1 = others1;
    this.others2 = others2;
    this.titleSelectedPoint = titleSelectedPoint;
    this.tvChange = tvChange;
    this.tvCollectionPointAddress = tvCollectionPointAddress;
    this.tvCollectionPointAddressDontSelect = tvCollectionPointAddressDontSelect;
    this.tvShipmentMethodName = tvShipmentMethodName;
    this.tvShipmentPrice = tvShipmentPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShipmentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root: no parent, no layout params from one, and nothing added
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShipmentItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attaching, when asked, is done below with addView, so parent
    // must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.shipment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShipmentItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before looking it up. Breaking out of the block leaves id on the
    // view that failed, and only that id is named after the block.
    missingId: {
      // The first of twelve checks. If, say, only tvShipmentPrice is missing, the eleven lookups
      // before it succeed and the exception names tvShipmentPrice.
      id = R.id.amongOthersLayout;
      LinearLayout amongOthersLayout = ViewBindings.findChildViewById(rootView, id);
      if (amongOthersLayout == null) {
        break missingId;
      }

      id = R.id.choosePoint;
      TextViewB2b choosePoint = ViewBindings.findChildViewById(rootView, id);
      if (choosePoint == null) {
        break missingId;
      }

      id = R.id.deliveryDate;
      TextViewB2b deliveryDate = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDate == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.others1;
      ImageView others1 = ViewBindings.findChildViewById(rootView, id);
      if (others1 == null) {
        break missingId;
      }

      id = R.id.others2;
      ImageView others2 = ViewBindings.findChildViewById(rootView, id);
      if (others2 == null) {
        break missingId;
      }

      id = R.id.titleSelectedPoint;
      TextViewB2b titleSelectedPoint = ViewBindings.findChildViewById(rootView, id);
      if (titleSelectedPoint == null) {
        break missingId;
      }

      id = R.id.tvChange;
      TextViewB2b tvChange = ViewBindings.findChildViewById(rootView, id);
      if (tvChange == null) {
        break missingId;
      }

      id = R.id.tvCollectionPointAddress;
      TextViewB2b tvCollectionPointAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectionPointAddress == null) {
        break missingId;
      }

      id = R.id.tvCollectionPointAddressDontSelect;
      TextViewB2b tvCollectionPointAddressDontSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectionPointAddressDontSelect == null) {
        break missingId;
      }

      id = R.id.tvShipmentMethodName;
      TextViewB2b tvShipmentMethodName = ViewBindings.findChildViewById(rootView, id);
      if (tvShipmentMethodName == null) {
        break missingId;
      }

      id = R.id.tvShipmentPrice;
      TextViewB2b tvShipmentPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvShipmentPrice == null) {
        break missingId;
      }

      // The cast relies on the layout's root being a LinearLayout, matching the field type; any
      // other root fails with a ClassCastException.
      return new ShipmentItemBinding((LinearLayout) rootView, amongOthersLayout, choosePoint, deliveryDate, icon, others1, others2, titleSelectedPoint, tvChange, tvCollectionPointAddress, tvCollectionPointAddressDontSelect, tvShipmentMethodName, tvShipmentPrice);
    }
    // getResourceName gives the full "package:type/entry" name, which is appended to the fixed
    // message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
