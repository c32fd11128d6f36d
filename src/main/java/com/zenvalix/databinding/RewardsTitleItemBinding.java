/*
 * Exposes the rewards title row's LinearLayout root plus four text views: one TextViewB2b title
 * and three plain TextViews. inflate creates the layout and passes it to bind. bind looks up each
 * child by ID and throws a NullPointerException naming the first one that is missing.
 */
package com.zenvalix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvalix.R;
import com.zenvalix.util.ui.textview.TextViewB2b;

public final class RewardsTitleItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewB2b title;

  @NonNull
  public final TextView titleOne;

  @NonNull
  public final TextView titleThree;

  @NonNull
  public final TextView titleTwo;

  private RewardsTitleItemBinding(@NonNull LinearLayout rootView, @NonNull TextViewB2b title,
      @NonNull TextView titleOne, @NonNull TextView titleThree, @NonNull TextView titleTwo) {
    this.rootView = rootView;
    this.title = title;
    this.titleOne = titleOne;
    this.titleThree = titleThree;
    this.titleTwo = titleTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardsTitleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RewardsTitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.rewards_title_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardsTitleItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives all four null checks one exit, and at that point id names the lookup
    // that failed.
    missingId: {
      id = R.id.title;
      TextViewB2b title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_one;
      // Assigning to TextView accepts a TextView or any subclass with this ID, unlike title, which
      // must be a TextViewB2b.
      TextView titleOne = ViewBindings.findChildViewById(rootView, id);
      if (titleOne == null) {
        break missingId;
      }

      id = R.id.title_three;
      TextView titleThree = ViewBindings.findChildViewById(rootView, id);
      if (titleThree == null) {
        break missingId;
      }

      id = R.id.title_two;
      TextView titleTwo = ViewBindings.findChildViewById(rootView, id);
      if (titleTwo == null) {
        break missingId;
      }

      // The constructor takes title, titleOne, titleThree, titleTwo, matching the alphabetical
      // lookup order of the IDs rather than the numeric one.
      return new RewardsTitleItemBinding((LinearLayout) rootView, title, titleOne, titleThree,
          titleTwo);
    }
    // For example, a missing title_three stops after title and title_one are found, and the
    // message reports title_three's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
