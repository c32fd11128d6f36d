/*
 * Turns the checkout-summary layout into one object holding typed references to its views. inflate
 * builds the view tree from R.layout.fragment_checkout_summary and passes the root to bind. bind
 * looks up fourteen child views by id, checking each in turn, and hands them with the root to the
 * private constructor. A caller therefore gets either a binding in which every reference is
 * non-null, or a NullPointerException naming the first id that could not be found.
 */
package com.zenvalix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
 * Instances never change after construction: every reference is final and set once, so a binding
 * stays tied to the single view tree it was built from.
 */
public final class FragmentCheckoutSummaryBinding implements ViewBinding {
  /**
   * Private so that callers reach the root only through getRoot, which returns it with its
   * concrete scroll-container type.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * The public view fields are read directly by callers. Each holds the view found under its own
   * id, so the two confirm buttons are separate views even though their types match.
   */
  @NonNull
  public final ButtonB2b btnCheckoutSummaryConfirm;

  @NonNull
  public final ButtonB2b btnCheckoutSummaryConfirm2;

  @NonNull
  public final TextViewB2b icoDesc;

  @NonNull
  public final ImageView imgEditPaymentMethod;

  @NonNull
  public final ImageView imgPayment;

  @NonNull
  public final LinearLayout invoiceAddressSection;

  @NonNull
  public final LinearLayout payIco;

  @NonNull
  public final RecyclerView promoInfo;

  @NonNull
  public final RecyclerView rvCartSummary;

  @NonNull
  public final LinearLayout shipmentAddressSection;

  @NonNull
  public final TextViewB2b tvCollectionPointAddress;

  @NonNull
  public final TextViewB2b tvExpectedDeliveryDate;

  @NonNull
  public final TextViewB2b tvPaymentAndDeliveryTitle;

  @NonNull
  public final TextViewB2b tvShipmentMethodName;

  /**
   * Only bind calls this constructor, so no field can be null by the time a caller sees the
   * object.
   */
  private FragmentCheckoutSummaryBinding(@NonNull NestedScrollView rootView,
      @NonNull ButtonB2b btnCheckoutSummaryConfirm,
      @NonNull ButtonB2b btnCheckoutSummaryConfirm2, @NonNull TextViewB2b icoDesc,
      @NonNull ImageView imgEditPaymentMethod, @NonNull ImageView imgPayment,
      @NonNull LinearLayout invoiceAddressSection, @NonNull LinearLayout payIco,
      @NonNull RecyclerView promoInfo, @NonNull RecyclerView rvCartSummary,
      @NonNull LinearLayout shipmentAddressSection, @NonNull TextViewB2b tvCollectionPointAddress,
      @NonNull TextViewB2b tvExpectedDeliveryDate,
      @NonNull TextViewB2b tvPaymentAndDeliveryTitle, @NonNull TextViewB2b tvShipmentMethodName) {
    this.rootView = rootView;
    this.btnCheckoutSummaryConfirm = btnCheckoutSummaryConfirm;
    this.btnCheckoutSummaryConfirm2 = btnCheckoutSummaryConfirm2;
    this.icoDesc = icoDesc;
    this.imgEditPaymentMethod = imgEditPaymentMethod;
    this.imgPayment = imgPayment;
    this.invoiceAddressSection = invoiceAddressSection;
    this.payIco = payIco;
    this.promoInfo = promoInfo;
    this.rvCartSummary = rvCartSummary;
    this.shipmentAddressSection = shipmentAddressSection;
    this.tvCollectionPointAddress = tvCollectionPointAddress;
    this.tvExpectedDeliveryDate = tvExpectedDeliveryDate;
    this.tvPaymentAndDeliveryTitle = tvPaymentAndDeliveryTitle;
    this.tvShipmentMethodName = tvShipmentMethodName;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckoutSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckoutSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that suit it. False keeps
    // the inflater from attaching, leaving that choice to the flag below.
    View root = inflater.inflate(R.layout.fragment_checkout_summary, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so an inflated tree goes through the same id checks as a view
    // bound by hand.
    return bind(root);
  }

  @NonNull
  public static FragmentCheckoutSummaryBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Every failed check breaks out of this labelled block. That skips the return and lands on the
    // throw, while id still holds the id that failed. For example, if promo_info is absent, the
    // first seven lookups pass, id is left at R.id.promo_info, and the message names that
    // resource.
    missingId: {
      id = R.id.btn_checkout_summary_confirm;
      // findChildViewById is generic and infers its type from this assignment. A view with the
      // right id but the wrong class would therefore fail with ClassCastException here, not take
      // the null path.
      ButtonB2b btnCheckoutSummaryConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckoutSummaryConfirm == null) {
        break missingId;
      }

      id = R.id.btn_checkout_summary_confirm2;
      ButtonB2b btnCheckoutSummaryConfirm2 = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckoutSummaryConfirm2 == null) {
        break missingId;
      }

      id = R.id.icoDesc;
      TextViewB2b icoDesc = ViewBindings.findChildViewById(rootView, id);
      if (icoDesc == null) {
        break missingId;
      }

      id = R.id.img_edit_payment_method;
      ImageView imgEditPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (imgEditPaymentMethod == null) {
        break missingId;
      }

      id = R.id.img_payment;
      ImageView imgPayment = ViewBindings.findChildViewById(rootView, id);
      if (imgPayment == null) {
        break missingId;
      }

      id = R.id.invoice_address_section;
      LinearLayout invoiceAddressSection = ViewBindings.findChildViewById(rootView, id);
      if (invoiceAddressSection == null) {
        break missingId;
      }

      id = R.id.pay_ico;
      LinearLayout payIco = ViewBindings.findChildViewById(rootView, id);
      if (payIco == null) {
        break missingId;
      }

      id = R.id.promo_info;
      RecyclerView promoInfo = ViewBindings.findChildViewById(rootView, id);
      if (promoInfo == null) {
        break missingId;
      }

      id = R.id.rv_cart_summary;
      RecyclerView rvCartSummary = ViewBindings.findChildViewById(rootView, id);
      if (rvCartSummary == null) {
        break missingId;
      }

      id = R.id.shipment_address_section;
      LinearLayout shipmentAddressSection = ViewBindings.findChildViewById(rootView, id);
      if (shipmentAddressSection == null) {
        break missingId;
      }

      id = R.id.tv_collection_point_address;
      TextViewB2b tvCollectionPointAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectionPointAddress == null) {
        break missingId;
      }

      id = R.id.tv_expected_delivery_date;
      TextViewB2b tvExpectedDeliveryDate = ViewBindings.findChildViewById(rootView, id);
      if (tvExpectedDeliveryDate == null) {
        break missingId;
      }

      id = R.id.tv_payment_and_delivery_title;
      TextViewB2b tvPaymentAndDeliveryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentAndDeliveryTitle == null) {
        break missingId;
      }

      id = R.id.tv_shipment_method_name;
      TextViewB2b tvShipmentMethodName = ViewBindings.findChildViewById(rootView, id);
      if (tvShipmentMethodName == null) {
        break missingId;
      }

      // The cast requires the root to be a NestedScrollView. Any other root type throws
      // ClassCastException even though all fourteen children were found.
      return new FragmentCheckoutSummaryBinding((NestedScrollView) rootView,
          btnCheckoutSummaryConfirm, btnCheckoutSummaryConfirm2, icoDesc, imgEditPaymentMethod,
          imgPayment, invoiceAddressSection, payIco, promoInfo, rvCartSummary,
          shipmentAddressSection, tvCollectionPointAddress, tvExpectedDeliveryDate,
          tvPaymentAndDeliveryTitle, tvShipmentMethodName);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the error names a
    // readable resource and not a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
