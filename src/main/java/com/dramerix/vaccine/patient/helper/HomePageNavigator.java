/*
 * Adds a tappable assistant icon on top of an activity's content view and removes it again by tag.
 * The tag makes show and dismiss work on the same single view per screen.
 */
package com.dramerix.vaccine.patient.helper;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.module.assistant.AssistantHomeActivity;
import com.belvalin.hs.healthcloud.common.support.StatisticsHelper;

/**
 * The floating entry to the appointment assistant, shown over a screen while a reservation is
 * pending.
 */
public class HomePageNavigator {

    /**
     * Marks the icon among the content view's children, so dismiss can find it without a stored
     * reference.
     */
    private static final String TAG = "home_page_navigator";

    /**
     * @param offset distance of the entry from the top of the screen content, in px
     * @param from   page name reported when the entry is tapped
     */
    public static View show(final Activity activity, int offset, final String reservationId, final String from) {
        // Removing any earlier icon first keeps at most one on the screen.
        dismiss(activity);
        ImageView view = new ImageView(activity);
        view.setTag(TAG);
        view.setImageResource(R.mipmap.ic_assistant);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
        // With TOP|RIGHT gravity in the content frame, an offset of 120 places the icon's top edge
        // 120 px below the content top, flush right.
        params.topMargin = offset;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page is reported before the assistant opens, with the from value given to
                // show.
                StatisticsHelper.reportPage(activity, from);
                AssistantHomeActivity.start(activity, reservationId);
            }
        });
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view, params);
        return view;
    }

    public static void dismiss(Activity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // findViewWithTag matches by equals, so an equal string finds the icon; when none is
        // shown, nothing is removed.
        View view = content.findViewWithTag(TAG);
        if (view != null) content.removeView(view);
    }
}
