/*
 * Holds typed views for one address_item layout, rooted in a ConstraintLayout. inflate builds the
 * tree and hands it to bind. bind finds the container and six TextViewB2b children by id in order,
 * throws on the first one absent, and passes the full set to the private constructor. Each field
 * is set once, and the root is reachable only through getRoot.
 */
package com.zenvalix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvalix.R;
import com.zenvalix.util.ui.textview.TextViewB2b;

public final class AddressItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout addressContainer;

  @NonNull
  public final TextViewB2b city;

  @NonNull
  public final TextViewB2b edit;

  @NonNull
  public final TextViewB2b name;

  @NonNull
  public final TextViewB2b phone;

  @NonNull
  public final TextViewB2b remove;

  @NonNull
  public final TextViewB2b street;

  /**
   * The argument order must match the call in bind; six parameters share the TextViewB2b type, so
   * a swap would compile without error.
   */
  private AddressItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout addressContainer, @NonNull TextViewB2b city, @NonNull TextViewB2b edit,
      @NonNull TextViewB2b name, @NonNull TextViewB2b phone, @NonNull TextViewB2b remove,
      @NonNull TextViewB2b street) {
    this.rootView = rootView;
    this.addressContainer = addressContainer;
    this.city = city;
    this.edit = edit;
    this.name = name;
    this.phone = phone;
    this.remove = remove;
    this.street = street;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the item is not attached and gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done explicitly below, so bind gets the item root and not the parent;
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.address_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressItemBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error message.
    int id;
    // Checks run addressContainer, city, edit, name, phone, remove, street. If name is the first
    // one missing, id holds R.id.name when the break leaves the block.
    missingId: {
      id = R.id.addressContainer;
      LinearLayout addressContainer = ViewBindings.findChildViewById(rootView, id);
      if (addressContainer == null) {
        break missingId;
      }

      id = R.id.city;
      TextViewB2b city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = R.id.edit;
      TextViewB2b edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.name;
      TextViewB2b name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.phone;
      TextViewB2b phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.remove;
      TextViewB2b remove = ViewBindings.findChildViewById(rootView, id);
      if (remove == null) {
        break missingId;
      }

      id = R.id.street;
      TextViewB2b street = ViewBindings.findChildViewById(rootView, id);
      if (street == null) {
        break missingId;
      }

      // The ConstraintLayout cast throws ClassCastException if the layout root is some other type.
      return new AddressItemBinding((ConstraintLayout) rootView, addressContainer, city, edit, name,
          phone, remove, street);
    }
    // Reports only the first missing id found, as a resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
