/*
 * Drives the top reservation banner: loadTopInfo requests TopInfo, and TopInfoCallback picks the
 * next step. Status "1" starts a repeating RefreshTask on the shared Timer. Status "5" stores
 * closeTime and runs ServerTimeTask, whose server time lets startCountdown schedule a
 * HideBannerTask. Hiding paths post AppointChangeEvent(false) on EventBus.
 */
package com.dramerix.vaccine.patient.module.main;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dramerix.vaccine.patient.account.AppConfigManager;
import com.dramerix.vaccine.patient.account.AppointmentApi;
import com.dramerix.vaccine.patient.entity.event.AppointChangeEvent;
import com.belvalin.hs.healthcloud.common.support.DateUtils;
import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

public class TopBannerController {

    Context context;
    TextView bannerView;
    View container;

    /**
     * One Timer thread runs both the periodic refresh and the one-shot hide task.
     */
    private Timer timer = new Timer();
    private TimerTask refreshTask;
    private boolean refreshing = false;
    String closeTime;

    public TopBannerController(Context context, TextView bannerView, View container) {
        this.context = context;
        this.bannerView = bannerView;
        this.container = container;
    }

    public void loadTopInfo() {
        AppointmentApi.getInstance().getTopReservation(new TopInfoCallback(this));
    }

    private void startCountdown(Long currentTime) {
        if (!TextUtils.isEmpty(closeTime)) {
            String closeTimeStr = DateUtils.currentDate() + " " + closeTime + ":00";
            long closeDate = DateUtils.parseTime(closeTimeStr, DateUtils.dateTimeFormat);
            // With closeTime "17:30" and a server time of 17:00:00 today, delay is 1,800,000 ms
            // and the banner hides in half an hour; a delay of zero or less hides it at once.
            long delay = closeDate - currentTime;
            if (timer != null) {
                if (delay > 0) {
                    bannerView.setVisibility(View.VISIBLE);
                    try {
                        timer.schedule(new HideBannerTask(this), delay);
                    } catch (Exception e) {
                    }
                } else {
                    bannerView.setVisibility(View.GONE);
                    EventBus.getDefault().post(new AppointChangeEvent(false));
                }
            }
        }
    }

    public void stopRefreshing() {

        if (refreshTask != null) {
            refreshTask.cancel();
            // A cancelled TimerTask cannot be scheduled again, so the field is cleared and
            // startRefreshing builds a fresh one.
            refreshTask = null;
            EventBus.getDefault().post(new AppointChangeEvent(false));
        }
        refreshing = false;
    }

    final void startRefreshing() {
        // The flag keeps the same task from being scheduled twice, which Timer rejects with
        // IllegalStateException.
        if (!refreshing) {
            int delay = 30000;
            // A positive scrollRotationTime replaces the 30000 ms default; 10000 means a first
            // reload after 10 s, then one every 10 s.
            if (AppConfigManager.getInstance().getAppConfig() != null && AppConfigManager.getInstance().getAppConfig().scrollRotationTime > 0) {
                delay = AppConfigManager.getInstance().getAppConfig().scrollRotationTime;
            }

            if (refreshTask == null) {
                refreshTask = new RefreshTask(this);
            }

            timer.scheduleAtFixedRate(refreshTask, delay, delay);
            refreshing = true;
        }
    }

    public class ServerTimeTask extends AsyncTask<Void, Void, Long> {

        @Override
        protected Long doInBackground(Void... params) {
            return DateUtils.fetchNetworkTime();
        }

        @Override
        protected void onPostExecute(Long currentTime) {
            super.onPostExecute(currentTime);
            // onPostExecute runs on the main thread, so startCountdown may touch the banner; a
            // time of zero or less skips the countdown.
            if (currentTime > 0) {
                startCountdown(currentTime);
            }
        }
    }
}
