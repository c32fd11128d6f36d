/*
 * Inflates or binds the fragment_my_points layout and keeps typed references to its descendant
 * views, so callers can reach them without repeated findViewById calls. Both inflate overloads end
 * in bind. bind resolves every required view by id and either returns a fully populated instance
 * or throws on the first view that is absent. The RelativeLayout root is held privately and
 * returned by getRoot, and the children are exposed as public final fields that are fixed once
 * construction ends.
 */
package com.zenvalix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.zenvalix.util.ui.textview.TextViewB2b;

/**
 * Instances come only from bind through the private constructor, so every field is non-null and
 * fixed for the binding's lifetime.
 */
public final class FragmentMyPointsBinding implements ViewBinding {
  /**
   * This is the very view passed to bind, cast to RelativeLayout, and not a looked-up child.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound from R.id.active_points, which is a different id from R.id.activePoints used for
   * activePoints1.
   */
  @NonNull
  public final TextViewB2b activePoints;

  /**
   * Both ids, active_points and activePoints, map to the name activePoints, so this ButtonB2b
   * bound from R.id.activePoints carries the 1 suffix to keep the field names distinct.
   */
  @NonNull
  public final ButtonB2b activePoints1;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextViewB2b currentValue;

  @NonNull
  public final TextViewB2b discountTv;

  @NonNull
  public final LinearLayout expirationContainer;

  @NonNull
  public final TextViewB2b expirationDate;

  @NonNull
  public final ButtonB2b inactivePoints;

  @NonNull
  public final TextViewB2b infoRt;

  @NonNull
  public final ImageView levelIcon;

  /**
   * One of two ProgressBars in this binding: this one comes from R.id.loading_view and progressBar
   * comes from R.id.progress_bar, so pick by field and not by type.
   */
  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final TextViewB2b nearlyExpiredPoints;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Only the reference is held here; this binding sets neither an adapter nor a layout manager on
   * the list.
   */
  @NonNull
  public final RecyclerView rvPointsHistory;

  @NonNull
  public final TextViewB2b segmentInfoLabel;

  @NonNull
  public final TextViewB2b segmentName;

  @NonNull
  public final TextViewB2b toVerifyPoints;

  @NonNull
  public final LinearLayout warningContainer;

  @NonNull
  public final TextViewB2b warningRT;

  /**
   * Arguments arrive in the same order bind looks them up and are stored unchanged; because the
   * constructor is private, the non-null guarantee rests entirely on bind's checks.
   */
  private FragmentMyPointsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextViewB2b activePoints, @NonNull ButtonB2b activePoints1,
      @NonNull LinearLayout container, @NonNull TextViewB2b currentValue,
      @NonNull TextViewB2b discountTv, @NonNull LinearLayout expirationContainer,
      @NonNull TextViewB2b expirationDate, @NonNull ButtonB2b inactivePoints,
      @NonNull TextViewB2b infoRt, @NonNull ImageView levelIcon, @NonNull ProgressBar loadingView,
      @NonNull TextViewB2b nearlyExpiredPoints, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvPointsHistory, @NonNull TextViewB2b segmentInfoLabel,
      @NonNull TextViewB2b segmentName, @NonNull TextViewB2b toVerifyPoints,
      @NonNull LinearLayout warningContainer, @NonNull TextViewB2b warningRT) {
    this.rootView = rootView;
    this.activePoints = activePoints;
    this.activePoints1 = activePoints1;
    this.container = container;
    this.currentValue = currentValue;
    this.discountTv = discountTv;
    this.expirationContainer = expirationContainer;
    this.expirationDate = expirationDate;
    this.inactivePoints = inactivePoints;
    this.infoRt = infoRt;
    this.levelIcon = levelIcon;
    this.loadingView = loadingView;
    this.nearlyExpiredPoints = nearlyExpiredPoints;
    this.progressBar = progressBar;
    this.rvPointsHistory = rvPointsHistory;
    this.segmentInfoLabel = segmentInfoLabel;
    this.segmentName = segmentName;
    this.toVerifyPoints = toVerifyPoints;
    this.warningContainer = warningContainer;
    this.warningRT = warningRT;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout that bind received.
    return rootView;
  }

  @NonNull
  public static FragmentMyPointsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyPointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout root rather than the parent, while a
    // non-null parent still supplies the root's layout params; attaching is then done by hand, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_my_points, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any already-inflated fragment_my_points hierarchy; rootView must be a RelativeLayout
   * or the final cast throws ClassCastException.
   */
  @NonNull
  public static FragmentMyPointsBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // A failed lookup breaks out of this labelled block, skipping the return and leaving id set to
    // the id that failed, which the code after the block turns into the message.
    missingId: {
      id = R.id.active_points;
      // findChildViewById searches the descendants of rootView, so a view whose id matches only
      // rootView itself is not found here.
      TextViewB2b activePoints = ViewBindings.findChildViewById(rootView, id);
      if (activePoints == null) {
        break missingId;
      }

      id = R.id.activePoints;
      ButtonB2b activePoints1 = ViewBindings.findChildViewById(rootView, id);
      if (activePoints1 == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.current_value;
      TextViewB2b currentValue = ViewBindings.findChildViewById(rootView, id);
      if (currentValue == null) {
        break missingId;
      }

      id = R.id.discount_tv;
      TextViewB2b discountTv = ViewBindings.findChildViewById(rootView, id);
      if (discountTv == null) {
        break missingId;
      }

      id = R.id.expiration_container;
      LinearLayout expirationContainer = ViewBindings.findChildViewById(rootView, id);
      if (expirationContainer == null) {
        break missingId;
      }

      id = R.id.expiration_date;
      TextViewB2b expirationDate = ViewBindings.findChildViewById(rootView, id);
      if (expirationDate == null) {
        break missingId;
      }

      id = R.id.inactivePoints;
      ButtonB2b inactivePoints = ViewBindings.findChildViewById(rootView, id);
      if (inactivePoints == null) {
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

      id = R.id.loading_view;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.nearly_expired_points;
      TextViewB2b nearlyExpiredPoints = ViewBindings.findChildViewById(rootView, id);
      if (nearlyExpiredPoints == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rv_points_history;
      RecyclerView rvPointsHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvPointsHistory == null) {
        break missingId;
      }

      id = R.id.segment_info_label;
      TextViewB2b segmentInfoLabel = ViewBindings.findChildViewById(rootView, id);
      if (segmentInfoLabel == null) {
        break missingId;
      }

      id = R.id.segment_name;
      TextViewB2b segmentName = ViewBindings.findChildViewById(rootView, id);
      if (segmentName == null) {
        break missingId;
      }

      id = R.id.to_verify_points;
      TextViewB2b toVerifyPoints = ViewBindings.findChildViewById(rootView, id);
      if (toVerifyPoints == null) {
        break missingId;
      }

      id = R.id.warning_container;
      LinearLayout warningContainer = ViewBindings.findChildViewById(rootView, id);
      if (warningContainer == null) {
        break missingId;
      }

      id = R.id.warningRT;
      TextViewB2b warningRT = ViewBindings.findChildViewById(rootView, id);
      if (warningRT == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; nothing is built from a partial set of views.
      return new FragmentMyPointsBinding((RelativeLayout) rootView, activePoints, activePoints1,
          container, currentValue, discountTv, expirationContainer, expirationDate, inactivePoints,
          infoRt, levelIcon, loadingView, nearlyExpiredPoints, progressBar, rvPointsHistory,
          segmentInfoLabel, segmentName, toVerifyPoints, warningContainer, warningRT);
    }
    // Example: if level_icon is absent, every earlier lookup has passed and id still holds
    // R.id.level_icon, so the message ends with its full name in package:id/level_icon form and
    // the later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers need no try/catch and a broken layout fails at
    // bind time instead of at first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
