/*
 * Drives the home screen: the baby's profile, the days left to the next vaccination, up to two
 * free and two paid vaccine names, a notice banner, and a reserve button whose state follows the
 * server's reservation check. initData first draws any cached home data, then requests fresh data,
 * the top banner and the reservation state. Pulling the zoom header and EventBus events repeat
 * these loads later. Network replies return through small callback classes that call back into
 * package-private members such as showHome, showReservation, home and noticeShown. The hosting
 * activity must be a MainActivity, which holds the reservation header view this fragment shows and
 * clears.
 */
package com.dramerix.vaccine.patient.module.main;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.account.AccountManager;
import com.dramerix.vaccine.patient.account.VaccineApi;
import com.dramerix.vaccine.patient.entity.Home;
import com.dramerix.vaccine.patient.entity.IsCanReservation;
import com.dramerix.vaccine.patient.entity.event.AccountChangeEvent;
import com.dramerix.vaccine.patient.entity.event.AppointChangeEvent;
import com.dramerix.vaccine.patient.entity.event.BabyBirthdayChangeEvent;
import com.dramerix.vaccine.patient.entity.event.ReservationSignUpEvent;
import com.dramerix.vaccine.patient.helper.HomePageNavigator;
import com.dramerix.vaccine.patient.module.main.capture.CaptureActivity;
import com.dramerix.vaccine.patient.module.main.message.MessageActivity;
import com.dramerix.vaccine.patient.module.me.BabyInfoActivity;
import com.dramerix.vaccine.patient.view.pulltozoomview.PullToZoomScrollViewEx;
import com.belvalin.hs.healthcloud.common.BaseFragment;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;
import com.belvalin.hs.healthcloud.common.support.ImageLoader;
import com.belvalin.hs.healthcloud.common.support.ScreenUtils;
import com.belvalin.hs.healthcloud.common.support.StatisticsHelper;

import de.greenrobot.event.EventBus;
import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyUtils;

public class HomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Shared with HomeZoomListener, which posts refreshRunnable here after a pull; onDestroy
     * removes any pending post so no refresh runs after the fragment is destroyed.
     */
    Handler handler = new Handler();
    Runnable refreshRunnable = new RefreshRunnable(this);
    private ImageLoader imageLoader;
    private View contentView;

    private PullToZoomScrollViewEx zoomScrollView;

    ImageView messageButton;
    TextView noticeTipsView;//顶部预约提示

    private TextView leftDaysView;//剩余天数
    private TextView afterDayView;//"天"
    private TextView vaccineTimeView;//接种时间
    private ImageView babyHeaderView;//宝宝头像
    private TextView babyNameView;//宝宝姓名
    private TextView babyAgeView;//宝宝年龄
    private TextView appointButton;//马上预约按钮
    private TextView alreadyAppointButton;//已预约

    private View freeVaccineLayout;
    private LinearLayout freeVaccineList;//免费疫苗名称列表
    private View costVaccineLayout;//自选菜单
    private LinearLayout costVaccineList;//收费疫苗名称列表

    private View costLine;
    private View freeLine;
    private View freeIcon;
    private View costIcon;
    private View freeArrow;
    private View costArrow;

    /**
     * Null until a cached or loaded home arrives; loadHomeData uses it to choose a callback, and
     * onClick reads its period name.
     */
    Home home;

    private ImageView scanButton;

    /**
     * Created in initData; the event handlers check it for null because EventBus registration in
     * onCreate comes earlier.
     */
    TopBannerController homeHelper;

    /**
     * True while the notice banner is visible, so a later home response without tips knows to hide
     * it again.
     */
    boolean noticeShown = false;

    /**
     * The first load, with nothing on screen, goes through HomeLoadCallback, which takes showType
     * and can retry; once a home is held, reloads use HomeCallback.
     */
    void loadHomeData(int showType) {
        if (home == null)
            VaccineApi.getInstance().loadHome(new HomeLoadCallback(this, this, showType));
        else
            VaccineApi.getInstance().loadHome(new HomeCallback(this));
    }

    void showNoticeTips(Home.NoticeTips tips) {
        // Shows the banner only when both message and link are non-empty; otherwise nothing
        // changes, including noticeShown.
        if (!TextUtils.isEmpty(tips.noticeMsg) && !TextUtils.isEmpty(tips.noticeUrl)) {
            noticeShown = true;
            noticeTipsView.setVisibility(View.VISIBLE);
            noticeTipsView.setText(tips.noticeMsg);
            noticeTipsView.setClickable(true);
            noticeTipsView.setOnClickListener(new NoticeClickListener(this, tips));
            // Pulls the content 32 dp up under the banner; contentView is null before initViews
            // runs.
            if (contentView != null)
                ((LinearLayout.LayoutParams) contentView.getLayoutParams()).topMargin = -DensityUtil.dp2px(32);
        }
    }

    void showHome(Home home) {
        // Needs imageLoader from initData and a home whose babyInfoDto, age, vaccineTime and day
        // are non-null.
        if (activity.isFinishing()) return;
        this.imageLoader.display(babyHeaderView, home.babyInfoDto.photo, R.mipmap.ic_baby_default);
        this.babyNameView.setText(home.babyInfoDto.babyName);
        // The number before each unit marker in age is enlarged 1.56 times. For "1岁3个月", indexY is
        // 1, so "1" is enlarged and a becomes 2; indexM is 3, so the span 2..3 covers "3" and a
        // becomes 5, past the two-character month marker; with no day marker nothing more is done.
        // A marker at index 0 or a missing one is skipped.
        int indexY = home.babyInfoDto.age.indexOf("岁");
        int indexM = home.babyInfoDto.age.indexOf("个月");
        int indexD = home.babyInfoDto.age.indexOf("天");
        SpannableString s = new SpannableString(home.babyInfoDto.age);
        int a = 0;
        if (indexY > 0) {
            s.setSpan(new RelativeSizeSpan(1.56f), 0, indexY, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            a = indexY + 1;
        }
        if (indexM > 0) {
            s.setSpan(new RelativeSizeSpan(1.56f), a, indexM, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            a = indexM + 2;
        }
        if (indexD > 0) {
            s.setSpan(new RelativeSizeSpan(1.56f), a, indexD, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        this.babyAgeView.setText(s);

        // Zero and one days show the words for today and tomorrow and hide the day unit; larger
        // counts show the number with the unit.
        if (home.leftDays == 0) {
            this.leftDaysView.setText("今天");
            this.afterDayView.setVisibility(View.GONE);
        } else if (home.leftDays == 1) {
            this.leftDaysView.setText("明天");
            this.afterDayView.setVisibility(View.GONE);
        } else {
            this.leftDaysView.setText(home.leftDays + "");
            this.vaccineTimeView.setText(home.vaccineTime + "\n" + home.day);
            this.afterDayView.setVisibility(View.VISIBLE);
        }

        // With no appointment time, the two lines show vaccineTime and day with enlarged numbers;
        // otherwise they show the booked time and a fixed caption.
        if (TextUtils.isEmpty(home.appointmentTime)) {
            StringBuilder timeBuilder = new StringBuilder();
            timeBuilder.append(home.vaccineTime).append("\n").append(home.day);
            SpannableString tp = new SpannableString(timeBuilder.toString());
            // vaccineTime must contain 年 and then 月 after its first character, since a missing
            // marker gives -1 and a span the text cannot hold. The spans cover the text before 年,
            // between 年 and 月, after 月 up to the last character, and from the newline to the end
            // of day.
            int dIndexY = home.vaccineTime.indexOf("年");
            int dIndexM = home.vaccineTime.indexOf("月");
            tp.setSpan(new RelativeSizeSpan(1.16f), 0, dIndexY, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tp.setSpan(new RelativeSizeSpan(1.16f), dIndexY + 1, dIndexM, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tp.setSpan(new RelativeSizeSpan(1.16f), dIndexM + 1, home.vaccineTime.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tp.setSpan(new RelativeSizeSpan(1.16f), home.vaccineTime.length(), home.vaccineTime.length() + home.day.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.vaccineTimeView.setText(tp);
        } else {
            this.vaccineTimeView.setText(home.appointmentTime + "\n" + "预约时间段");
        }

        //添加疫苗名称，免费和收费各最多两条
        freeVaccineList.removeAllViews();
        costVaccineList.removeAllViews();
        boolean hasFreeVaccine = false, hasCostVaccine = false;
        if (home.vaccines != null && home.vaccines.size() > 0) {
            int freeCount = 0, costCount = 0;
            for (int i = 0; i < home.vaccines.size(); i++) {
                Home.VaccinesEntity vaccine = home.vaccines.get(i);
                // Type 0 counts as free and any other type as paid; once a kind has two entries
                // its later vaccines are skipped, so list order decides which two appear.
                if (vaccine.type == 0 && freeCount == 2 || vaccine.type != 0 && costCount == 2) continue;
                TextView vaccineText = new TextView(activity);
                CalligraphyUtils.applyFontToTextView(activity, vaccineText, CalligraphyConfig.get().getFontPath());
                vaccineText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                vaccineText.setTextColor(activity.getResources().getColor(R.color.tc3));
                // Any dose goes in full-width brackets after the name; only the name part gets the
                // larger size and tc1 colour.
                SpannableString nameSpan = new SpannableString(vaccine.vaccineName + (TextUtils.isEmpty(vaccine.dose) ? "" : "（" + vaccine.dose + "）"));
                nameSpan.setSpan(new RelativeSizeSpan(1.16f), 0, vaccine.vaccineName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                nameSpan.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.tc1)), 0, vaccine.vaccineName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                vaccineText.setText(nameSpan);
                vaccineText.setPadding(0, DensityUtil.dp2px(6), 0, DensityUtil.dp2px(6));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (vaccine.type == 0) {
                    hasFreeVaccine = true;
                    freeVaccineList.addView(vaccineText, lp);
                    freeCount++;
                } else {
                    hasCostVaccine = true;
                    costVaccineList.addView(vaccineText, lp);
                    costCount++;
                }
            }
        }

        // Without free vaccines the free section and its divider are hidden, and the paid divider
        // is shown instead.
        if (hasFreeVaccine) {
            this.freeLine.setVisibility(View.VISIBLE);
            this.freeIcon.setVisibility(View.VISIBLE);
            this.freeArrow.setVisibility(View.VISIBLE);
            this.freeVaccineLayout.setVisibility(View.VISIBLE);
            this.costLine.setVisibility(View.GONE);
        } else {
            this.freeLine.setVisibility(View.GONE);
            this.freeIcon.setVisibility(View.GONE);
            this.freeArrow.setVisibility(View.GONE);
            this.freeVaccineLayout.setVisibility(View.GONE);
            this.costLine.setVisibility(View.VISIBLE);
        }
        // The paid section stays visible and only takes clicks when it has entries.
        if (hasCostVaccine) {
            this.costIcon.setVisibility(View.VISIBLE);
            this.costArrow.setVisibility(View.VISIBLE);
            this.costVaccineLayout.setClickable(true);
        } else {
            this.costIcon.setVisibility(View.GONE);
            this.costArrow.setVisibility(View.GONE);
            this.costVaccineLayout.setClickable(false);
        }
    }

    //根据预约状态切换预约按钮
    void showReservation(IsCanReservation result) {
        if (activity.isFinishing()) return;

        // A null result leaves both buttons as they are.
        if (result == null) {
            return;
        }
        // Only is_can_reservation 0 with tips_type 1 counts as already reserved, which swaps in
        // the reserved button and shows the header; any other result restores the reserve button
        // and removes the header.
        if (result.is_can_reservation == 0 && result.tips_type == 1) {
            appointButton.setVisibility(View.GONE);
            this.alreadyAppointButton.setVisibility(View.VISIBLE);
            showAdDialog(result.reservation_id);
        } else {
            appointButton.setVisibility(View.VISIBLE);
            this.alreadyAppointButton.setVisibility(View.GONE);
            clearReservation();
        }
    }

    /**
     * 预约成功
     */
    private void showAdDialog(String reservationId) {
        MainActivity mainActivity = (MainActivity) activity;
        // The header is 3/5 of the screen height, so 1920 px gives 1152; the returned view is kept
        // in MainActivity so clearReservation can drop it.
        int adHeight = ScreenUtils.getScreenHeight() * 3 / 5;
        mainActivity.headerView = HomePageNavigator.show(activity, adHeight, reservationId, "Index");
    }

    /**
     * 提示不可预约弹窗
     */
    final void showSadDialog(IsCanReservation result) {
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dlg_sad_single_btn, null);
        TextView btn = (TextView) dialogView.findViewById(R.id.btn);
        View ivClose = dialogView.findViewById(R.id.iv_close);
        TextView tvTipsInfo = (TextView) dialogView.findViewById(R.id.tv_tips_info);
        tvTipsInfo.setText(result.msg);
        DensityUtil.applyClickEffect(ivClose);
        Dialog dialog = DensityUtil.showDialog(activity, dialogView);
        // tips_type 2 gives a rules button and a close icon; any other type gives only an
        // acknowledge button and hides the icon.
        if (result.tips_type == 2) {
            btn.setText("查看预约规则");
            btn.setOnClickListener(new ReservationRulesListener(this, dialog));
            ivClose.setOnClickListener(new RuleDialogCloseListener(this, dialog));
        } else {
            btn.setText("知道了");
            btn.setOnClickListener(new ResultDialogCloseListener(this, dialog));
            ivClose.setVisibility(View.GONE);
        }
    }

    void showAppointSuccessDialog(IsCanReservation result) {
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dlg_appoint_success, null);
        View btnToDetail = dialogView.findViewById(R.id.btn_to_detail);
        View ivClose = dialogView.findViewById(R.id.iv_close);
        TextView tvTipsInfo = (TextView) dialogView.findViewById(R.id.tv_tips_info);
        tvTipsInfo.setText(result.msg);
        DensityUtil.applyClickEffect(ivClose);
        Dialog dialog = DensityUtil.showDialog(activity, dialogView);
        // The detail button receives the result and the dialog; the close icon only dismisses.
        btnToDetail.setOnClickListener(new ReservationDetailClickListener(this, result, dialog));
        ivClose.setOnClickListener(new DialogDismissListener(this, dialog));
    }

    private void loadCachedHome() {
        // Draws the last cached home at once, before any network reply, when one exists.
        home = VaccineApi.getInstance().getCachedHome();
        if (home != null) showHome(home);
    }

    final void refreshReservation() {
        // Shows the cached check result first, then asks the server; ReservationCallback caches
        // the reply and shows it again.
        showReservation(VaccineApi.getInstance().getCachedReservation());
        VaccineApi.getInstance().checkCanReservation(new ReservationCallback(this));
    }

    private void reserveVaccine() {
        // Taps on either reserve button check through ReservationCheckCallback rather than the
        // ReservationCallback used by refreshReservation.
        VaccineApi.getInstance().checkCanReservation(new ReservationCheckCallback(this));
    }

    private void clearReservation() {
        // Removes the header from showAdDialog and clears MainActivity's reference to it.
        HomePageNavigator.dismiss(activity);
        MainActivity mainActivity = (MainActivity) activity;
        mainActivity.headerView = null;
    }

    @Override
    protected View createView(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home3, null);
    }

    @Override
    protected void initViews() {
        this.zoomScrollView = (PullToZoomScrollViewEx) findView(R.id.zoom_sv);
        this.zoomScrollView.getScrollView().setVerticalScrollBarEnabled(false);
        this.zoomScrollView.setParallax(false);
        View headView = LayoutInflater.from(activity).inflate(R.layout.layout_home_head, null, false);
        View zoomView = LayoutInflater.from(activity).inflate(R.layout.layout_home_head_bg3, null, false);
        // contentView is kept because showNoticeTips and TopBannerController both adjust it.
        contentView = LayoutInflater.from(activity).inflate(R.layout.layout_home_content3, null, false);

        zoomScrollView.setHeaderView(headView);
        zoomScrollView.setZoomView(zoomView);
        zoomScrollView.setScrollContentView(contentView);

        // In immersive mode the header is padded by the status bar height so its buttons sit below
        // the bar.
        if (ScreenUtils.isImmersive(activity)) {
            headView.setPadding(0, ScreenUtils.getStatusBarHeight(), 0, 0);
        }

        scanButton = (ImageView) findView(R.id.iv_code);
        messageButton = (ImageView) findView(R.id.iv_message);
        noticeTipsView = (TextView) findView(R.id.tv_top_reservation_info);
        leftDaysView = (TextView) findView(R.id.tv_left_days);
        afterDayView = (TextView) findView(R.id.tv_after_day);
        vaccineTimeView = (TextView) findView(R.id.tv_vaccine_time);
        babyHeaderView = (ImageView) findView(R.id.iv_baby_header);
        babyNameView = (TextView) findView(R.id.tv_baby_name);
        babyAgeView = (TextView) findView(R.id.tv_baby_age);
        appointButton = (TextView) findView(R.id.btn_appoint);
        alreadyAppointButton = (TextView) findView(R.id.btn_already_appoint);
        freeVaccineLayout = findView(R.id.ll_vaccine_free);
        freeVaccineList = (LinearLayout) findView(R.id.ll_vaccine_free_list);
        costVaccineLayout = findView(R.id.ll_vaccine_cost);
        costVaccineList = (LinearLayout) findView(R.id.ll_vaccine_cost_list);

        costLine = this.findView(R.id.line_cost);
        freeLine = this.findView(R.id.line);
        freeIcon = this.findView(R.id.iv_free);
        costIcon = this.findView(R.id.iv_cost);
        freeArrow = this.findView(R.id.arrow_free);
        costArrow = this.findView(R.id.arrow_cost);

        scanButton.setOnClickListener(this);
        messageButton.setOnClickListener(this);
        appointButton.setOnClickListener(this);
        alreadyAppointButton.setOnClickListener(this);
        babyHeaderView.setOnClickListener(this);
        babyNameView.setOnClickListener(this);
        babyAgeView.setOnClickListener(this);
        freeVaccineLayout.setOnClickListener(this);
        costVaccineLayout.setOnClickListener(this);

        DensityUtil.applyClickEffect(appointButton);
        DensityUtil.applyClickEffect(noticeTipsView);

        this.zoomScrollView.setOnPullZoomListener(new HomeZoomListener(this));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Order matters: imageLoader must exist before loadCachedHome calls showHome, and
        // TopBannerController needs noticeTipsView and contentView from initViews.
        this.imageLoader = new ImageLoader(activity);
        homeHelper = new TopBannerController(activity, this.noticeTipsView, contentView);

        loadCachedHome();
        loadHomeData(0);
        homeHelper.loadTopInfo();
        // Without a baby id, baby info is fetched first and BabyInfoLoadCallback then refreshes
        // the reservation; with an id, the refresh runs now.
        if (TextUtils.isEmpty(AccountManager.getInstance().getCurrentUser().getBabyInfo().id))
            AccountManager.getInstance().fetchBabyInfo(new BabyInfoLoadCallback(this));
        else
            refreshReservation();
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        refreshData();
    }

    public void refreshData() {
        // Only the unread message count is loaded here, on each lazy load.
        VaccineApi.getInstance().loadUnreadCount(new MessageBadgeCallback2(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_appoint:
                reserveVaccine();
                StatisticsHelper.reportPage(activity, "YcHomeOrder");
                break;
            case R.id.iv_message:
                getContext().startActivity(new Intent(activity, MessageActivity.class));
                StatisticsHelper.reportPage(activity, "YcHomeMessage");
                break;
            case R.id.btn_already_appoint:
                reserveVaccine();
                break;
            case R.id.tv_baby_name:
            case R.id.tv_baby_age:
            case R.id.iv_baby_header:
                startActivity(new Intent(activity, BabyInfoActivity.class));
                // All three profile views open the baby page, but only the photo reports a
                // statistic.
                if (v.getId() == R.id.iv_baby_header)
                    StatisticsHelper.reportPage(activity, "YcHomeHeadPortrait");
                break;
            case R.id.ll_vaccine_free:
            case R.id.ll_vaccine_cost:
                // Before any home data arrives the book opens with no period to scroll to.
                startActivity(new Intent(activity, VaccineBookActivity.class).putExtra("period_name", home == null ? null : home.periodName));
                StatisticsHelper.reportPage(activity, "YcHomeBacterinName");
                break;
            case R.id.iv_code:
                getContext().startActivity(new Intent(activity, CaptureActivity.class));
                StatisticsHelper.reportPage(activity, "YcHomeScan");
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy, so the onEvent handlers below run for the
        // fragment's whole life.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(refreshRunnable);
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(BabyBirthdayChangeEvent event) {
        // Reloads home data with showType 0 so the page follows the new birthday.
        loadHomeData(0);
    }

    public void onEvent(ReservationSignUpEvent event) {
        if (homeHelper != null)
            homeHelper.loadTopInfo();
    }

    public void onEvent(AccountChangeEvent event) {
        // The else belongs to the inner if: a login reloads the banner and a logout stops its
        // refreshing; nothing happens before homeHelper exists.
        if (homeHelper != null)
            if (event.isLogin)
                homeHelper.loadTopInfo();
            else
                homeHelper.stopRefreshing();
    }

    public void onEvent(AppointChangeEvent appointChangeEvent) {
        // A success with a reservation id shows the reserved state directly, a success without one
        // asks the server, and a failure restores the reserve button and removes the header. In
        // every case home data is reloaded with showType 1.
        if (appointChangeEvent.isSuccess) {
            if (TextUtils.isEmpty(appointChangeEvent.reservation_id)) {
                refreshReservation();
            } else {
                appointButton.setVisibility(View.GONE);
                this.alreadyAppointButton.setVisibility(View.VISIBLE);
                showAdDialog(appointChangeEvent.reservation_id);
            }
        } else {
            appointButton.setVisibility(View.VISIBLE);
            this.alreadyAppointButton.setVisibility(View.GONE);
            clearReservation();
        }
        loadHomeData(1);
    }
}
