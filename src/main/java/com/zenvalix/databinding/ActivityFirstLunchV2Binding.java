/*
 * Gives typed access to the views of the activity_first_lunch_v2 layout. Both inflate overloads
 * build the view tree and hand its root to bind. bind looks up each required child by id in a
 * fixed order and fails on the first one that is absent. Only a complete set reaches the private
 * constructor, so a returned binding never holds a null view. The root stays private behind
 * getRoot, while the children are public final fields set once.
 */
package com.zenvalix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvalix.R;
import com.zenvalix.util.ui.button.ButtonB2b;
import com.zenvalix.util.ui.textview.TextViewB2b;

/**
 * Final and implementing ViewBinding, so generic code can reach the layout root through getRoot
 * without knowing which layout it is.
 */
public final class ActivityFirstLunchV2Binding implements ViewBinding {
  /**
   * Holds the view passed to bind, cast to the layout's root type, and is reachable only through
   * getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView continueButton;

  @NonNull
  public final TextView dontHaveAccount;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ButtonB2b loginButton;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final LinearLayout points;

  @NonNull
  public final ImageView pointsImage;

  @NonNull
  public final TextViewB2b pointsTV;

  @NonNull
  public final LinearLayout price;

  @NonNull
  public final ImageView priceImage;

  @NonNull
  public final TextViewB2b priceTV;

  @NonNull
  public final ButtonB2b registerButton;

  @NonNull
  public final LinearLayout returns;

  @NonNull
  public final ImageView returnsImage;

  @NonNull
  public final TextViewB2b returnsTV;

  @NonNull
  public final TextViewB2b text;

  @NonNull
  public final TextView title;

  private ActivityFirstLunchV2Binding(@NonNull RelativeLayout rootView,
      @NonNull TextView continueButton, @NonNull TextView dontHaveAccount,
      @NonNull FrameLayout fragmentContainer, @NonNull ButtonB2b loginButton,
      @NonNull ImageView logo, @NonNull LinearLayout points, @NonNull ImageView pointsImage,
      @NonNull TextViewB2b pointsTV, @NonNull LinearLayout price, @NonNull ImageView priceImage,
      @NonNull TextViewB2b priceTV, @NonNull ButtonB2b registerButton,
      @NonNull LinearLayout returns, @NonNull ImageView returnsImage,
      @NonNull TextViewB2b returnsTV, @NonNull TextViewB2b text, @NonNull TextView title) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.dontHaveAccount = dontHaveAccount;
    this.fragmentContainer = fragmentContainer;
    this.loginButton = loginButton;
    this.logo = logo;
    this.points = points;
    this.pointsImage = pointsImage;
    this.pointsTV = pointsTV;
    this.price = price;
    this.priceImage = priceImage;
    this.priceTV = priceTV;
    this.registerButton = registerButton;
    this.returns = returns;
    this.returnsImage = returnsImage;
    this.returnsTV = returnsTV;
    this.text = text;
    this.title = title;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFirstLunchV2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is attached nowhere and gets no layout params from a container; the
    // caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFirstLunchV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the root, but the parent is still used to
    // build the root's layout params. Attaching happens by hand below, so bind always receives the
    // layout's own root and not the parent.
    View root = inflater.inflate(R.layout.activity_first_lunch_v2, parent, false);
    // attachToParent true needs a non-null parent; otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The lookups run after attaching, so if a view is missing the exception is thrown while the
    // root is already inside the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityFirstLunchV2Binding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error message.
    int id;
    // Lookups run in field order and stop at the first null. For example, if only logo is absent,
    // the four earlier lookups succeed, the break leaves id as R.id.logo, and the error names that
    // id; the later views are never checked.
    missingId: {
      id = R.id.continueButton;
      TextView continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.dont_have_account;
      TextView dontHaveAccount = ViewBindings.findChildViewById(rootView, id);
      if (dontHaveAccount == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.login_button;
      ButtonB2b loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.points;
      LinearLayout points = ViewBindings.findChildViewById(rootView, id);
      if (points == null) {
        break missingId;
      }

      id = R.id.pointsImage;
      ImageView pointsImage = ViewBindings.findChildViewById(rootView, id);
      if (pointsImage == null) {
        break missingId;
      }

      id = R.id.pointsTV;
      TextViewB2b pointsTV = ViewBindings.findChildViewById(rootView, id);
      if (pointsTV == null) {
        break missingId;
      }

      id = R.id.price;
      LinearLayout price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.priceImage;
      ImageView priceImage = ViewBindings.findChildViewById(rootView, id);
      if (priceImage == null) {
        break missingId;
      }

      id = R.id.priceTV;
      TextViewB2b priceTV = ViewBindings.findChildViewById(rootView, id);
      if (priceTV == null) {
        break missingId;
      }

      id = R.id.register_button;
      ButtonB2b registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      id = R.id.returns;
      LinearLayout returns = ViewBindings.findChildViewById(rootView, id);
      if (returns == null) {
        break missingId;
      }

      id = R.id.returnsImage;
      ImageView returnsImage = ViewBindings.findChildViewById(rootView, id);
      if (returnsImage == null) {
        break missingId;
      }

      id = R.id.returnsTV;
      TextViewB2b returnsTV = ViewBindings.findChildViewById(rootView, id);
      if (returnsTV == null) {
        break missingId;
      }

      id = R.id.text;
      TextViewB2b text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when every lookup found a view. The cast expects a RelativeLayout root; any
      // other root type throws ClassCastException here, not the missing-view error.
      return new ActivityFirstLunchV2Binding((RelativeLayout) rootView, continueButton,
          dontHaveAccount, fragmentContainer, loginButton, logo, points, pointsImage, pointsTV,
          price, priceImage, priceTV, registerButton, returns, returnsImage, returnsTV, text,
          title);
    }
    // Turns the numeric id left by the break back into its full resource name, using the resources
    // of the view being bound.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers catching by type must catch NullPointerException. For a missing title, the text ends
    // with a name such as "com.zenvalix:id/title".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
