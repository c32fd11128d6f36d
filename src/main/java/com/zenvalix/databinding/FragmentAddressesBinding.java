/*
 * Binds the addresses screen layout to five typed child views: two buttons, a RecyclerView, a
 * LinearLayout and a progress bar. inflate builds the tree from R.layout.fragment_addresses, and
 * bind finds each view by ID before the private constructor stores them. bind throws instead when
 * any view is missing.
 */
package com.zenvalix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvalix.R;
import com.zenvalix.util.ui.button.ButtonB2b;

public final class FragmentAddressesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ButtonB2b addNew;

  /**
   * Bound as a plain RecyclerView; no adapter or layout manager is set here.
   */
  @NonNull
  public final RecyclerView addressesRV;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ButtonB2b save;

  private FragmentAddressesBinding(@NonNull RelativeLayout rootView, @NonNull ButtonB2b addNew,
      @NonNull RecyclerView addressesRV, @NonNull LinearLayout container,
      @NonNull ProgressBar progress, @NonNull ButtonB2b save) {
    this.rootView = rootView;
    this.addNew = addNew;
    this.addressesRV = addressesRV;
    this.container = container;
    this.progress = progress;
    this.save = save;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddressesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddressesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives layout params from the parent yet returns this
    // layout's root, which bind needs; addView below does any attaching.
    View root = inflater.inflate(R.layout.fragment_addresses, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddressesBinding bind(@NonNull View rootView) {
    int id;
    // The first missing view breaks out with id set to its ID; for example, if container is
    // absent, progress and save are never looked up.
    missingId: {
      id = R.id.addNew;
      ButtonB2b addNew = ViewBindings.findChildViewById(rootView, id);
      if (addNew == null) {
        break missingId;
      }

      id = R.id.addressesRV;
      RecyclerView addressesRV = ViewBindings.findChildViewById(rootView, id);
      if (addressesRV == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.save;
      ButtonB2b save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a RelativeLayout.
      return new FragmentAddressesBinding((RelativeLayout) rootView, addNew, addressesRV, container,
          progress, save);
    }
    // getResourceName gives package:type/entry, so a missing save gives a message ending in
    // id/save.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
