/*
 * Binds a searched-category row: a LinearLayout root and a TextViewB2b holding the category name.
 * The root is exposed both through getRoot and as searchedCategoryRootView. inflate builds the
 * layout and passes it to bind, which casts the root and looks up the single child by ID.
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
import com.zenvalix.util.ui.textview.TextViewB2b;

public final class SearchItemCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind assigns it from the cast root, not from a lookup.
   */
  @NonNull
  public final LinearLayout searchedCategoryRootView;

  @NonNull
  public final TextViewB2b tvCategoryName;

  private SearchItemCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout searchedCategoryRootView, @NonNull TextViewB2b tvCategoryName) {
    this.rootView = rootView;
    this.searchedCategoryRootView = searchedCategoryRootView;
    this.tvCategoryName = tvCategoryName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchItemCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchItemCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_item_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchItemCategoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any id is set, so a root of the wrong type throws ClassCastException
      // rather than reaching the missing-ID path.
      LinearLayout searchedCategoryRootView = (LinearLayout) rootView;

      id = R.id.tv_category_name;
      TextViewB2b tvCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryName == null) {
        break missingId;
      }

      return new SearchItemCategoryBinding((LinearLayout) rootView, searchedCategoryRootView,
          tvCategoryName);
    }
    // tv_category_name is the only lookup in the block, so this message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
