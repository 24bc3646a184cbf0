/*
 * Draws a pill-shaped switch and keeps its on/off state. A click flips the state, redraws and
 * tells the listener. toggleOn and toggleOff set the state in code without calling the listener.
 */
package com.belvalin.hs.healthcloud.common.view.toggleButton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch: a track (green when on, grey when off) with a white knob; a tap flips it and tells the listener.
 */
public class ToggleButton extends View implements View.OnClickListener {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean on;
    private ToggleChangeListener listener;

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    /**
     * Unlike a tap, this does not notify the listener.
     */
    public void toggleOn() {
        on = true;
        invalidate();
    }

    public void toggleOff() {
        on = false;
        invalidate();
    }

    public void setOnToggleChanged(ToggleChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        on = !on;
        invalidate();
        if (listener != null) {
            listener.onToggleChanged(on);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The corner radius is half the height, which gives round ends.
        float h = getHeight(), w = getWidth(), r = h / 2;
        paint.setColor(on ? Color.parseColor("#4CD964") : Color.parseColor("#DADADA"));
        canvas.drawRoundRect(0, 0, w, h, r, r, paint);
        paint.setColor(Color.WHITE);
        // The knob sits at the right end when on and the left end when off, 2 px inside the track.
        // With h 60 and w 100 its centre is at x 70 or 30 with a radius of 28.
        canvas.drawCircle(on ? w - r : r, r, r - 2, paint);
    }

    public interface ToggleChangeListener {
        void onToggleChanged(boolean on);
    }
}
