/*
 * Binds the first-launch layout's root and its eight children into one object: five buttons, a
 * fragment container, a language picker and a text view. inflate creates the layout and passes its
 * root to bind, while bind can also wrap a root that is already inflated. bind looks up each child
 * by id in a fixed sequence and calls the private constructor only when all eight are found. If
 * any lookup returns null, it throws an exception naming that child's resource. The public fields
 * then give direct access to every child for as long as the binding is held.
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
import com.zenvalix.util.ui.button.ButtonB2b;
import com.zenvalix.util.ui.textview.TextViewB2b;
import com.zenvalix.view.LanguagePicker;

public final class ActivityFirstLaunchBinding implements ViewBinding
{
    private final RelativeLayout rootView;
    public final ButtonB2b btnFemale;
    public final ButtonB2b btnKid;
    public final ButtonB2b btnMale;
    public final ButtonB2b btnNone;
    public final ButtonB2b btnStartShopping;
    public final FrameLayout fragmentContainer;
    public final LanguagePicker languagePicker;
    public final TextViewB2b text;
    
    private ActivityFirstLaunchBinding(final RelativeLayout rootView, final ButtonB2b btnFemale, final ButtonB2b btnKid, final ButtonB2b btnMale, final ButtonB2b btnNone, final ButtonB2b btnStartShopping, final FrameLayout fragmentContainer, final LanguagePicker languagePicker, final TextViewB2b text) {
        this.rootView = rootView;
        this.btnFemale = btnFemale;
        this.btnKid = btnKid;
        this.btnMale = btnMale;
        this.btnNone = btnNone;
        this.btnStartShopping = btnStartShopping;
        this.fragmentContainer = fragmentContainer;
        this.languagePicker = languagePicker;
        this.text = text;
    }
    
    public RelativeLayout getRoot() {
        return this.rootView;
    }
    
    /**
     * No parent is given and nothing is attached, so the caller must add the returned root to a
     * view hierarchy itself.
     */
    public static ActivityFirstLaunchBinding inflate(final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }
    
    public static ActivityFirstLaunchBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean attachToRoot) {
        // Asking the inflater not to attach makes it return the layout root instead of the parent,
        // and addView does the attaching afterwards. Without this, bind would receive the parent
        // and its lookups or its cast could fail.
        final View root = layoutInflater.inflate(R.layout.activity_first_launch, viewGroup, false);
        if (attachToRoot) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
    
    /**
     * The eight lookups are nested so each one runs only if every earlier one found its view; id
     * is updated before each lookup to match the child being searched for.
     */
    public static ActivityFirstLaunchBinding bind(final View view) {
        // Tracks the id of the view being looked up so a missing one can be reported
        int id = R.id.btn_female;
        final ButtonB2b btnFemale = ViewBindings.findChildViewById(view, R.id.btn_female);
        if (btnFemale != null) {
            id = R.id.btn_kid;
            final ButtonB2b btnKid = ViewBindings.findChildViewById(view, R.id.btn_kid);
            if (btnKid != null) {
                id = R.id.btn_male;
                final ButtonB2b btnMale = ViewBindings.findChildViewById(view, R.id.btn_male);
                if (btnMale != null) {
                    id = R.id.btn_none;
                    final ButtonB2b btnNone = ViewBindings.findChildViewById(view, R.id.btn_none);
                    if (btnNone != null) {
                        id = R.id.btn_start_shopping;
                        final ButtonB2b btnStartShopping = ViewBindings.findChildViewById(view, R.id.btn_start_shopping);
                        if (btnStartShopping != null) {
                            id = R.id.fragment_container;
                            final FrameLayout fragmentContainer = ViewBindings.findChildViewById(view, R.id.fragment_container);
                            if (fragmentContainer != null) {
                                // The id is used as spelled, in a different case style from the
                                // other ids in this layout.
                                id = R.id.languagePicker;
                                final LanguagePicker languagePicker = ViewBindings.findChildViewById(view, R.id.languagePicker);
                                if (languagePicker != null) {
                                    id = R.id.text;
                                    final TextViewB2b text = ViewBindings.findChildViewById(view, R.id.text);
                                    if (text != null) {
                                        // The cast assumes the root of this layout is a
                                        // RelativeLayout; any other view type passed to bind
                                        // throws ClassCastException here, after all eight lookups
                                        // have succeeded.
                                        return new ActivityFirstLaunchBinding((RelativeLayout)view, btnFemale, btnKid, btnMale, btnNone, btnStartShopping, fragmentContainer, languagePicker, text);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returns null. For example, if the four gender buttons are
        // found but btn_start_shopping is not, id holds R.id.btn_start_shopping and the message
        // names that resource; the remaining three children are never searched for.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
