/*
 * Binds the live banner row layout, a FrameLayout root holding one BannerLiveView. Unlike the
 * other bindings, it has a single inflate overload that forwards attachToParent straight to the
 * inflater. Its bind uses a plain findViewById and throws a NullPointerException with a fixed id
 * text if the banner view is absent.
 */
package com.zenvalix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenvalix.R;
import com.zenvalix.view.BannerLiveView;

/** Binding for R.layout.view_holder_banner_live: the live banner row. */
public final class ViewHolderBannerLiveBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final BannerLiveView containerBannerLive;

    private ViewHolderBannerLiveBinding(@NonNull FrameLayout rootView, @NonNull BannerLiveView containerBannerLive) {
        this.rootView = rootView;
        this.containerBannerLive = containerBannerLive;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewHolderBannerLiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent goes directly to LayoutInflater.inflate instead of a separate addView
        // step.
        View root = inflater.inflate(R.layout.view_holder_banner_live, parent, attachToParent);
        return bind(root);
    }

    @NonNull
    public static ViewHolderBannerLiveBinding bind(@NonNull View rootView) {
        // findViewById searches rootView itself as well as all its descendants, and returns the
        // first view with the id.
        BannerLiveView container = rootView.findViewById(R.id.container_banner_live);
        if (container == null) {
            // The id is named in a fixed string rather than looked up through getResourceName.
            throw new NullPointerException("Missing required view with ID: container_banner_live");
        }
        return new ViewHolderBannerLiveBinding((FrameLayout) rootView, container);
    }
}
