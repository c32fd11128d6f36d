/*
 * Binds the loyalty-programme join layout, R.layout.fragment_join_loyal_program, to typed fields
 * with a LinearLayout as root. inflate creates the tree and always passes it through bind. bind
 * resolves twenty child views in declaration order and stops at the first id it cannot find. Among
 * the children are three parallel groups, bronze, silver and gold, each made of an image plus
 * title and value text views, along with two lists and two buttons. A caller either gets every
 * reference set or a NullPointerException naming the first missing id.
 */
package com.zenvalix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvalix.R;
import com.zenvalix.util.ui.button.ButtonB2b;
import com.zenvalix.util.ui.textview.TextViewB2b;

/**
 * Every field is final and filled only by the private constructor, so after bind returns the
 * references cannot be swapped or cleared.
 */
public final class FragmentJoinLoyalProgramBinding implements ViewBinding {
  /**
   * The root is kept private and exposed through getRoot, typed as the LinearLayout it is cast to
   * in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView agreementRv;

  @NonNull
  public final ImageView bronze;

  /**
   * The tier titles and values are declared as plain TextView, not TextViewB2b. The view under
   * each id must therefore be a TextView or a subclass of it.
   */
  @NonNull
  public final TextView bronzeTitle;

  @NonNull
  public final TextView bronzeValue;

  /**
   * codeContainer groups the code title and description views, which are bound separately below,
   * so each can be reached without searching inside the container.
   */
  @NonNull
  public final LinearLayout codeContainer;

  @NonNull
  public final TextViewB2b codeDescription;

  @NonNull
  public final TextViewB2b codeTitle;

  @NonNull
  public final ImageView gold;

  @NonNull
  public final TextView goldTitle;

  @NonNull
  public final TextView goldValue;

  @NonNull
  public final TextViewB2b loyalJoinRt;

  @NonNull
  public final TextViewB2b loyalSectionTitle;

  @NonNull
  public final TextViewB2b loyalText;

  @NonNull
  public final TextViewB2b loyalTitle;

  /**
   * segmentsRv and agreementRv come without adapters. Their adapters and layout managers have to
   * be set by whoever uses the binding.
   */
  @NonNull
  public final RecyclerView segmentsRv;

  @NonNull
  public final ButtonB2b signIn;

  @NonNull
  public final ImageView silver;

  @NonNull
  public final TextView silverTitle;

  @NonNull
  public final TextView silverValue;

  @NonNull
  public final ButtonB2b skipButton;

  /**
   * Private, so bind is the only way in. It passes the views in the same order as the fields are
   * declared, and swapping two arguments of the same type would still compile.
   */
  private FragmentJoinLoyalProgramBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView agreementRv, @NonNull ImageView bronze, @NonNull TextView bronzeTitle,
      @NonNull TextView bronzeValue, @NonNull LinearLayout codeContainer,
      @NonNull TextViewB2b codeDescription, @NonNull TextViewB2b codeTitle, @NonNull ImageView gold,
      @NonNull TextView goldTitle, @NonNull TextView goldValue, @NonNull TextViewB2b loyalJoinRt,
      @NonNull TextViewB2b loyalSectionTitle, @NonNull TextViewB2b loyalText,
      @NonNull TextViewB2b loyalTitle, @NonNull RecyclerView segmentsRv,
      @NonNull ButtonB2b signIn, @NonNull ImageView silver, @NonNull TextView silverTitle,
      @NonNull TextView silverValue, @NonNull ButtonB2b skipButton) {
    this.rootView = rootView;
    this.agreementRv = agreementRv;
    this.bronze = bronze;
    this.bronzeTitle = bronzeTitle;
    this.bronzeValue = bronzeValue;
    this.codeContainer = codeContainer;
    this.codeDescription = codeDescription;
    this.codeTitle = codeTitle;
    this.gold = gold;
    this.goldTitle = goldTitle;
    this.goldValue = goldValue;
    this.loyalJoinRt = loyalJoinRt;
    this.loyalSectionTitle = loyalSectionTitle;
    this.loyalText = loyalText;
    this.loyalTitle = loyalTitle;
    this.segmentsRv = segmentsRv;
    this.signIn = signIn;
    this.silver = silver;
    this.silverTitle = silverTitle;
    this.silverValue = silverValue;
    this.skipButton = skipButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJoinLoyalProgramBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach. The returned root has no parent-derived layout params
    // until the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJoinLoyalProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false lets the inflater derive layout params from the
    // container without adding the view to it.
    View root = inflater.inflate(R.layout.fragment_join_loyal_program, parent, false);
    // With attachToParent true, parent must not be null, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    // Returning through bind means every newly inflated tree gets the same all-or-nothing id
    // check.
    return bind(root);
  }

  @NonNull
  public static FragmentJoinLoyalProgramBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A break from any check jumps past the return to the throw, with id still holding the failed
    // lookup. For example, if gold_title is missing, the first eight lookups succeed, id is
    // R.id.gold_title, and the error reports that name. Later views are never searched.
    missingId: {
      id = R.id.agreement_rv;
      // The element type of the generic lookup comes from this declaration. A view with the id but
      // of another class raises ClassCastException on assignment and never reaches the null check.
      RecyclerView agreementRv = ViewBindings.findChildViewById(rootView, id);
      if (agreementRv == null) {
        break missingId;
      }

      id = R.id.bronze;
      ImageView bronze = ViewBindings.findChildViewById(rootView, id);
      if (bronze == null) {
        break missingId;
      }

      id = R.id.bronze_title;
      TextView bronzeTitle = ViewBindings.findChildViewById(rootView, id);
      if (bronzeTitle == null) {
        break missingId;
      }

      id = R.id.bronze_value;
      TextView bronzeValue = ViewBindings.findChildViewById(rootView, id);
      if (bronzeValue == null) {
        break missingId;
      }

      id = R.id.code_container;
      LinearLayout codeContainer = ViewBindings.findChildViewById(rootView, id);
      if (codeContainer == null) {
        break missingId;
      }

      id = R.id.code_description;
      TextViewB2b codeDescription = ViewBindings.findChildViewById(rootView, id);
      if (codeDescription == null) {
        break missingId;
      }

      id = R.id.code_title;
      TextViewB2b codeTitle = ViewBindings.findChildViewById(rootView, id);
      if (codeTitle == null) {
        break missingId;
      }

      id = R.id.gold;
      ImageView gold = ViewBindings.findChildViewById(rootView, id);
      if (gold == null) {
        break missingId;
      }

      id = R.id.gold_title;
      TextView goldTitle = ViewBindings.findChildViewById(rootView, id);
      if (goldTitle == null) {
        break missingId;
      }

      id = R.id.gold_value;
      TextView goldValue = ViewBindings.findChildViewById(rootView, id);
      if (goldValue == null) {
        break missingId;
      }

      id = R.id.loyal_join_rt;
      TextViewB2b loyalJoinRt = ViewBindings.findChildViewById(rootView, id);
      if (loyalJoinRt == null) {
        break missingId;
      }

      id = R.id.loyal_section_title;
      TextViewB2b loyalSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (loyalSectionTitle == null) {
        break missingId;
      }

      id = R.id.loyal_text;
      TextViewB2b loyalText = ViewBindings.findChildViewById(rootView, id);
      if (loyalText == null) {
        break missingId;
      }

      id = R.id.loyal_title;
      TextViewB2b loyalTitle = ViewBindings.findChildViewById(rootView, id);
      if (loyalTitle == null) {
        break missingId;
      }

      id = R.id.segments_rv;
      RecyclerView segmentsRv = ViewBindings.findChildViewById(rootView, id);
      if (segmentsRv == null) {
        break missingId;
      }

      id = R.id.sign_in;
      ButtonB2b signIn = ViewBindings.findChildViewById(rootView, id);
      if (signIn == null) {
        break missingId;
      }

      id = R.id.silver;
      ImageView silver = ViewBindings.findChildViewById(rootView, id);
      if (silver == null) {
        break missingId;
      }

      id = R.id.silver_title;
      TextView silverTitle = ViewBindings.findChildViewById(rootView, id);
      if (silverTitle == null) {
        break missingId;
      }

      id = R.id.silver_value;
      TextView silverValue = ViewBindings.findChildViewById(rootView, id);
      if (silverValue == null) {
        break missingId;
      }

      id = R.id.skip_button;
      ButtonB2b skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      // The cast to LinearLayout assumes the layout's root element has that type. A different root
      // fails here, after all twenty children have been found.
      return new FragmentJoinLoyalProgramBinding((LinearLayout) rootView, agreementRv, bronze,
          bronzeTitle, bronzeValue, codeContainer, codeDescription, codeTitle, gold, goldTitle,
          goldValue, loyalJoinRt, loyalSectionTitle, loyalText, loyalTitle, segmentsRv, signIn,
          silver, silverTitle, silverValue, skipButton);
    }
    // getResourceName gives the package:type/name form of the failing id, which makes the message
    // readable without looking up the integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
