/*
 * Holds typed handles to the fragment_cookies views under a LinearLayout root. inflate builds the
 * tree and hands it to bind, which looks up title, desc and save in that order. bind throws
 * NullPointerException naming the first of them that is absent.
 */
package com.zenvalix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvalix.R;
import com.zenvalix.util.ui.button.ButtonB2b;
import com.zenvalix.util.ui.textview.TextViewB2b;

/** Binding for fragment_cookies. */
public final class FragmentCookiesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewB2b title;

  @NonNull
  public final TextViewB2b desc;

  /**
   * save is a ButtonB2b; no click listener is set here.
   */
  @NonNull
  public final ButtonB2b save;

  private FragmentCookiesBinding(@NonNull LinearLayout rootView, @NonNull TextViewB2b title, @NonNull TextViewB2b desc, @NonNull ButtonB2b save) {
    this.rootView = rootView;
    this.title = title;
    this.desc = desc;
    this.save = save;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCookiesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCookiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then attaches through addView when asked; that path needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_cookies, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCookiesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title;
      // The returned type is taken from this variable, so a view under this ID that is not a
      // TextViewB2b throws ClassCastException here.
      TextViewB2b title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.desc;
      TextViewB2b desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.save;
      ButtonB2b save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      // Needs the layout root to be a LinearLayout, or the cast throws.
      return new FragmentCookiesBinding((LinearLayout) rootView, title, desc, save);
    }
    // id still holds the ID whose lookup broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
