/*
 * Inflates or wraps the fragment_unification layout and keeps typed references to its
 * RelativeLayout root and eight child views. Both inflate overloads go through bind. Bind finds
 * each child by ID beneath the root and throws a NullPointerException naming the first ID that is
 * absent. The public final fields are set once in the private constructor, and callers read them
 * to fill the screen shown through getRoot.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvalix.R;
import com.zenvalix.util.ui.button.ButtonB2b;

public final class FragmentUnificationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView description2;

  @NonNull
  public final ButtonB2b findOutMore;

  @NonNull
  public final LinearLayout joinNewsletterContainer;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final ImageView newsletterDesc;

  @NonNull
  public final TextView titleNewsletter;

  /**
   * Private, so instances come only from bind after all eight lookups succeed.
   */
  private FragmentUnificationBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView closeButton, @NonNull TextView description,
      @NonNull TextView description2, @NonNull ButtonB2b findOutMore,
      @NonNull LinearLayout joinNewsletterContainer, @NonNull ProgressBar loader,
      @NonNull ImageView newsletterDesc, @NonNull TextView titleNewsletter) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.description = description;
    this.description2 = description2;
    this.findOutMore = findOutMore;
    this.joinNewsletterContainer = joinNewsletterContainer;
    this.loader = loader;
    this.newsletterDesc = newsletterDesc;
    this.titleNewsletter = titleNewsletter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUnificationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the caller must place getRoot in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUnificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the result is this layout's own root. The optional
    // parent only shapes layout parameters. Attaching happens below and throws if attachToParent
    // is true with a null parent.
    View root = inflater.inflate(R.layout.fragment_unification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUnificationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id first, so a break leaves id at the first missing view in this order. If
    // description2 and loader were both absent, the error would name description2.
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.description2;
      TextView description2 = ViewBindings.findChildViewById(rootView, id);
      if (description2 == null) {
        break missingId;
      }

      id = R.id.find_out_more;
      ButtonB2b findOutMore = ViewBindings.findChildViewById(rootView, id);
      if (findOutMore == null) {
        break missingId;
      }

      id = R.id.join_newsletter_container;
      LinearLayout joinNewsletterContainer = ViewBindings.findChildViewById(rootView, id);
      if (joinNewsletterContainer == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.newsletter_desc;
      // newsletterDesc must be an ImageView. A view of another class with this ID throws
      // ClassCastException on assignment rather than taking the missing-ID path.
      ImageView newsletterDesc = ViewBindings.findChildViewById(rootView, id);
      if (newsletterDesc == null) {
        break missingId;
      }

      id = R.id.title_newsletter;
      TextView titleNewsletter = ViewBindings.findChildViewById(rootView, id);
      if (titleNewsletter == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after every lookup passes, so missing IDs are reported
      // before a wrong root type.
      return new FragmentUnificationBinding((RelativeLayout) rootView, closeButton, description,
          description2, findOutMore, joinNewsletterContainer, loader, newsletterDesc,
          titleNewsletter);
    }
    // getResourceName turns the numeric ID left in id into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
