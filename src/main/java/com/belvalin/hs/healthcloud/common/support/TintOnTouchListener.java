/*
 * Gives touched views brief visual feedback. On each touch-down it multiplies a color over the
 * view's image, first compound drawable or background, and TintResetRunnable clears the filter 120
 * ms later. onTouch returns false, so clicks and other handling still go ahead.
 */
package com.belvalin.hs.healthcloud.common.support;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class TintOnTouchListener implements View.OnTouchListener {
    final Context context;
    final int colorRes;//颜色资源

    TintOnTouchListener(Context context, int colorRes) {
        this.context = context;
        this.colorRes = colorRes;
    }

    /**
     * Chooses what to tint: an ImageView's drawable, else a TextView's first non-null compound
     * drawable in left, top, right, bottom order, else the background. A view with none stays
     * unchanged.
     */
    final void tint(View v, final boolean colored) {
        Drawable drawable = null;
        if (v instanceof ImageView) {//判断view类型
            drawable = ((ImageView) v).getDrawable();
        } else if (v instanceof TextView) {
            Drawable[] drawables = ((TextView) v).getCompoundDrawables();
            for (int i = 0; i < drawables.length; i++) {
                if (drawables[i] != null) {
                    drawable = drawables[i];
                    break;
                }
            }
        }

        if (drawable == null) {//没有图片时使用背景
            drawable = v.getBackground();
        }

        if (drawable != null) {
            if (colored) {//着色,120ms后恢复
                // MULTIPLY darkens the drawable by the color resource, and invalidate forces a
                // redraw so the change shows at once.
                drawable.setColorFilter(context.getResources().getColor(colorRes), PorterDuff.Mode.MULTIPLY);
                v.invalidate();
                // The reset is posted to the view itself, so it runs on the main thread 120 ms
                // later, whenever the finger lifts.
                v.postDelayed(new TintResetRunnable(this, v), 120);
            } else {
                drawable.clearColorFilter();
                v.invalidate();
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {//判断事件状态
            case MotionEvent.ACTION_DOWN:
                tint(v, true);
                break;
        }
        return false;
    }
}
