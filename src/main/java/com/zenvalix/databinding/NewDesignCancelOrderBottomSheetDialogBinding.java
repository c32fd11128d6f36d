/*
 * Holds typed handles to the seven views of new_design_cancel_order_bottom_sheet_dialog under a
 * LinearLayout root. inflate builds the view tree and passes it to bind, which finds close_button,
 * title, description, recyclerview, other_reason_text_view, reason_input and save_button in that
 * order. The first one absent stops the search and is named in a NullPointerException. Only when
 * all are found does the private constructor store them.
 */
package com.zenvalix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvalix.R;

/** Binding for new_design_cancel_order_bottom_sheet_dialog. */
public final class NewDesignCancelOrderBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as ImageView rather than Button; any click handling is set by callers.
   */
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView description;

  /**
   * Gets no layout manager or adapter here, so it shows no rows until a caller sets both.
   */
  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView otherReasonTextView;

  /**
   * A plain framework EditText; callers read its text, not the binding.
   */
  @NonNull
  public final EditText reasonInput;

  @NonNull
  public final Button saveButton;

  private NewDesignCancelOrderBottomSheetDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton, @NonNull TextView title, @NonNull TextView description, @NonNull RecyclerView recyclerview, @NonNull TextView otherReasonTextView, @NonNull EditText reasonInput, @NonNull Button saveButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.title = title;
    this.description = description;
    this.recyclerview = recyclerview;
    this.otherReasonTextView = otherReasonTextView;
    this.reasonInput = reasonInput;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewDesignCancelOrderBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root is not attached and gets no parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewDesignCancelOrderBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching. attachToParent true is handled by addView below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.new_design_cancel_order_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewDesignCancelOrderBottomSheetDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each ID is stored in id before its lookup, so a break leaves id on the view that was not
      // found.
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.other_reason_text_view;
      TextView otherReasonTextView = ViewBindings.findChildViewById(rootView, id);
      if (otherReasonTextView == null) {
        break missingId;
      }

      id = R.id.reason_input;
      // The variable's type sets the type returned, so a view under reason_input that is not an
      // EditText throws ClassCastException here.
      EditText reasonInput = ViewBindings.findChildViewById(rootView, id);
      if (reasonInput == null) {
        break missingId;
      }

      id = R.id.save_button;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // Requires a LinearLayout root; any other root type throws ClassCastException here.
      return new NewDesignCancelOrderBottomSheetDialogBinding((LinearLayout) rootView, closeButton, title, description, recyclerview, otherReasonTextView, reasonInput, saveButton);
    }
    // The resource name of the ID not found, in package:type/name form, becomes part of the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
