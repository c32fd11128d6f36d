/*
 * Binds the cart points section layout to nine typed child views. inflate builds the tree from
 * R.layout.cart_points_section_view_holder, bind finds each view by ID, and the private
 * constructor stores them with the root. Calls always run inflate, then bind, then the
 * constructor. bind throws before any instance exists if a view is absent, so every field of a
 * built binding is non-null.
 */
package com.zenvalix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvalix.R;
import com.zenvalix.util.ui.button.ButtonB2b;
import com.zenvalix.util.ui.editText.EditTextFloatingHintB2b2;
import com.zenvalix.util.ui.textview.TextViewB2b;

/**
 * Every reference is final and set once by the private constructor, which only bind calls, so a
 * built binding never changes which views it points to.
 */
public final class CartPointsSectionViewHolderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextViewB2b allPoints;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView infoImg;

  @NonNull
  public final LinearLayout inputContainer;

  @NonNull
  public final TextViewB2b pointsAvailable;

  /**
   * Bound from R.id.points_edit_text; if the layout put a view of another class under that ID, the
   * assignment in bind would throw ClassCastException instead of breaking out.
   */
  @NonNull
  public final EditTextFloatingHintB2b2 pointsEditText;

  @NonNull
  public final ButtonB2b submitPoints;

  @NonNull
  public final TextViewB2b successMessage;

  @NonNull
  public final TextViewB2b title;

  private CartPointsSectionViewHolderBinding(@NonNull RelativeLayout rootView,
      @NonNull TextViewB2b allPoints, @NonNull View divider, @NonNull ImageView infoImg,
      @NonNull LinearLayout inputContainer, @NonNull TextViewB2b pointsAvailable,
      @NonNull EditTextFloatingHintB2b2 pointsEditText, @NonNull ButtonB2b submitPoints,
      @NonNull TextViewB2b successMessage, @NonNull TextViewB2b title) {
    this.rootView = rootView;
    this.allPoints = allPoints;
    this.divider = divider;
    this.infoImg = infoImg;
    this.inputContainer = inputContainer;
    this.pointsAvailable = pointsAvailable;
    this.pointsEditText = pointsEditText;
    this.submitPoints = submitPoints;
    this.successMessage = successMessage;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartPointsSectionViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root carries no layout params
    // from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartPointsSectionViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Gives the inflater the parent but false for attaching, so layout params can come from the
    // parent while the inflated root itself, not the parent, is returned and handed to bind;
    // attaching then happens only through addView.
    View root = inflater.inflate(R.layout.cart_points_section_view_holder, parent, false);
    // A true attachToParent needs a non-null parent for this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartPointsSectionViewHolderBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the ID that failed; checks
    // run in field order, so if both divider and title are missing only divider is reported.
    missingId: {
      id = R.id.all_points;
      TextViewB2b allPoints = ViewBindings.findChildViewById(rootView, id);
      if (allPoints == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.info_img;
      ImageView infoImg = ViewBindings.findChildViewById(rootView, id);
      if (infoImg == null) {
        break missingId;
      }

      id = R.id.input_container;
      LinearLayout inputContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.points_available;
      TextViewB2b pointsAvailable = ViewBindings.findChildViewById(rootView, id);
      if (pointsAvailable == null) {
        break missingId;
      }

      id = R.id.points_edit_text;
      EditTextFloatingHintB2b2 pointsEditText = ViewBindings.findChildViewById(rootView, id);
      if (pointsEditText == null) {
        break missingId;
      }

      id = R.id.submit_points;
      ButtonB2b submitPoints = ViewBindings.findChildViewById(rootView, id);
      if (submitPoints == null) {
        break missingId;
      }

      id = R.id.success_message;
      TextViewB2b successMessage = ViewBindings.findChildViewById(rootView, id);
      if (successMessage == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewB2b title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The layout's root must be a RelativeLayout or this cast throws ClassCastException.
      return new CartPointsSectionViewHolderBinding((RelativeLayout) rootView, allPoints, divider,
          infoImg, inputContainer, pointsAvailable, pointsEditText, submitPoints, successMessage,
          title);
    }
    // Reached only through a break; getResourceName yields the full package:type/entry form, so a
    // missing divider gives a message ending in id/divider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
