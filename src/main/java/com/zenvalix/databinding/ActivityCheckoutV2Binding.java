/*
 * Binds the second checkout layout's root, a frame container, a progress bar and a toolbar into
 * one object, so callers use fields instead of repeated lookups. Either inflate method ends in
 * bind on the inflated root. bind builds the object only when all three children are present, and
 * otherwise throws with the name of the first missing one.
 */
package com.zenvalix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvalix.R;
import com.zenvalix.view.toolbar.ToolbarView;

public final class ActivityCheckoutV2Binding implements ViewBinding
{
    private final RelativeLayout rootView;
    public final FrameLayout container;
    public final ProgressBar progressBar;
    public final ToolbarView toolbar;
    
    private ActivityCheckoutV2Binding(final RelativeLayout rootView, final FrameLayout container, final ProgressBar progressBar, final ToolbarView toolbar) {
        this.rootView = rootView;
        this.container = container;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
    }
    
    public RelativeLayout getRoot() {
        return this.rootView;
    }
    
    /**
     * Passes a null parent and no attach, so the caller is responsible for adding the returned
     * root to a hierarchy.
     */
    public static ActivityCheckoutV2Binding inflate(final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }
    
    public static ActivityCheckoutV2Binding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean attachToRoot) {
        // false is passed to the inflater so the result is the layout root rather than the parent;
        // addView attaches it afterwards, and bind still sees the right view.
        final View root = layoutInflater.inflate(R.layout.activity_checkout_v2, viewGroup, false);
        if (attachToRoot) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
    
    /**
     * Lookups run in the order container, progress_bar, toolbar and stop at the first null; the
     * view must be a RelativeLayout for the cast to succeed.
     */
    public static ActivityCheckoutV2Binding bind(final View view) {
        // Tracks the id of the view being looked up so a missing one can be reported
        int id = R.id.container;
        final FrameLayout container = ViewBindings.findChildViewById(view, R.id.container);
        if (container != null) {
            id = R.id.progress_bar;
            final ProgressBar progressBar = ViewBindings.findChildViewById(view, R.id.progress_bar);
            if (progressBar != null) {
                id = R.id.toolbar;
                final ToolbarView toolbar = ViewBindings.findChildViewById(view, R.id.toolbar);
                if (toolbar != null) {
                    return new ActivityCheckoutV2Binding((RelativeLayout)view, container, progressBar, toolbar);
                }
            }
        }
        // Example: a layout lacking progress_bar fails at the second lookup, so id is
        // R.id.progress_bar and toolbar is never searched for.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
