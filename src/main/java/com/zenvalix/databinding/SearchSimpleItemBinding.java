/*
 * Wraps the simple search item layout, which binds no child views, so only the ConstraintLayout
 * root is held. inflate creates the layout, and bind checks the view and casts it.
 */
package com.zenvalix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenvalix.R;

public final class SearchSimpleItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private SearchSimpleItemBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchSimpleItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, which leaves the root's layout params unresolved and the view
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchSimpleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_simple_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchSimpleItemBinding bind(@NonNull View rootView) {
    // This is the sole check, as there are no children to look up; a view that is not a
    // ConstraintLayout then fails the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SearchSimpleItemBinding((ConstraintLayout) rootView);
  }
}
