/*
 * Stand-in for the LoadToast library (net.steamcrafted:load-toast), which no registry serves here:
 * the members the app calls, written from its calls. A small text bar over the activity's content
 * that says the work is going on, then that it succeeded or failed, and hides itself.
 */
package net.steamcrafted.loadtoast;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class LoadToast {
    private static final long HIDE_AFTER_MS = 1500;

    private final TextView view;
    private final ViewGroup parent;
    private String text = "";

    public LoadToast(Activity activity) {
        parent = activity.findViewById(android.R.id.content);
        view = new TextView(activity);
        view.setBackgroundColor(Color.parseColor("#323232"));
        view.setTextColor(Color.WHITE);
        view.setPadding(32, 24, 32, 24);
        view.setGravity(Gravity.CENTER);
    }

    public LoadToast setText(String text) {
        this.text = text;
        view.setText(text);
        return this;
    }

    public LoadToast show() {
        if (view.getParent() == null && parent != null) {
            parent.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        }
        return this;
    }

    public void success() {
        finish("\u2713 " + text);
    }

    public void error() {
        finish("\u2717 " + text);
    }

    public float getTranslationY() {
        return view.getTranslationY();
    }

    public void setTranslationY(float translationY) {
        view.setTranslationY(translationY);
    }

    private void finish(String result) {
        view.setText(result);
        view.postDelayed(() -> {
            if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        }, HIDE_AFTER_MS);
    }
}
