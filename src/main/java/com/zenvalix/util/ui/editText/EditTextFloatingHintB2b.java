package com.zenvalix.util.ui.editText;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Text field of the forms: an EditText with an error line under it. The error line is shown while
 * an error text is set and hidden when it is cleared with null or an empty text. The android:hint
 * and android:inputType given in XML go to the EditText.
 */
public class EditTextFloatingHintB2b extends LinearLayout {

    private static final int ERROR_COLOR = Color.rgb(0xD3, 0x2F, 0x2F);

    private final EditText editText;
    private final TextView errorView;

    public EditTextFloatingHintB2b(Context context) {
        this(context, null);
    }

    public EditTextFloatingHintB2b(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditTextFloatingHintB2b(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);

        editText = new EditText(context);
        errorView = new TextView(context);
        errorView.setTextColor(ERROR_COLOR);
        errorView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        errorView.setVisibility(View.GONE);

        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs,
                    new int[]{android.R.attr.hint, android.R.attr.inputType});
            // The attrs array must be sorted: hint (0x01010150) comes before inputType (0x01010220).
            CharSequence hint = array.getText(0);
            if (hint != null) {
                editText.setHint(hint);
            }
            if (array.hasValue(1)) {
                editText.setInputType(array.getInt(1, editText.getInputType()));
            }
            array.recycle();
        }

        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * The field's text; never null.
     */
    public String getText() {
        Editable editable = editText.getText();
        return editable == null ? "" : editable.toString();
    }

    /**
     * A null text empties the field.
     */
    public void setText(String text) {
        editText.setText(text == null ? "" : text);
    }

    public String getTrimmedText() {
        return getText().trim();
    }

    public void setErrorText(int textRes) {
        setErrorText(getContext().getString(textRes));
    }

    /**
     * Shows the error line with the text; null or an empty text hides it.
     */
    public void setErrorText(String text) {
        if (text == null || text.isEmpty()) {
            errorView.setText("");
            errorView.setVisibility(View.GONE);
        } else {
            errorView.setText(text);
            errorView.setVisibility(View.VISIBLE);
        }
    }
}
