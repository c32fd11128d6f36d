/*
 * Binds the payment method item layout: a FrameLayout root with four TextViewB2b children, two
 * ImageViews and one plain View. inflate inflates without attaching, adds the root to the parent
 * only when asked, then hands it to bind. bind looks up all seven children in the order the fields
 * are declared. It either builds the binding or throws, naming the first id it could not find.
 * Every field is final and set once in the private constructor, so a caller only ever holds a
 * binding whose views all exist.
 */
package com.zenvalix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenvalix.R;
import com.zenvalix.util.ui.textview.TextViewB2b;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/** Typed handles to the views of the payment_method_item layout. */
public final class PaymentMethodItemBinding implements ViewBinding {
  /**
   * Private and typed as FrameLayout; getRoot is the only way out, and it returns the same
   * FrameLayout type rather than plain View.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextViewB2b disableInformation;

  /**
   * Bound as a plain View, so only View members are available through this handle, whatever widget
   * the layout uses.
   */
  @NonNull
  public final View disableShadow;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView infoImgShadow;

  @NonNull
  public final TextViewB2b promo;

  @NonNull
  public final TextViewB2b tvDescription;

  @NonNull
  public final TextViewB2b tvPaymentMethodName;

  private PaymentMethodItemBinding(@NonNull FrameLayout rootView, @NonNull TextViewB2b disableInformation, @NonNull View disableShadow, @NonNull ImageView iconImage, @NonNull ImageView infoImgShadow, @NonNull TextViewB2b promo, @NonNull TextViewB2b tvDescription, @NonNull TextViewB2b tvPaymentMethodName) {
    this.rootView = rootView;
    this.disableInformation = disableInformation;
    this.disableShadow = disableShadow;
    this.iconImage = iconImage;
    this.infoImgShadow = infoImgShadow;
    this.promo = promo;
    this.tvDescription = tvDescription;
    this.tvPaymentMethodName = tvPaymentMethodName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentMethodItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no layout params from any parent until it
    // is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentMethodItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; when true, the root is added below with
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.payment_method_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentMethodItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first failure: if both iconImage and promo were
    // missing, the exception names iconImage, since it is checked first.
    missingId: {
      id = R.id.disableInformation;
      TextViewB2b disableInformation = ViewBindings.findChildViewById(rootView, id);
      if (disableInformation == null) {
        break missingId;
      }

      id = R.id.disableShadow;
      View disableShadow = ViewBindings.findChildViewById(rootView, id);
      if (disableShadow == null) {
        break missingId;
      }

      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.infoImgShadow;
      ImageView infoImgShadow = ViewBindings.findChildViewById(rootView, id);
      if (infoImgShadow == null) {
        break missingId;
      }

      id = R.id.promo;
      TextViewB2b promo = ViewBindings.findChildViewById(rootView, id);
      if (promo == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextViewB2b tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvPaymentMethodName;
      TextViewB2b tvPaymentMethodName = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentMethodName == null) {
        break missingId;
      }

      return new PaymentMethodItemBinding((FrameLayout) rootView, disableInformation, disableShadow, iconImage, infoImgShadow, promo, tvDescription, tvPaymentMethodName);
    }
    // getResourceName yields the full "package:type/entry" form of the id. It throws
    // Resources.NotFoundException if the id itself is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
