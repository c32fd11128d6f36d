/*
 * Binds a login modal layout to seven typed child views, among them an email edit text and a
 * RecyclerView. inflate builds the tree, bind finds each view by ID, and the private constructor
 * stores them with the root. bind throws before any instance exists when a view is missing, so
 * each field of a returned binding is non-null.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvalix.R;
import com.zenvalix.util.ui.button.ButtonB2b;
import com.zenvalix.util.ui.editText.EditTextFloatingHintB2b;
import com.zenvalix.util.ui.textview.TextViewB2b;

public final class FacebookLoginModalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ButtonB2b doneButton;

  @NonNull
  public final EditTextFloatingHintB2b email;

  @NonNull
  public final LinearLayout emailContainer;

  @NonNull
  public final TextViewB2b emailTitle;

  @NonNull
  public final ImageView logo;

  /**
   * Bound as a plain RecyclerView; nothing here sets an adapter or layout manager.
   */
  @NonNull
  public final RecyclerView rvAgreement;

  @NonNull
  public final TextViewB2b textMain;

  private FacebookLoginModalBinding(@NonNull RelativeLayout rootView,
      @NonNull ButtonB2b doneButton, @NonNull EditTextFloatingHintB2b email,
      @NonNull LinearLayout emailContainer, @NonNull TextViewB2b emailTitle,
      @NonNull ImageView logo, @NonNull RecyclerView rvAgreement, @NonNull TextViewB2b textMain) {
    this.rootView = rootView;
    this.doneButton = doneButton;
    this.email = email;
    this.emailContainer = emailContainer;
    this.emailTitle = emailTitle;
    this.logo = logo;
    this.rvAgreement = rvAgreement;
    this.textMain = textMain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FacebookLoginModalBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FacebookLoginModalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the modal's own root, not the parent, comes back for bind; the
    // parent only supplies layout params, and attaching is left to addView.
    View root = inflater.inflate(R.layout.facebook_login_modal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FacebookLoginModalBinding bind(@NonNull View rootView) {
    int id;
    // The first failed lookup breaks out with id holding that ID; for example, a missing logo
    // stops the checks before rv_agreement and text_main are tried.
    missingId: {
      id = R.id.doneButton;
      ButtonB2b doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.email;
      EditTextFloatingHintB2b email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.email_container;
      LinearLayout emailContainer = ViewBindings.findChildViewById(rootView, id);
      if (emailContainer == null) {
        break missingId;
      }

      id = R.id.email_title;
      TextViewB2b emailTitle = ViewBindings.findChildViewById(rootView, id);
      if (emailTitle == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.rv_agreement;
      RecyclerView rvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (rvAgreement == null) {
        break missingId;
      }

      id = R.id.text_main;
      TextViewB2b textMain = ViewBindings.findChildViewById(rootView, id);
      if (textMain == null) {
        break missingId;
      }

      // Needs the layout root to be a RelativeLayout, else the cast throws ClassCastException.
      return new FacebookLoginModalBinding((RelativeLayout) rootView, doneButton, email,
          emailContainer, emailTitle, logo, rvAgreement, textMain);
    }
    // getResourceName expands the ID to package:type/entry, so a missing logo yields a message
    // ending in id/logo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
