/*
 * Binds the activity_main layout, whose root is a FrameLayout, to typed fields. inflate creates
 * the view tree and passes it to bind. bind resolves each required child by id in order and throws
 * on the first one missing; the private constructor then stores the views. The root appears twice:
 * privately as rootView behind getRoot, and publicly as mainLayout, which is the same object.
 */
package com.zenvalix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvalix.R;
import com.zenvalix.view.toolbar.ToolbarView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton chatButton;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout filtersFragment;

  @NonNull
  public final DrawerLayout mainDrawerLayout;

  @NonNull
  public final FrameLayout mainLayout;

  @NonNull
  public final FrameLayout mainMenuFragment;

  @NonNull
  public final FrameLayout parentContainer;

  @NonNull
  public final FrameLayout tempSplash;

  @NonNull
  public final ToolbarView toolbar;

  /**
   * Private; bind is the only caller and has already rejected null views, so no argument here is
   * null.
   */
  private ActivityMainBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton chatButton, @NonNull FrameLayout container,
      @NonNull FrameLayout filtersFragment, @NonNull DrawerLayout mainDrawerLayout,
      @NonNull FrameLayout mainLayout, @NonNull FrameLayout mainMenuFragment,
      @NonNull FrameLayout parentContainer, @NonNull FrameLayout tempSplash,
      @NonNull ToolbarView toolbar) {
    this.rootView = rootView;
    this.chatButton = chatButton;
    this.container = container;
    this.filtersFragment = filtersFragment;
    this.mainDrawerLayout = mainDrawerLayout;
    this.mainLayout = mainLayout;
    this.mainMenuFragment = mainMenuFragment;
    this.parentContainer = parentContainer;
    this.tempSplash = tempSplash;
    this.toolbar = toolbar;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    // Returns the same FrameLayout object that the mainLayout field holds.
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the root gets no layout params derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself, so the view handed to bind is always the layout
    // root and never the parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error message.
    int id;
    // The first absent view in the order below decides the message. For example, if
    // filters_fragment and toolbar are both absent, only filters_fragment is reported.
    missingId: {
      id = R.id.chat_button;
      FloatingActionButton chatButton = ViewBindings.findChildViewById(rootView, id);
      if (chatButton == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.filters_fragment;
      FrameLayout filtersFragment = ViewBindings.findChildViewById(rootView, id);
      if (filtersFragment == null) {
        break missingId;
      }

      id = R.id.main_drawer_layout;
      DrawerLayout mainDrawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainDrawerLayout == null) {
        break missingId;
      }

      // mainLayout is the root itself, taken by cast and not by lookup, so it needs no null check
      // and can never be the reported id.
      FrameLayout mainLayout = (FrameLayout) rootView;

      id = R.id.main_menu_fragment;
      FrameLayout mainMenuFragment = ViewBindings.findChildViewById(rootView, id);
      if (mainMenuFragment == null) {
        break missingId;
      }

      id = R.id.parent_container;
      FrameLayout parentContainer = ViewBindings.findChildViewById(rootView, id);
      if (parentContainer == null) {
        break missingId;
      }

      id = R.id.temp_splash;
      FrameLayout tempSplash = ViewBindings.findChildViewById(rootView, id);
      if (tempSplash == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast expects a FrameLayout root; another root type throws ClassCastException.
      return new ActivityMainBinding((FrameLayout) rootView, chatButton, container,
          filtersFragment, mainDrawerLayout, mainLayout, mainMenuFragment, parentContainer,
          tempSplash, toolbar);
    }
    // The id left by the break becomes a readable resource name, and the failure is thrown as a
    // NullPointerException, not returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
