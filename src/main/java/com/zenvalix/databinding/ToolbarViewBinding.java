/*
 * Binds the views of the toolbar_view layout to typed fields so callers reach the toolbar's
 * buttons, title and containers without repeated lookups. Either inflate overload builds the
 * layout and hands the resulting root to bind, which looks up every required child by id and fails
 * fast if one is absent. The fields are final and set once in the private constructor, so a
 * binding always reflects one inflated view tree.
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
import com.zenvalix.view.toolbar.ToolbarItemView;

public final class ToolbarViewBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot, which narrows the return type to RelativeLayout so
   * callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final ToolbarItemView cartItem;

  @NonNull
  public final ToolbarItemView chatClose;

  @NonNull
  public final ToolbarItemView chatMini;

  @NonNull
  public final ImageView drawerArrow;

  @NonNull
  public final TextViewB2b extraButton;

  @NonNull
  public final ToolbarItemView filtersItem;

  @NonNull
  public final ImageView homeButton;

  @NonNull
  public final RelativeLayout relativeLayout1;

  @NonNull
  public final TextViewB2b title;

  @NonNull
  public final LinearLayout titleContainer;

  @NonNull
  public final ToolbarItemView wishlistItem;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * is non-null.
   */
  private ToolbarViewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout buttonsContainer, @NonNull ToolbarItemView cartItem,
      @NonNull ToolbarItemView chatClose, @NonNull ToolbarItemView chatMini,
      @NonNull ImageView drawerArrow, @NonNull TextViewB2b extraButton,
      @NonNull ToolbarItemView filtersItem, @NonNull ImageView homeButton,
      @NonNull RelativeLayout relativeLayout1, @NonNull TextViewB2b title,
      @NonNull LinearLayout titleContainer, @NonNull ToolbarItemView wishlistItem) {
    this.rootView = rootView;
    this.buttonsContainer = buttonsContainer;
    this.cartItem = cartItem;
    this.chatClose = chatClose;
    this.chatMini = chatMini;
    this.drawerArrow = drawerArrow;
    this.extraButton = extraButton;
    this.filtersItem = filtersItem;
    this.homeButton = homeButton;
    this.relativeLayout1 = relativeLayout1;
    this.title = title;
    this.titleContainer = titleContainer;
    this.wishlistItem = wishlistItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a parent and is never attached
    // to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching is requested. The parent is still
    // passed so the root's layout params are built for it, and the addView below attaches it
    // explicitly. This keeps the returned view the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.toolbar_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in a fixed order and stop at the first null. For example, if cart_item is
    // absent, the break leaves id equal to R.id.cart_item, the remaining views are not searched,
    // and id still holds that value after the block.
    missingId: {
      id = R.id.buttonsContainer;
      LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.cart_item;
      ToolbarItemView cartItem = ViewBindings.findChildViewById(rootView, id);
      if (cartItem == null) {
        break missingId;
      }

      id = R.id.chat_close;
      ToolbarItemView chatClose = ViewBindings.findChildViewById(rootView, id);
      if (chatClose == null) {
        break missingId;
      }

      id = R.id.chat_mini;
      ToolbarItemView chatMini = ViewBindings.findChildViewById(rootView, id);
      if (chatMini == null) {
        break missingId;
      }

      id = R.id.drawer_arrow;
      ImageView drawerArrow = ViewBindings.findChildViewById(rootView, id);
      if (drawerArrow == null) {
        break missingId;
      }

      id = R.id.extraButton;
      TextViewB2b extraButton = ViewBindings.findChildViewById(rootView, id);
      if (extraButton == null) {
        break missingId;
      }

      id = R.id.filters_item;
      ToolbarItemView filtersItem = ViewBindings.findChildViewById(rootView, id);
      if (filtersItem == null) {
        break missingId;
      }

      id = R.id.home_button;
      ImageView homeButton = ViewBindings.findChildViewById(rootView, id);
      if (homeButton == null) {
        break missingId;
      }

      id = R.id.relative_layout1;
      RelativeLayout relativeLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout1 == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewB2b title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_container;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.wishlist_item;
      ToolbarItemView wishlistItem = ViewBindings.findChildViewById(rootView, id);
      if (wishlistItem == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type makes this
      // throw ClassCastException instead of the missing-view error.
      return new ToolbarViewBinding((RelativeLayout) rootView, buttonsContainer, cartItem,
          chatClose, chatMini, drawerArrow, extraButton, filtersItem, homeButton, relativeLayout1,
          title, titleContainer, wishlistItem);
    }
    // The resource name has the form "package:id/entry", for example "com.zenvalix:id/title", which
    // makes the message point to the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails here, at bind time, rather than appearing later as a null field that
    // the @NonNull annotations claim cannot occur.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
