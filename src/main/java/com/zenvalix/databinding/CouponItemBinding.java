/*
 * Gives typed handles to the coupon_item views. inflate builds the view tree and hands it to bind,
 * which finds four required children by ID and only then calls the private constructor. If any
 * child is absent, bind throws NullPointerException naming it, and the root must be a
 * LinearLayout.
 */
package com.zenvalix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvalix.R;

/** Binding for coupon_item. */
public final class CouponItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewCoupon;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final ImageView piggy;

  @NonNull
  public final TextView segmentName;

  private CouponItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageViewCoupon, @NonNull TextView textViewTitle, @NonNull ImageView piggy, @NonNull TextView segmentName) {
    this.rootView = rootView;
    this.imageViewCoupon = imageViewCoupon;
    this.textViewTitle = textViewTitle;
    this.piggy = piggy;
    this.segmentName = segmentName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CouponItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the root gets no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CouponItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and attaches with addView afterwards, so the view is
    // fully built before it joins the parent. A true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.coupon_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CouponItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out of this labelled block leaves it holding the
    // ID of the first view not found.
    missingId: {
      id = R.id.image_view_coupon;
      ImageView imageViewCoupon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCoupon == null) {
        break missingId;
      }

      id = R.id.text_view_title;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.piggy;
      ImageView piggy = ViewBindings.findChildViewById(rootView, id);
      if (piggy == null) {
        break missingId;
      }

      id = R.id.segment_name;
      TextView segmentName = ViewBindings.findChildViewById(rootView, id);
      if (segmentName == null) {
        break missingId;
      }

      return new CouponItemBinding((LinearLayout) rootView, imageViewCoupon, textViewTitle, piggy, segmentName);
    }
    // Turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
