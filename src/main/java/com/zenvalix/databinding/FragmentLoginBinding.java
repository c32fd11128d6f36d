/*
 * Binds the login layout, R.layout.fragment_login, whose root is a RelativeLayout. Its nine child
 * views include email and password fields with floating hints, a login button, a forgot-password
 * text, two LinearLayouts used as sign-in options and a nested FrameLayout container. inflate
 * hands the new tree to bind, which looks each id up in turn. bind returns a binding only when
 * every view is present and otherwise throws NullPointerException naming the first missing id.
 */
package com.zenvalix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvalix.R;
import com.zenvalix.util.ui.button.ButtonB2b;
import com.zenvalix.util.ui.editText.EditTextFloatingHintB2b;
import com.zenvalix.util.ui.textview.TextViewB2b;

/**
 * All references are final and set once in the constructor, so a binding always describes one
 * fixed view tree.
 */
public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btnFacebookB2b;

  @NonNull
  public final TextViewB2b btnFacebookB2bClaim;

  /**
   * Two of the sign-in options are LinearLayouts, not buttons. Click listeners and state changes
   * go on the layout itself.
   */
  @NonNull
  public final LinearLayout btnGoogle;

  @NonNull
  public final ButtonB2b btnLogin;

  /**
   * fragmentContainer is a FrameLayout inside this layout, which gives the screen a place of its
   * own in which to host further content.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final EditTextFloatingHintB2b signInEmail;

  @NonNull
  public final EditTextFloatingHintB2b signInPassword;

  @NonNull
  public final TextViewB2b text;

  @NonNull
  public final TextViewB2b tvForgotPassword;

  /**
   * Reachable only from bind, so each argument has already been checked for null.
   */
  private FragmentLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnFacebookB2b, @NonNull TextViewB2b btnFacebookB2bClaim,
      @NonNull LinearLayout btnGoogle, @NonNull ButtonB2b btnLogin,
      @NonNull FrameLayout fragmentContainer, @NonNull EditTextFloatingHintB2b signInEmail,
      @NonNull EditTextFloatingHintB2b signInPassword, @NonNull TextViewB2b text,
      @NonNull TextViewB2b tvForgotPassword) {
    this.rootView = rootView;
    this.btnFacebookB2b = btnFacebookB2b;
    this.btnFacebookB2bClaim = btnFacebookB2bClaim;
    this.btnGoogle = btnGoogle;
    this.btnLogin = btnLogin;
    this.fragmentContainer = fragmentContainer;
    this.signInEmail = signInEmail;
    this.signInPassword = signInPassword;
    this.text = text;
    this.tvForgotPassword = tvForgotPassword;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand that inflates without a parent. The caller must attach the returned root and
    // supply its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout params. Attaching happens below so that it depends
    // solely on attachToParent.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block to the throw, leaving id at the failing value. If
    // sign_in_password is missing, six lookups pass and the error names that id.
    missingId: {
      id = R.id.btn_facebook_b2b;
      LinearLayout btnFacebookB2b = ViewBindings.findChildViewById(rootView, id);
      if (btnFacebookB2b == null) {
        break missingId;
      }

      id = R.id.btn_facebook_b2b_claim;
      TextViewB2b btnFacebookB2bClaim = ViewBindings.findChildViewById(rootView, id);
      if (btnFacebookB2bClaim == null) {
        break missingId;
      }

      id = R.id.btn_google;
      LinearLayout btnGoogle = ViewBindings.findChildViewById(rootView, id);
      if (btnGoogle == null) {
        break missingId;
      }

      id = R.id.btn_login;
      ButtonB2b btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.sign_in_email;
      EditTextFloatingHintB2b signInEmail = ViewBindings.findChildViewById(rootView, id);
      if (signInEmail == null) {
        break missingId;
      }

      id = R.id.sign_in_password;
      EditTextFloatingHintB2b signInPassword = ViewBindings.findChildViewById(rootView, id);
      if (signInPassword == null) {
        break missingId;
      }

      id = R.id.text;
      TextViewB2b text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.tv_forgot_password;
      TextViewB2b tvForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotPassword == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException even after all
      // nine children were found.
      return new FragmentLoginBinding((RelativeLayout) rootView, btnFacebookB2b,
          btnFacebookB2bClaim, btnGoogle, btnLogin, fragmentContainer, signInEmail,
          signInPassword, text, tvForgotPassword);
    }
    // getResourceName renders the id as package:type/name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
