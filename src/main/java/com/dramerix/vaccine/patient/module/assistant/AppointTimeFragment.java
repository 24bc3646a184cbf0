/*
 * Shows the appointment's time slot and date from the AppointDetail that newInstance puts into the
 * arguments. initData writes them into the two text views that initViews found.
 */
package com.dramerix.vaccine.patient.module.assistant;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.entity.AppointDetail;
import com.belvalin.hs.healthcloud.common.BaseFragment;

/**
 * 预约助手预约时间界面
 */
public class AppointTimeFragment extends BaseFragment {

    private TextView timeView, dateView;
    private AppointDetail detail;

    /**
     * Stores the detail as a Serializable under "detail", the key initData reads it back with.
     */
    public static AppointTimeFragment newInstance(AppointDetail item) {
        AppointTimeFragment fragment = new AppointTimeFragment();
        Bundle args = new Bundle();
        args.putSerializable("detail", item);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_assistant_alarm, null);
    }

    @Override
    protected void initViews() {
        timeView = findView(R.id.tv_appoint_time);
        dateView = findView(R.id.tv_appoint_date);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            detail = (AppointDetail) getArguments().getSerializable("detail");
            if (detail != null) {
                // Drops the first two characters of reservation_time, splits the rest on "-" and
                // puts the two parts on separate lines; for example "xx09:00-10:00" becomes
                // "09:00\n10:00". A null time, a string shorter than two characters or one without
                // "-" throws, and the placeholder is shown instead.
                try {
                    String time = detail.reservation_time.substring(2);
                    String[] splits = time.split("-");
                    timeView.setText(splits[0] + "\n" + splits[1]);
                } catch (Exception e) {
                    timeView.setText("--\n--");
                }

                // Sits outside the try, so the date and weekday still show when the time could not
                // be parsed.
                dateView.setText(detail.reservation_date + "\n" + detail.reservation_week);
            }
        }
    }


}
