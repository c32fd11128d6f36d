/*
 * Binds the eight named child views of the loyal_member_item layout, under a RelativeLayout root,
 * to typed final fields. inflate builds the tree and passes its root to bind, and bind can also be
 * called on a tree built elsewhere. bind throws at the first missing ID, so an existing instance
 * always has every field set.
 */
package com.zenvalix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvalix.R;
import com.zenvalix.util.ui.textview.TextViewB2b;

public final class LoyalMemberItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextViewB2b activePoints;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextViewB2b infoRt;

  @NonNull
  public final ImageView levelIcon;

  @NonNull
  public final TextViewB2b segmentName;

  /**
   * A nested RelativeLayout found by ID below the root; it is a separate view from rootView even
   * though both have the same type.
   */
  @NonNull
  public final RelativeLayout subitem;

  @NonNull
  public final TextViewB2b tvMenuTitle;

  /**
   * Private, so only bind creates instances, after it has confirmed that all eight views exist.
   */
  private LoyalMemberItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextViewB2b activePoints, @NonNull ImageView arrow, @NonNull LinearLayout container,
      @NonNull TextViewB2b infoRt, @NonNull ImageView levelIcon, @NonNull TextViewB2b segmentName,
      @NonNull RelativeLayout subitem, @NonNull TextViewB2b tvMenuTitle) {
    this.rootView = rootView;
    this.activePoints = activePoints;
    this.arrow = arrow;
    this.container = container;
    this.infoRt = infoRt;
    this.levelIcon = levelIcon;
    this.segmentName = segmentName;
    this.subitem = subitem;
    this.tvMenuTitle = tvMenuTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoyalMemberItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoyalMemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching is left to addView so that bind
    // receives the item's own root.
    View root = inflater.inflate(R.layout.loyal_member_item, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoyalMemberItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and the first null breaks out with id naming that view; a
    // missing level_icon, for example, leaves id at R.id.level_icon after four successful lookups.
    missingId: {
      id = R.id.active_points;
      TextViewB2b activePoints = ViewBindings.findChildViewById(rootView, id);
      if (activePoints == null) {
        break missingId;
      }

      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.info_rt;
      TextViewB2b infoRt = ViewBindings.findChildViewById(rootView, id);
      if (infoRt == null) {
        break missingId;
      }

      id = R.id.level_icon;
      ImageView levelIcon = ViewBindings.findChildViewById(rootView, id);
      if (levelIcon == null) {
        break missingId;
      }

      id = R.id.segment_name;
      TextViewB2b segmentName = ViewBindings.findChildViewById(rootView, id);
      if (segmentName == null) {
        break missingId;
      }

      id = R.id.subitem;
      RelativeLayout subitem = ViewBindings.findChildViewById(rootView, id);
      if (subitem == null) {
        break missingId;
      }

      id = R.id.tv_menu_title;
      TextViewB2b tvMenuTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuTitle == null) {
        break missingId;
      }

      // The cast to RelativeLayout is reached only when every child was found, and it throws
      // ClassCastException for any other root type.
      return new LoyalMemberItemBinding((RelativeLayout) rootView, activePoints, arrow, container,
          infoRt, levelIcon, segmentName, subitem, tvMenuTitle);
    }
    // The name lookup runs only on failure, so a successful bind does no resource-name work.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
