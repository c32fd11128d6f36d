/*
 * Binds the address form layout to ten typed child views: eight floating-hint edit texts, a
 * progress bar and a save button. inflate builds the tree from R.layout.fragment_address_form and
 * bind finds each view by ID. Only after every lookup succeeds does the private constructor store
 * the views with the root. A missing view makes bind throw, so no binding with a null field is
 * ever returned.
 */
package com.zenvalix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvalix.R;
import com.zenvalix.util.ui.button.ButtonB2b;
import com.zenvalix.util.ui.editText.EditTextFloatingHintB2b;

public final class FragmentAddressFormBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditTextFloatingHintB2b city;

  @NonNull
  public final EditTextFloatingHintB2b firstName;

  @NonNull
  public final EditTextFloatingHintB2b lastName;

  @NonNull
  public final EditTextFloatingHintB2b localNo;

  @NonNull
  public final EditTextFloatingHintB2b phone;

  @NonNull
  public final EditTextFloatingHintB2b postalCode;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ButtonB2b save;

  @NonNull
  public final EditTextFloatingHintB2b street;

  @NonNull
  public final EditTextFloatingHintB2b streetNo;

  /**
   * Parameter order matches the lookup order in bind; all eight edit texts share one type, so
   * swapping two arguments here would still compile.
   */
  private FragmentAddressFormBinding(@NonNull RelativeLayout rootView,
      @NonNull EditTextFloatingHintB2b city, @NonNull EditTextFloatingHintB2b firstName,
      @NonNull EditTextFloatingHintB2b lastName, @NonNull EditTextFloatingHintB2b localNo,
      @NonNull EditTextFloatingHintB2b phone, @NonNull EditTextFloatingHintB2b postalCode,
      @NonNull ProgressBar progress, @NonNull ButtonB2b save, @NonNull EditTextFloatingHintB2b street,
      @NonNull EditTextFloatingHintB2b streetNo) {
    this.rootView = rootView;
    this.city = city;
    this.firstName = firstName;
    this.lastName = lastName;
    this.localNo = localNo;
    this.phone = phone;
    this.postalCode = postalCode;
    this.progress = progress;
    this.save = save;
    this.street = street;
    this.streetNo = streetNo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddressFormBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build the root's layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddressFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps the returned view as the form's root rather than the parent, so bind always
    // receives the layout's own top view; attaching, if asked, follows through addView.
    View root = inflater.inflate(R.layout.fragment_address_form, parent, false);
    // Requires parent to be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddressFormBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first null with id holding that ID; with city
    // missing, none of the other nine are tried.
    missingId: {
      id = R.id.city;
      EditTextFloatingHintB2b city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = R.id.firstName;
      EditTextFloatingHintB2b firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.lastName;
      EditTextFloatingHintB2b lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      id = R.id.localNo;
      EditTextFloatingHintB2b localNo = ViewBindings.findChildViewById(rootView, id);
      if (localNo == null) {
        break missingId;
      }

      id = R.id.phone;
      EditTextFloatingHintB2b phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.postalCode;
      EditTextFloatingHintB2b postalCode = ViewBindings.findChildViewById(rootView, id);
      if (postalCode == null) {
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

      id = R.id.street;
      EditTextFloatingHintB2b street = ViewBindings.findChildViewById(rootView, id);
      if (street == null) {
        break missingId;
      }

      id = R.id.streetNo;
      EditTextFloatingHintB2b streetNo = ViewBindings.findChildViewById(rootView, id);
      if (streetNo == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new FragmentAddressFormBinding((RelativeLayout) rootView, city, firstName, lastName,
          localNo, phone, postalCode, progress, save, street, streetNo);
    }
    // Turns the failed ID into its package:type/entry name, for example one ending in
    // id/postalCode, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
