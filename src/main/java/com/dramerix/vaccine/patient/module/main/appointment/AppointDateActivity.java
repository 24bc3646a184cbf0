/*
 * Lets the user pick a date and a time slot for a vaccination booking, either a new one or a
 * change to an existing reservation. initData picks the mode from whether a reservation id was
 * passed, then loadDates asks AppointmentApi for the schedule dates through a callback object.
 * showCalendar and showSchedule are the package-visible methods that render a date list and one
 * day's time response; loadSchedule requests that response for a chosen day. showSchedule fills
 * six fixed rows, three morning and three afternoon. Tapping an open row records selectedSlot and
 * enables confirm, which then either submits the change through the API or returns the choice to
 * the caller.
 */
package com.dramerix.vaccine.patient.module.main.appointment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hirondelle.date4j.DateTime;

import com.dramerix.vaccine.patient.BaseActivity;
import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.account.AppointmentApi;
import com.dramerix.vaccine.patient.entity.ScheduleDateResponse;
import com.dramerix.vaccine.patient.entity.ScheduleTimeResponse;
import com.dramerix.vaccine.patient.entity.SubmitAppoint;
import com.dramerix.vaccine.patient.entity.event.AppointChangeEvent;
import com.dramerix.vaccine.patient.module.main.appointment.caldroid.CaldroidFragment;
import com.dramerix.vaccine.patient.module.main.appointment.caldroid.CaldroidHelper;
import com.belvalin.hs.healthcloud.common.support.StatisticsHelper;
import com.belvalin.hs.healthcloud.common.support.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Renders the calendar and the six time rows; the per-row slot fields and selectedSlot are the
 * state shared between showSchedule, onClick and submitAppoint.
 */
public class AppointDateActivity extends BaseActivity implements View.OnClickListener {

    private CaldroidFragment calendarFragment;
    private TextView confirmButton;
    private LinearLayout calendarLayout;
    private TextView tipsText;
    CardView scheduleCard;
    private RelativeLayout timeLayout1;
    private TextView timeText1;
    private TextView statusText1;
    private ImageView selectIcon1;
    private RelativeLayout timeLayout2;
    private TextView timeText2;
    private TextView statusText2;
    private ImageView selectIcon2;
    private RelativeLayout timeLayout3;
    private TextView timeText3;
    private TextView statusText3;
    private ImageView selectIcon3;
    private RelativeLayout timeLayout4;
    private TextView timeText4;
    private TextView statusText4;
    private ImageView selectIcon4;
    private RelativeLayout timeLayout5;
    private TextView timeText5;
    private TextView statusText5;
    private ImageView selectIcon5;
    private RelativeLayout timeLayout6;
    private TextView timeText6;
    private TextView statusText6;
    private ImageView selectIcon6;

    /**
     * Package-visible and never assigned in this class, so it holds whatever other classes in the
     * package put there; it is sent with submitAppoint and returned as the "select_date" extra.
     */
    String selectedDate;
    private String hospitalId;
    /**
     * Either "add" or "modify", fixed in initData; onClick branches on it when confirm is pressed.
     */
    private String mode;
    /**
     * Read from the "period" extra, defaulting to 0, and sent both when fetching dates and when
     * submitting.
     */
    private int period;
    private String reservationId;
    /**
     * The row the user last tapped; null until a selectable row is tapped, and reset to null
     * whenever a new schedule is shown, which keeps it in step with the confirm button's enabled
     * state.
     */
    private ScheduleTimeResponse.ScheduleTime selectedSlot;
    /**
     * Dates flagged as working days, rebuilt by each markWorkDays call and handed to the calendar
     * fragment.
     */
    ArrayList<String> markedDates;
    /**
     * Each of these six fields holds the item bound to its row; null means the row has nothing
     * selectable, so onClick ignores taps on it.
     */
    private ScheduleTimeResponse.ScheduleTime amSlot1;
    private ScheduleTimeResponse.ScheduleTime amSlot2;
    private ScheduleTimeResponse.ScheduleTime amSlot3;
    private ScheduleTimeResponse.ScheduleTime pmSlot1;
    private ScheduleTimeResponse.ScheduleTime pmSlot2;
    private ScheduleTimeResponse.ScheduleTime pmSlot3;


    @Override
    protected void initData(Bundle savedInstanceState) {
        titleBar.setTitle("预约时间");
        setGestureEnabled(false);
        // Confirm stays disabled until a selectable time row is tapped.
        confirmButton.setEnabled(false);
        period = getIntent().getIntExtra("period", 0);
        hospitalId = getIntent().getStringExtra("hospital_id");
        reservationId = getIntent().getStringExtra("reservation_id");
        // An absent or empty reservation id means a new booking; any other value means an existing
        // reservation is being changed.
        if (TextUtils.isEmpty(reservationId)) {
            mode = "add";
        } else {
            mode = "modify";
        }
        loadDates();
    }

    final void loadDates() {
        // The period is turned into a string by concatenation, so a period of 2 is sent as "2".
        AppointmentApi.getInstance().getScheduleDates("" + period, hospitalId, new AppointDateScheduleCallback(this, this));
    }

    /**
     * Uses the first and last entries as the visible range, so the list is expected to be in date
     * order and non-empty; an empty list throws at get(0).
     */
    void showCalendar(List<ScheduleDateResponse.ScheduleDate> dates) {
        DateTime startDate = CaldroidHelper.toCalendarDate(dates.get(0).date, DateUtils.dateFormat);
        DateTime endDate = CaldroidHelper.toCalendarDate(dates.get(dates.size() - 1).date, DateUtils.dateFormat);
        // Both stay 0 when the matching date fails to parse, so a null end date yields zero
        // months.
        int startMonth = 0;
        int monthNum = 0;
        if (startDate != null) {
            startMonth = startDate.getMonth();
        }
        if (endDate != null) {
            int endMonth = endDate.getMonth();
            // Counts the months from start to end inclusive, wrapping across a year end: start 3
            // and end 5 give 3 months, while start 11 and end 2 give 2 + (12 - 11) + 1 = 4,
            // November through February.
            if (endMonth >= startMonth) {
                monthNum = endMonth - startMonth + 1;
            } else {
                monthNum = endMonth + (12 - startMonth) + 1;
            }
        }
        // Setup caldroid fragment
        calendarFragment = new CaldroidFragment();
        // Must come after the fragment is created, because markWorkDays calls setBackgroundForDate
        // and setMarkedDates on it.
        markWorkDays(dates);
        // Setup arguments
        Bundle args = new Bundle();
        args.putInt("start_year", startDate.getYear());
        args.putInt("start_month", startMonth);
        args.putInt("month_number", monthNum);
        args.putBoolean("enableSwipe", true);
        args.putBoolean("sixWeeksInCalendar", false);
        calendarFragment.setArguments(args);
        // Skips the transaction on a finishing activity; commitAllowingStateLoss lets the commit
        // go through even after the activity state has been saved, at the cost of the change not
        // being restored.
        if (!isFinishing()) {
            FragmentTransaction t = getSupportFragmentManager().beginTransaction();
            t.replace(R.id.ll_calendar, calendarFragment);
            t.commitAllowingStateLoss();
        }

        // Setup listener
        calendarFragment.setDateSelectListener(new DateSelectListener(this));
    }

    /**
     * Only entries with is_work equal to 1 are coloured and listed; the others are parsed but
     * otherwise left alone.
     */
    private void markWorkDays(List<ScheduleDateResponse.ScheduleDate> dates) {
        markedDates = new ArrayList<>();
        for (ScheduleDateResponse.ScheduleDate scheduleDate : dates) {
            // The string form is kept for markedDates, while the parsed Date is what
            // setBackgroundForDate takes.
            Date date = DateUtils.parseDate(scheduleDate.date, DateUtils.dateFormat);
            if (scheduleDate.is_work == 1) {
                calendarFragment.setBackgroundForDate(R.color.tc1, date);
                markedDates.add(scheduleDate.date);
            }
        }
        // Passed after the loop so the fragment gets the complete list at once.
        calendarFragment.setMarkedDates(markedDates);
    }

    /**
     * Fetches the time rows for one date; the second argument is passed through unchanged to
     * ScheduleTimeCallback.
     */
    void loadSchedule(String selectedTime, int time) {
        AppointmentApi.getInstance().getScheduleTimes(hospitalId, selectedTime, new ScheduleTimeCallback(this, time));
    }

    /**
     * Only reached in "modify" mode from the confirm button, which is enabled only once a row has
     * set selectedSlot, so selectedSlot is non-null here.
     */
    private void submitAppoint() {
        SubmitAppoint submitAppoint = new SubmitAppoint();
        submitAppoint.hospital_id = hospitalId;
        submitAppoint.reservation_id = reservationId;
        submitAppoint.date = selectedDate;
        submitAppoint.timeRange = selectedSlot.timeRange;
        submitAppoint.period = period;
        // The request object is also given to the callback, so the response handler can use the
        // values that were sent.
        AppointmentApi.getInstance().addMemory(submitAppoint, new AppointDateSubmitCallback(this, submitAppoint));
    }

    /**
     * A null response marks all six rows suspended. Either way the slot fields and selectedSlot
     * are cleared first, and the confirm button is disabled.
     */
    void showSchedule(ScheduleTimeResponse scheduleResponse) {
        amSlot1 = null;
        amSlot2 = null;
        amSlot3 = null;
        pmSlot1 = null;
        pmSlot2 = null;
        pmSlot3 = null;
        selectedSlot = null;
        confirmButton.setEnabled(false);
        if (scheduleResponse != null) {
            if (!TextUtils.isEmpty(scheduleResponse.tips)) {
                tipsText.setVisibility(View.VISIBLE);
                tipsText.setText(scheduleResponse.tips);
            } else {
                tipsText.setVisibility(View.GONE);
            }
            // A null or empty morning list suspends rows 1 to 3; otherwise each item goes to a row
            // by its timeRange.
            if (scheduleResponse.am != null && scheduleResponse.am.size() > 0) {
                for (ScheduleTimeResponse.ScheduleTime item : scheduleResponse.am) {
                    // Morning items map timeRange 1, 2 and 3 to rows 1, 2 and 3. An item with any
                    // other value binds no row and leaves its slot field null.
                    if (item.timeRange == 1) {
                        amSlot1 = item;
                        bindTimeSlot(timeText1, statusText1, selectIcon1, item);
                    }
                    if (item.timeRange == 2) {
                        amSlot2 = item;
                        bindTimeSlot(timeText2, statusText2, selectIcon2, item);
                    }
                    if (item.timeRange == 3) {
                        amSlot3 = item;
                        bindTimeSlot(timeText3, statusText3, selectIcon3, item);
                    }
                }
            } else {
                setSuspended(timeText1, statusText1, selectIcon1);
                setSuspended(timeText2, statusText2, selectIcon2);
                setSuspended(timeText3, statusText3, selectIcon3);
            }
            // Afternoon items use timeRange 7, 8 and 9, mapped to rows 4, 5 and 6 and to pmSlot1
            // to pmSlot3.
            if (scheduleResponse.pm != null && scheduleResponse.pm.size() > 0) {
                for (ScheduleTimeResponse.ScheduleTime item : scheduleResponse.pm) {
                    if (item.timeRange == 7) {
                        pmSlot1 = item;
                        bindTimeSlot(timeText4, statusText4, selectIcon4, item);
                    }
                    if (item.timeRange == 8) {
                        pmSlot2 = item;
                        bindTimeSlot(timeText5, statusText5, selectIcon5, item);
                    }
                    if (item.timeRange == 9) {
                        pmSlot3 = item;
                        bindTimeSlot(timeText6, statusText6, selectIcon6, item);
                    }
                }
            } else {
                setSuspended(timeText4, statusText4, selectIcon4);
                setSuspended(timeText5, statusText5, selectIcon5);
                setSuspended(timeText6, statusText6, selectIcon6);
            }
        } else {
            setSuspended(timeText1, statusText1, selectIcon1);
            setSuspended(timeText2, statusText2, selectIcon2);
            setSuspended(timeText3, statusText3, selectIcon3);
            setSuspended(timeText4, statusText4, selectIcon4);
            setSuspended(timeText5, statusText5, selectIcon5);
            setSuspended(timeText6, statusText6, selectIcon6);
        }
    }

    /**
     * Binding always hides the row's select icon, so an earlier selection disappears when a new
     * schedule is shown; a row with is_work other than 1 is shown as suspended.
     */
    public void bindTimeSlot(TextView timeText, TextView statusText, ImageView selectIcon, ScheduleTimeResponse.ScheduleTime time) {
        if (time.is_work == 1) {
            timeText.setText(time.timeShow);
            timeText.setVisibility(View.VISIBLE);
            statusText.setVisibility(View.VISIBLE);
            selectIcon.setVisibility(View.GONE);
            // Status 1 is the full state; onClick refuses to select it. Statuses 2 and 3 set their
            // own label and colours. Any other status shows the time but leaves the label text and
            // colours as they were.
            if (time.status == 1) {
                statusText.setText("约满");
                timeText.setTextColor(ContextCompat.getColor(this, R.color.tc6));
                statusText.setTextColor(ContextCompat.getColor(this, R.color.tc6));
            } else if (time.status == 2) {
                statusText.setText("紧张");
                timeText.setTextColor(ContextCompat.getColor(this, R.color.tc1));
                statusText.setTextColor(ContextCompat.getColor(this, R.color.tc12));
            } else if (time.status == 3) {
                statusText.setText("有号");
                timeText.setTextColor(ContextCompat.getColor(this, R.color.tc2));
                statusText.setTextColor(ContextCompat.getColor(this, R.color.tc2));
            }
        } else {
            setSuspended(timeText, statusText, selectIcon);
        }

    }

    /**
     * Replaces the time text with the suspended label and hides the status and icon; the time text
     * itself stays visible.
     */
    private void setSuspended(TextView timeText, TextView statusText, ImageView selectIcon) {
        timeText.setText("暂时停诊");
        timeText.setTextColor(ContextCompat.getColor(this, R.color.tc6));
        statusText.setVisibility(View.GONE);
        selectIcon.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm: {
                // In "modify" mode the change is sent to the server. In "add" mode the chosen slot
                // and date go back to the caller as the result with RESULT_OK, and the activity
                // finishes.
                if ("modify".equals(mode)) {
                    submitAppoint();
                } else if ("add".equals(mode)) {
                    Intent intent = new Intent();
                    intent.putExtra("select_schedule_time", selectedSlot);
                    intent.putExtra("select_date", selectedDate);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                // Reported after either branch, including after finish() in "add" mode.
                StatisticsHelper.reportPage(this, "YcOrderFlowOrderTimeSelected");
                break;
            }
            case R.id.schedule_time_rl1:
                // A row is selectable only if it has a bound item that is a working slot and not
                // full. A valid tap shows only that row's icon, enables confirm, and stores the
                // item; any other tap changes nothing.
                if (amSlot1 != null && amSlot1.is_work == 1 && amSlot1.status != 1) {
                    selectIcon1.setVisibility(View.VISIBLE);
                    selectIcon2.setVisibility(View.GONE);
                    selectIcon3.setVisibility(View.GONE);
                    selectIcon4.setVisibility(View.GONE);
                    selectIcon5.setVisibility(View.GONE);
                    selectIcon6.setVisibility(View.GONE);
                    confirmButton.setEnabled(true);
                    selectedSlot = amSlot1;
                }
                break;
            case R.id.schedule_time_rl2:
                if (amSlot2 != null && amSlot2.is_work == 1 && amSlot2.status != 1) {
                    selectIcon1.setVisibility(View.GONE);
                    selectIcon2.setVisibility(View.VISIBLE);
                    selectIcon3.setVisibility(View.GONE);
                    selectIcon4.setVisibility(View.GONE);
                    selectIcon5.setVisibility(View.GONE);
                    selectIcon6.setVisibility(View.GONE);
                    confirmButton.setEnabled(true);
                    selectedSlot = amSlot2;
                }
                break;
            case R.id.schedule_time_rl3:
                if (amSlot3 != null && amSlot3.is_work == 1 && amSlot3.status != 1) {
                    selectIcon1.setVisibility(View.GONE);
                    selectIcon2.setVisibility(View.GONE);
                    selectIcon3.setVisibility(View.VISIBLE);
                    selectIcon4.setVisibility(View.GONE);
                    selectIcon5.setVisibility(View.GONE);
                    selectIcon6.setVisibility(View.GONE);
                    confirmButton.setEnabled(true);
                    selectedSlot = amSlot3;
                }
                break;
            case R.id.schedule_time_rl4:
                if (pmSlot1 != null && pmSlot1.is_work == 1 && pmSlot1.status != 1) {
                    selectIcon1.setVisibility(View.GONE);
                    selectIcon2.setVisibility(View.GONE);
                    selectIcon3.setVisibility(View.GONE);
                    selectIcon4.setVisibility(View.VISIBLE);
                    selectIcon5.setVisibility(View.GONE);
                    selectIcon6.setVisibility(View.GONE);
                    confirmButton.setEnabled(true);
                    selectedSlot = pmSlot1;
                }
                break;
            case R.id.schedule_time_rl5:
                if (pmSlot2 != null && pmSlot2.is_work == 1 && pmSlot2.status != 1) {
                    selectIcon1.setVisibility(View.GONE);
                    selectIcon2.setVisibility(View.GONE);
                    selectIcon3.setVisibility(View.GONE);
                    selectIcon4.setVisibility(View.GONE);
                    selectIcon5.setVisibility(View.VISIBLE);
                    selectIcon6.setVisibility(View.GONE);
                    confirmButton.setEnabled(true);
                    selectedSlot = pmSlot2;
                }
                break;
            case R.id.schedule_time_rl6:
                if (pmSlot3 != null && pmSlot3.is_work == 1 && pmSlot3.status != 1) {
                    selectIcon1.setVisibility(View.GONE);
                    selectIcon2.setVisibility(View.GONE);
                    selectIcon3.setVisibility(View.GONE);
                    selectIcon4.setVisibility(View.GONE);
                    selectIcon5.setVisibility(View.GONE);
                    selectIcon6.setVisibility(View.VISIBLE);
                    confirmButton.setEnabled(true);
                    selectedSlot = pmSlot3;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Any appointment-change event closes this picker.
     */
    public void onEvent(AppointChangeEvent event) {
        finish();
    }


    @Override
    protected void initView() {
        // Finds every view and registers this activity as the click listener for confirm and for
        // all six rows. initData uses confirmButton, which is set only here, so this must run
        // first.
        setContentView(R.layout.activity_appoint_date);
        confirmButton = (TextView) findViewById(R.id.btn_confirm);
        calendarLayout = (LinearLayout) findViewById(R.id.ll_calendar);
        scheduleCard = (CardView) findViewById(R.id.cv_schedule_content);
        // The schedule card starts hidden.
        scheduleCard.setVisibility(View.GONE);
        tipsText = (TextView) findViewById(R.id.tv_tips);
        timeLayout1 = (RelativeLayout) findViewById(R.id.schedule_time_rl1);
        timeText1 = (TextView) findViewById(R.id.schedule_time_tv1);
        statusText1 = (TextView) findViewById(R.id.schedule_status_tv1);
        selectIcon1 = (ImageView) findViewById(R.id.schedule_select_iv1);
        timeLayout2 = (RelativeLayout) findViewById(R.id.schedule_time_rl2);
        timeText2 = (TextView) findViewById(R.id.schedule_time_tv2);
        statusText2 = (TextView) findViewById(R.id.schedule_status_tv2);
        selectIcon2 = (ImageView) findViewById(R.id.schedule_select_iv2);
        timeLayout3 = (RelativeLayout) findViewById(R.id.schedule_time_rl3);
        timeText3 = (TextView) findViewById(R.id.schedule_time_tv3);
        statusText3 = (TextView) findViewById(R.id.schedule_status_tv3);
        selectIcon3 = (ImageView) findViewById(R.id.schedule_select_iv3);
        timeLayout4 = (RelativeLayout) findViewById(R.id.schedule_time_rl4);
        timeText4 = (TextView) findViewById(R.id.schedule_time_tv4);
        statusText4 = (TextView) findViewById(R.id.schedule_status_tv4);
        selectIcon4 = (ImageView) findViewById(R.id.schedule_select_iv4);
        timeLayout5 = (RelativeLayout) findViewById(R.id.schedule_time_rl5);
        timeText5 = (TextView) findViewById(R.id.schedule_time_tv5);
        statusText5 = (TextView) findViewById(R.id.schedule_status_tv5);
        selectIcon5 = (ImageView) findViewById(R.id.schedule_select_iv5);
        timeLayout6 = (RelativeLayout) findViewById(R.id.schedule_time_rl6);
        timeText6 = (TextView) findViewById(R.id.schedule_time_tv6);
        statusText6 = (TextView) findViewById(R.id.schedule_status_tv6);
        selectIcon6 = (ImageView) findViewById(R.id.schedule_select_iv6);
        confirmButton.setOnClickListener(this);
        timeLayout1.setOnClickListener(this);
        timeLayout2.setOnClickListener(this);
        timeLayout3.setOnClickListener(this);
        timeLayout4.setOnClickListener(this);
        timeLayout5.setOnClickListener(this);
        timeLayout6.setOnClickListener(this);
    }

}
