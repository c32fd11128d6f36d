/*
 * Binds the checkout layout's root and its three children (two frame containers and a toolbar)
 * into one object, so callers use fields instead of repeated view lookups. Both inflate paths end
 * in bind on the new root. bind reaches the private constructor only after every child is found,
 * and otherwise throws an exception naming the first child it could not find.
 */
package com.zenvalix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvalix.R;
import com.zenvalix.view.toolbar.ToolbarView;

public final class ActivityCheckoutBinding implements ViewBinding
{
    private final RelativeLayout rootView;
    public final FrameLayout container;
    public final FrameLayout parentContainer;
    public final ToolbarView toolbar;
    
    private ActivityCheckoutBinding(final RelativeLayout rootView, final FrameLayout container, final FrameLayout parentContainer, final ToolbarView toolbar) {
        this.rootView = rootView;
        this.container = container;
        this.parentContainer = parentContainer;
        this.toolbar = toolbar;
    }
    
    public RelativeLayout getRoot() {
        return this.rootView;
    }
    
    /**
     * With no parent and no attach, the caller must place the returned root into a hierarchy
     * itself.
     */
    public static ActivityCheckoutBinding inflate(final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }
    
    public static ActivityCheckoutBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean attachToRoot) {
        // The inflater gets false so it returns the layout's own root, not the parent; attaching
        // is left to addView, so bind always receives the inflated root.
        final View root = layoutInflater.inflate(R.layout.activity_checkout, viewGroup, false);
        if (attachToRoot) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
    
    /**
     * Children are looked up in a fixed order and the first null ends the chain; the cast below
     * requires the given view to be the layout's RelativeLayout root.
     */
    public static ActivityCheckoutBinding bind(final View view) {
        // Tracks the id of the view being looked up so a missing one can be reported
        int id = R.id.container;
        final FrameLayout container = ViewBindings.findChildViewById(view, R.id.container);
        if (container != null) {
            id = R.id.parent_container;
            final FrameLayout parentContainer = ViewBindings.findChildViewById(view, R.id.parent_container);
            if (parentContainer != null) {
                id = R.id.toolbar;
                final ToolbarView toolbar = ViewBindings.findChildViewById(view, R.id.toolbar);
                if (toolbar != null) {
                    return new ActivityCheckoutBinding((RelativeLayout)view, container, parentContainer, toolbar);
                }
            }
        }
        // Example: if container and parent_container are found but toolbar is not, id holds
        // R.id.toolbar here and the message names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
