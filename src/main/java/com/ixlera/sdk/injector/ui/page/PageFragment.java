/*
 * Builds one page's view from the BasePage that newInstance placed in its arguments, and routes
 * taps to the hosting activity. The host must be a BaseInjectorActivity, or the casts in the click
 * listeners fail. A page with a link reports the link on a tap, and one without reports its button
 * id. The close view shows only when the page's CloseButton is present and enabled.
 */
package com.ixlera.sdk.injector.ui.page;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixlera.sdk.BaseInjectorActivity;
import com.ixlera.sdk.R;
import com.ixlera.sdk.injector.net.model.inject.page.BasePage;

/** Shows one campaign page (title, text, button, close button) and reports its clicks to the BaseInjectorActivity. */
public class PageFragment extends Fragment {
    public static final String PAGE = "page";

    public static PageFragment newInstance(BasePage page) {
        PageFragment fragment = new PageFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable(PAGE, page);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The page is read from the arguments rather than a field, so a fragment the system
        // re-creates after restoring state still finds it.
        final BasePage page = requireArguments().getParcelable(PAGE);
        View view = inflater.inflate(R.layout.ixlera_fragment_page, container, false);
        show(view.findViewById(R.id.ixlera_title), page.getTitle());
        show(view.findViewById(R.id.ixlera_text), page.getText());
        View.OnClickListener open = v -> {
            BaseInjectorActivity host = (BaseInjectorActivity) requireActivity();
            if (TextUtils.isEmpty(page.getLink())) {
                host.onButtonClicked(page.getButtonId());
            } else {
                host.onLinkClicked(page.getLink());
            }
        };
        TextView button = view.findViewById(R.id.ixlera_button);
        show(button, page.getButtonText());
        button.setOnClickListener(open);
        // With no button text the button is hidden, so a page that still has a link becomes
        // tappable as a whole.
        if (TextUtils.isEmpty(page.getButtonText()) && !TextUtils.isEmpty(page.getLink())) {
            view.setOnClickListener(open);
        }
        View close = view.findViewById(R.id.ixlera_close);
        close.setVisibility(page.getCloseButton() != null && page.getCloseButton().isEnabled() ? View.VISIBLE : View.GONE);
        close.setOnClickListener(v -> ((BaseInjectorActivity) requireActivity()).onCloseRequested());
        return view;
    }

    /**
     * Empty or null text hides the view entirely, so its space collapses instead of leaving a
     * blank line.
     */
    private static void show(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
