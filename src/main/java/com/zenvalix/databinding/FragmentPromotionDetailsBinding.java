/*
 * Inflates or wraps the fragment_promotion_details layout and keeps typed references to its
 * RelativeLayout root and fifteen child views. Both inflate overloads end in bind. Bind finds each
 * child by ID under the given root and throws a NullPointerException naming the first ID it cannot
 * find. Callers display getRoot and fill the public final fields. Those fields are set once in the
 * private constructor and never reassigned.
 */
package com.zenvalix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvalix.R;
import com.zenvalix.util.ui.button.ButtonB2b;
import com.zenvalix.util.ui.textview.TextViewB2b;

public final class FragmentPromotionDetailsBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and returned by getRoot. Bind casts the view it receives to
   * RelativeLayout, so only a layout whose root is that class can produce this binding.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View center;

  @NonNull
  public final ScrollView content;

  @NonNull
  public final LinearLayout couponContainer;

  @NonNull
  public final TextViewB2b couponText;

  @NonNull
  public final TextViewB2b couponTitle;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final ImageView piggy;

  @NonNull
  public final View renee;

  @NonNull
  public final LinearLayout segmentContainer;

  @NonNull
  public final TextViewB2b segmentName;

  @NonNull
  public final ButtonB2b showButton;

  @NonNull
  public final TextViewB2b text;

  @NonNull
  public final TextViewB2b title;

  /**
   * Private, so an instance exists only through bind, after every lookup has succeeded. Each
   * argument is stored as given, with no further checks.
   */
  private FragmentPromotionDetailsBinding(@NonNull RelativeLayout rootView, @NonNull View center,
      @NonNull ScrollView content, @NonNull LinearLayout couponContainer,
      @NonNull TextViewB2b couponText, @NonNull TextViewB2b couponTitle, @NonNull TextView desc,
      @NonNull ImageView image, @NonNull ProgressBar loadingView, @NonNull ImageView piggy,
      @NonNull View renee, @NonNull LinearLayout segmentContainer,
      @NonNull TextViewB2b segmentName, @NonNull ButtonB2b showButton, @NonNull TextViewB2b text,
      @NonNull TextViewB2b title) {
    this.rootView = rootView;
    this.center = center;
    this.content = content;
    this.couponContainer = couponContainer;
    this.couponText = couponText;
    this.couponTitle = couponTitle;
    this.desc = desc;
    this.image = image;
    this.loadingView = loadingView;
    this.piggy = piggy;
    this.renee = renee;
    this.segmentContainer = segmentContainer;
    this.segmentName = segmentName;
    this.showButton = showButton;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPromotionDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add getRoot to a view
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPromotionDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true, so inflate returns this layout's own root
    // rather than the parent, and bind needs that root. The parent, when given, still supplies
    // layout parameters. Attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_promotion_details, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true while parent is null, because the null parent is
      // dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPromotionDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in a fixed order, and id is set before each one. The first missing view breaks
    // out of the labeled block with id still holding its ID. For example, if center and content
    // exist but coupon_container does not, the error names coupon_container, even when later views
    // are also absent.
    missingId: {
      id = R.id.center;
      View center = ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
        break missingId;
      }

      id = R.id.content;
      // findChildViewById searches the root's descendants and returns a generic View subtype. The
      // assignment casts it, so a view with this ID but a class other than ScrollView throws
      // ClassCastException instead of taking the missing-ID path.
      ScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.coupon_container;
      LinearLayout couponContainer = ViewBindings.findChildViewById(rootView, id);
      if (couponContainer == null) {
        break missingId;
      }

      id = R.id.coupon_text;
      TextViewB2b couponText = ViewBindings.findChildViewById(rootView, id);
      if (couponText == null) {
        break missingId;
      }

      id = R.id.coupon_Title;
      TextViewB2b couponTitle = ViewBindings.findChildViewById(rootView, id);
      if (couponTitle == null) {
        break missingId;
      }

      id = R.id.desc;
      // Declared as a plain TextView while its neighbours are TextViewB2b. The view under desc
      // must be a TextView or a subclass of it, or the assignment fails.
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.loading_view;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.piggy;
      ImageView piggy = ViewBindings.findChildViewById(rootView, id);
      if (piggy == null) {
        break missingId;
      }

      id = R.id.renee;
      View renee = ViewBindings.findChildViewById(rootView, id);
      if (renee == null) {
        break missingId;
      }

      id = R.id.segment_container;
      LinearLayout segmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (segmentContainer == null) {
        break missingId;
      }

      id = R.id.segment_name;
      TextViewB2b segmentName = ViewBindings.findChildViewById(rootView, id);
      if (segmentName == null) {
        break missingId;
      }

      id = R.id.show_button;
      ButtonB2b showButton = ViewBindings.findChildViewById(rootView, id);
      if (showButton == null) {
        break missingId;
      }

      id = R.id.text;
      TextViewB2b text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewB2b title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only after all fifteen lookups succeed. A missing ID is
      // therefore reported before a wrong root type would raise ClassCastException.
      return new FragmentPromotionDetailsBinding((RelativeLayout) rootView, center, content,
          couponContainer, couponText, couponTitle, desc, image, loadingView, piggy, renee,
          segmentContainer, segmentName, showButton, text, title);
    }
    // Reached only through a break. getResourceName turns the numeric ID left in id into its
    // resource name, so the message identifies which layout entry is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
