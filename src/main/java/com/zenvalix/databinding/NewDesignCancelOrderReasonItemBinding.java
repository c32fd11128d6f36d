/*
 * Gives typed access to the one radio button in the cancel-order reason item layout, whose root is
 * a FrameLayout. Both inflate overloads end in bind. bind looks the button up by id and throws
 * with the id's resource name if it is absent, so a binding only exists when its view was found.
 */
package com.zenvalix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvalix.R;

/** Binding for new_design_cancel_order_reason_item. */
public final class NewDesignCancelOrderReasonItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RadioButton radioButton;

  private NewDesignCancelOrderReasonItemBinding(@NonNull FrameLayout rootView, @NonNull RadioButton radioButton) {
    this.rootView = rootView;
    this.radioButton = radioButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewDesignCancelOrderReasonItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewDesignCancelOrderReasonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching, so a given parent still supplies layout params. It
    // is added afterwards only on request, and parent must then be non-null.
    View root = inflater.inflate(R.layout.new_design_cancel_order_reason_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewDesignCancelOrderReasonItemBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is left early on a failed lookup; id still holds that view's id, which
    // then names it in the exception.
    missingId: {
      id = R.id.radio_button;
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      // The cast relies on the layout's root being a FrameLayout; any other root type fails here
      // with a ClassCastException.
      return new NewDesignCancelOrderReasonItemBinding((FrameLayout) rootView, radioButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
