/*
 * Gives typed handles to the item_cookie_agreement views under a LinearLayout root. Both inflate
 * overloads end in bind, which finds title, desc and cb_agreement in turn. bind throws
 * NullPointerException naming the first one not found, so a returned binding always has all three.
 */
package com.zenvalix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvalix.R;
import com.zenvalix.util.ui.textview.TextViewB2b;

/** Binding for item_cookie_agreement. */
public final class ItemCookieAgreementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * title is a plain TextView while desc is a TextViewB2b, so the two are handled through
   * different types.
   */
  @NonNull
  public final TextView title;

  @NonNull
  public final TextViewB2b desc;

  /**
   * The ID cb_agreement maps to the camelCase field cbAgreement.
   */
  @NonNull
  public final CheckBox cbAgreement;

  private ItemCookieAgreementBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextViewB2b desc, @NonNull CheckBox cbAgreement) {
    this.rootView = rootView;
    this.title = title;
    this.desc = desc;
    this.cbAgreement = cbAgreement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCookieAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no attach and no parent-derived layout parameters for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCookieAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_cookie_agreement, parent, false);
    if (attachToParent) {
      // Only reached with attachToParent true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCookieAgreementBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.desc;
      TextViewB2b desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.cb_agreement;
      CheckBox cbAgreement = ViewBindings.findChildViewById(rootView, id);
      if (cbAgreement == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, even after all three
      // lookups succeed.
      return new ItemCookieAgreementBinding((LinearLayout) rootView, title, desc, cbAgreement);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
