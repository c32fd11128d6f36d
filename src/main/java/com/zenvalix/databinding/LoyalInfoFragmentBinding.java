/*
 * Holds typed references to the views of the loyal_info_fragment layout so callers can reach them
 * without repeated lookups. An instance comes from inflate, which builds the view tree from the
 * layout and hands its root to bind, or from bind called directly on a tree inflated elsewhere.
 * bind finds all nineteen child views by ID and builds the object only when every one is present,
 * so each public field is non-null afterwards. The root must be a RelativeLayout, and no field
 * changes after construction.
 */
package com.zenvalix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvalix.R;
import com.zenvalix.util.ui.textview.TextViewB2b;

/**
 * Implementing ViewBinding lets code that handles bindings generically obtain the root through
 * getRoot without knowing the concrete layout.
 */
public final class LoyalInfoFragmentBinding implements ViewBinding {
  /**
   * Root of the bound tree, typed as RelativeLayout because bind casts to it; its children were
   * searched for the fields below, but the root itself is not one of them.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The bronze, gold and silver groups each hold an image and two text views; every ID is looked
   * up on its own, so any single missing view aborts the whole bind.
   */
  @NonNull
  public final ImageView bronze;

  @NonNull
  public final TextView bronzeTitle;

  @NonNull
  public final TextView bronzeValue;

  @NonNull
  public final LinearLayout codeContainer;

  @NonNull
  public final TextViewB2b codeDescription;

  @NonNull
  public final TextViewB2b codeTitle;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView gold;

  @NonNull
  public final TextView goldTitle;

  @NonNull
  public final TextView goldValue;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final TextViewB2b loyalJoinRt;

  @NonNull
  public final TextViewB2b loyalSectionTitle;

  @NonNull
  public final TextViewB2b loyalText;

  @NonNull
  public final TextViewB2b loyalTitle;

  /**
   * Only located here: no adapter or layout manager is set on it, so the owner must configure the
   * list before it can show items.
   */
  @NonNull
  public final RecyclerView segmentsRv;

  @NonNull
  public final ImageView silver;

  @NonNull
  public final TextView silverTitle;

  @NonNull
  public final TextView silverValue;

  /**
   * Private so that instances come only from bind, which has already checked every argument;
   * references are stored without further checks.
   */
  private LoyalInfoFragmentBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bronze,
      @NonNull TextView bronzeTitle, @NonNull TextView bronzeValue,
      @NonNull LinearLayout codeContainer, @NonNull TextViewB2b codeDescription,
      @NonNull TextViewB2b codeTitle, @NonNull LinearLayout content, @NonNull ImageView gold,
      @NonNull TextView goldTitle, @NonNull TextView goldValue, @NonNull ProgressBar loader,
      @NonNull TextViewB2b loyalJoinRt, @NonNull TextViewB2b loyalSectionTitle,
      @NonNull TextViewB2b loyalText, @NonNull TextViewB2b loyalTitle,
      @NonNull RecyclerView segmentsRv, @NonNull ImageView silver, @NonNull TextView silverTitle,
      @NonNull TextView silverValue) {
    this.rootView = rootView;
    this.bronze = bronze;
    this.bronzeTitle = bronzeTitle;
    this.bronzeValue = bronzeValue;
    this.codeContainer = codeContainer;
    this.codeDescription = codeDescription;
    this.codeTitle = codeTitle;
    this.content = content;
    this.gold = gold;
    this.goldTitle = goldTitle;
    this.goldValue = goldValue;
    this.loader = loader;
    this.loyalJoinRt = loyalJoinRt;
    this.loyalSectionTitle = loyalSectionTitle;
    this.loyalText = loyalText;
    this.loyalTitle = loyalTitle;
    this.segmentsRv = segmentsRv;
    this.silver = silver;
    this.silverTitle = silverTitle;
    this.silverValue = silverValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same view passed to bind, already narrowed to RelativeLayout so callers need no
    // cast.
    return rootView;
  }

  @NonNull
  public static LoyalInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater cannot resolve the root's layout_ attributes against a
    // container, so the root gets no layout params from the XML; use the three-argument form when
    // the parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoyalInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation: the parent only supplies layout params, and attaching
    // happens below, so bind always gets the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.loyal_info_fragment, parent, false);
    if (attachToParent) {
      // Passing attachToParent as true with a null parent fails here with a NullPointerException,
      // so that combination needs a real parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoyalInfoFragmentBinding bind(@NonNull View rootView) {
    // Always holds the ID of the lookup in progress, so after a break it names the first view that
    // was not found.
    int id;
    // Each lookup breaks out of this labeled block on null, and reaching the return means all
    // views exist; if gold is absent, the seven lookups before it succeed, id is left as
    // R.id.gold, and the code after the block reports it.
    missingId: {
      id = R.id.bronze;
      // findChildViewById searches only the descendants of rootView, so the root's own ID never
      // matches; a view of the wrong class surfaces as a ClassCastException, not as a missing-ID
      // error.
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

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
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

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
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

      // The cast runs only after every lookup succeeds, so a root that is not a RelativeLayout
      // throws ClassCastException even when all children exist.
      return new LoyalInfoFragmentBinding((RelativeLayout) rootView, bronze, bronzeTitle,
          bronzeValue, codeContainer, codeDescription, codeTitle, content, gold, goldTitle,
          goldValue, loader, loyalJoinRt, loyalSectionTitle, loyalText, loyalTitle, segmentsRv,
          silver, silverTitle, silverValue);
    }
    // getResourceName yields a "package:id/name" string, e.g. com.zenvalix:id/segments_rv, so the
    // message points at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends in an exception rather than a null result, so callers of bind and
    // inflate never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
