/*
 * Collects the fourteen views of the not_member_item layout, whose root is a LinearLayout, into
 * one object with a non-null final field for each. inflate turns the layout into a view tree and
 * passes its root to bind. bind looks up each ID under that root in a fixed order and aborts with
 * an exception naming the first absent view. Like LoyalInfoFragmentBinding it has bronze, silver
 * and gold groups, but these use IDs such as bronze_name instead of bronze_title, so code written
 * against one binding's fields does not compile against the other.
 */
package com.zenvalix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvalix.R;
import com.zenvalix.util.ui.button.ButtonB2b;
import com.zenvalix.util.ui.textview.TextViewB2b;

public final class NotMemberItemBinding implements ViewBinding {
  /**
   * Unlike the other bindings here, whose roots are RelativeLayouts, this root is a LinearLayout,
   * and getRoot returns that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView bronze;

  @NonNull
  public final TextView bronzeName;

  @NonNull
  public final TextView bronzeValue;

  @NonNull
  public final ImageView gold;

  @NonNull
  public final TextView goldName;

  @NonNull
  public final TextView goldValue;

  /**
   * Found by ID like the text views; the binding attaches no click listener, so the owner must set
   * one for the button to act.
   */
  @NonNull
  public final ButtonB2b joinLoyal;

  @NonNull
  public final TextViewB2b loyalJoinRt;

  @NonNull
  public final ImageView silver;

  @NonNull
  public final TextView silverName;

  @NonNull
  public final TextView silverValue;

  @NonNull
  public final RelativeLayout titleContainer;

  @NonNull
  public final TextViewB2b tvMenuTitle;

  /**
   * Private, so every instance has passed the null checks in bind; the fifteen references are
   * stored as given.
   */
  private NotMemberItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrow,
      @NonNull ImageView bronze, @NonNull TextView bronzeName, @NonNull TextView bronzeValue,
      @NonNull ImageView gold, @NonNull TextView goldName, @NonNull TextView goldValue,
      @NonNull ButtonB2b joinLoyal, @NonNull TextViewB2b loyalJoinRt, @NonNull ImageView silver,
      @NonNull TextView silverName, @NonNull TextView silverValue,
      @NonNull RelativeLayout titleContainer, @NonNull TextViewB2b tvMenuTitle) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.bronze = bronze;
    this.bronzeName = bronzeName;
    this.bronzeValue = bronzeValue;
    this.gold = gold;
    this.goldName = goldName;
    this.goldValue = goldValue;
    this.joinLoyal = joinLoyal;
    this.loyalJoinRt = loyalJoinRt;
    this.silver = silver;
    this.silverName = silverName;
    this.silverValue = silverValue;
    this.titleContainer = titleContainer;
    this.tvMenuTitle = tvMenuTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout given to bind, the view to add to a container or return to a host.
    return rootView;
  }

  @NonNull
  public static NotMemberItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes from the XML are not applied;
    // prefer the three-argument form when a container is available.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotMemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout's own root as the result even when a parent is given, which
    // bind depends on.
    View root = inflater.inflate(R.layout.not_member_item, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotMemberItemBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it still names the view that was not
    // found.
    int id;
    // If only tv_menu_title is missing, all thirteen earlier lookups succeed and id is left at
    // R.id.tv_menu_title, the last ID checked.
    missingId: {
      id = R.id.arrow;
      // The search covers only the children of rootView and their descendants, never rootView
      // itself.
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.bronze;
      ImageView bronze = ViewBindings.findChildViewById(rootView, id);
      if (bronze == null) {
        break missingId;
      }

      id = R.id.bronze_name;
      TextView bronzeName = ViewBindings.findChildViewById(rootView, id);
      if (bronzeName == null) {
        break missingId;
      }

      id = R.id.bronze_value;
      TextView bronzeValue = ViewBindings.findChildViewById(rootView, id);
      if (bronzeValue == null) {
        break missingId;
      }

      id = R.id.gold;
      ImageView gold = ViewBindings.findChildViewById(rootView, id);
      if (gold == null) {
        break missingId;
      }

      id = R.id.gold_name;
      TextView goldName = ViewBindings.findChildViewById(rootView, id);
      if (goldName == null) {
        break missingId;
      }

      id = R.id.gold_value;
      TextView goldValue = ViewBindings.findChildViewById(rootView, id);
      if (goldValue == null) {
        break missingId;
      }

      id = R.id.join_loyal;
      // Declared as ButtonB2b, so the view with join_loyal must be that class or a subclass, or
      // the assignment throws ClassCastException.
      ButtonB2b joinLoyal = ViewBindings.findChildViewById(rootView, id);
      if (joinLoyal == null) {
        break missingId;
      }

      id = R.id.loyal_join_rt;
      TextViewB2b loyalJoinRt = ViewBindings.findChildViewById(rootView, id);
      if (loyalJoinRt == null) {
        break missingId;
      }

      id = R.id.silver;
      ImageView silver = ViewBindings.findChildViewById(rootView, id);
      if (silver == null) {
        break missingId;
      }

      id = R.id.silver_name;
      TextView silverName = ViewBindings.findChildViewById(rootView, id);
      if (silverName == null) {
        break missingId;
      }

      id = R.id.silver_value;
      TextView silverValue = ViewBindings.findChildViewById(rootView, id);
      if (silverValue == null) {
        break missingId;
      }

      id = R.id.title_container;
      RelativeLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.tv_menu_title;
      TextViewB2b tvMenuTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuTitle == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after all fourteen lookups pass and throws
      // ClassCastException for a root of any other type.
      return new NotMemberItemBinding((LinearLayout) rootView, arrow, bronze, bronzeName,
          bronzeValue, gold, goldName, goldValue, joinLoyal, loyalJoinRt, silver, silverName,
          silverValue, titleContainer, tvMenuTitle);
    }
    // Builds a message like "Missing required view with ID: com.zenvalix:id/arrow".
    String missingId = rootView.getResources().getResourceName(id);
    // Failing with an exception instead of returning null means no caller ever holds a binding
    // with a missing field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
