/*
 * Extends EditText with a clear icon shown at the right end only while the field is enabled and
 * holds text. Releasing a touch over the icon's area clears the text. The view registers itself as
 * both text watcher and focus listener, so the icon follows typing and focus changes. A focus
 * listener set from outside is stored and called after the view's own handling, instead of
 * replacing it.
 */
package com.belvalin.hs.healthcloud.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.belvalin.hs.healthcloud.common.R;

public class ClearEditText extends EditText implements TextWatcher, View.OnFocusChangeListener {


    private Drawable clearIconDrawable;
    private OnFocusChangeListener focusChangeListener;


    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // Index 2 of the compound drawables is the right-hand one; an icon set in XML there is
        // used in preference to the default resource.
        clearIconDrawable = getCompoundDrawables()[2];
        if (clearIconDrawable == null) {
            clearIconDrawable = getResources().getDrawable(R.drawable.ic_search_cancel);
        }
        // Bounds are required because setCompoundDrawables, used below, does not size drawables
        // itself.
        clearIconDrawable.setBounds(0, 0, clearIconDrawable.getIntrinsicWidth(),
                clearIconDrawable.getIntrinsicHeight());

        setClearIconVisible(false);

        // Calls super because this class's own setOnFocusChangeListener only stores the caller's
        // listener.
        super.setOnFocusChangeListener(this);

        addTextChangedListener(this);
    }

    /**************************************** EditText:1 ****************************************/

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The right drawable is non-null only while the icon is showing, so a hidden icon never
        // clears text.
        if (getCompoundDrawables()[2] != null) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // The hit area runs from the icon's left edge to the right padding: with width
                // 300, right padding 10 and a 40-pixel icon, x must lie strictly between 250 and
                // 290.
                boolean touchable = event.getX() > (getWidth() - getPaddingRight() - clearIconDrawable
                        .getIntrinsicWidth())
                        && (event.getX() < ((getWidth() - getPaddingRight())));
                if (touchable) {
                    setText("");
                }
            }
        }
        // The event still reaches EditText, so normal cursor and focus handling also runs.
        return super.onTouchEvent(event);
    }


    /**************************************** TextWatcher:3 ****************************************/

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Checks only enabled state and length, not focus, so text set while unfocused also shows
        // the icon.
        setClearIconVisible(isEnabled() && s.length() > 0);
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**************************************** OnFocusChangeListener:2 ****************************************/

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (isEnabled() && hasFocus) {
            // On gaining focus the icon appears only if text is already present; losing focus or
            // being disabled always hides it.
            setClearIconVisible((getText().length()) > 0);
        } else {
            setClearIconVisible(false);
        }
        if (focusChangeListener != null) {
            focusChangeListener.onFocusChange(v, hasFocus);
        }
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        // Stored, not passed to super, so the view's own listener keeps receiving focus changes
        // and forwards them here.
        focusChangeListener = l;
    }

    /**************************************** Protected Methods:4 ****************************************/

    protected void setClearIconVisible(boolean visible) {
        // Replaces only the right drawable and keeps the other three as they are.
        Drawable right = visible ? clearIconDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }
}
