/*
 * Displays the current baby's profile and lets each field be edited. initData asks
 * AccountManager.fetchBabyInfo for the profile, and showBabyInfo fills the views, or shows a toast
 * and closes the screen when the profile is null. Gender and birthday edits take the BabyInfo from
 * the current user, change one field and send it back with bindBaby. The nickname is edited in
 * SetBabyNameActivity under request code 1001, and the avatar through PhotoPicker. The callbacks
 * and listeners used here are given this activity.
 */
package com.dramerix.vaccine.patient.module.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerix.vaccine.patient.BaseActivity;
import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.account.AccountManager;
import com.dramerix.vaccine.patient.entity.BabyInfo;
import com.dramerix.vaccine.patient.view.BirthdayPickerDialog;
import com.dramerix.vaccine.patient.view.GenderPickerDialog;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;
import com.belvalin.hs.healthcloud.common.support.ImageLoader;
import de.hdodenhof.circleimageview.CircleImageView;
import com.belvalin.hs.healthcloud.common.view.circularReveal.RevealActivityHelper;
import com.belvalin.hs.healthcloud.common.view.photopick.PhotoPicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class BabyInfoActivity extends BaseActivity implements View.OnClickListener {

    ImageLoader imageLoader;
    private PhotoPicker photoPicker;
    private RevealActivityHelper revealHelper;

    private LinearLayout llAvator;
    CircleImageView ivAvator;
    private LinearLayout llName;
    private TextView tvNickname;
    private LinearLayout llSex;
    private LinearLayout llBirthday;
    private TextView tvBirthday;
    private TextView tvGender;
    /**
     * Holds the last profile passed to showBabyInfo; it is null until the fetch returns one.
     */
    private BabyInfo babyInfo;

    void showBabyInfo(BabyInfo babyInfo) {
        // A null profile ends the screen: first a toast, then finish.
        if (babyInfo == null) {
            DensityUtil.showToast(this, "获取宝贝信息失败！");
            BabyInfoActivity.this.finish();
        } else {
            this.babyInfo = babyInfo;
            imageLoader.display(ivAvator, babyInfo.photo, R.mipmap.ic_baby_default);
            tvNickname.setText(babyInfo.babyName);
            // Gender codes map to labels: "1" shows 男 and "2" shows 女. Any other value, including
            // null, leaves the text empty, which the gender dialog then treats as 男.
            if("1".equals(babyInfo.gender)) {
                tvGender.setText("男");
            } else if("2".equals(babyInfo.gender)) {
                tvGender.setText("女");
            } else {
                tvGender.setText("");
            }
            tvBirthday.setText(babyInfo.birthday);
        }
    }


    void updateGender(String gender) {
        // Any label other than "男" becomes code "2". For example, "男" gives "1" and "女" gives "2".
        final String currentGender = "男".equals(gender) ? "1" : "2";
        // Edits the BabyInfo taken from the current user rather than the babyInfo field, and saves
        // it at once. Both getCurrentUser and getBabyInfo must return non-null here.
        final BabyInfo currentBabyInfo = AccountManager.getInstance().getCurrentUser().getBabyInfo();
        currentBabyInfo.gender = currentGender;
        saveBabyInfo(currentBabyInfo);
    }

    private void saveBabyInfo(final BabyInfo currentBabyInfo) {
        // Every field edit goes through this single bindBaby call, with BabyInfoCallback2 holding
        // this activity.
        AccountManager.getInstance().bindBaby(currentBabyInfo, new BabyInfoCallback2(this));
    }

    void updateBirthday(String text) {
        // Follows the same steps as updateGender: the picked date text replaces birthday on the
        // current user's record, which is then saved.
        final BabyInfo currentBabyInfo = AccountManager.getInstance().getCurrentUser().getBabyInfo();
        currentBabyInfo.birthday = text;
        saveBabyInfo(currentBabyInfo);
    }

    final void loadBabyInfo() {
        AccountManager.getInstance().fetchBabyInfo(new BabyInfoCallback(this, this));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleBar.setTitle("宝宝信息");
        imageLoader = new ImageLoader(this);
        photoPicker = new PhotoPicker(this);
        photoPicker.setMaxCount(1);
        photoPicker.setCropEnabled(true);
        photoPicker.setAspect(500, 500);

        // The fetch starts before the reveal animation. The views keep their layout defaults until
        // the callback delivers data.
        loadBabyInfo();

        if (revealHelper != null) {
            View rootView = findViewById(R.id.reveal_linear_layout);
            revealHelper.startRevealAnimation((ViewGroup) rootView, ivAvator, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // Request code 1001 matches the request made for SetBabyNameActivity. Its result must
            // carry an Intent with a "nickname" extra, which only updates the label; babyInfo is
            // left as it was.
            if (requestCode == 1001) {
                String nickname = data.getStringExtra("nickname");
                tvNickname.setText(nickname);
            } else if (photoPicker != null) {
                photoPicker.handleResult(requestCode, resultCode, data, new PhotoPickCallback(this));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_avator:
                if (photoPicker != null) {
                    photoPicker.startPick();
                }
                break;
            case R.id.ll_name:
                Intent intent = new Intent(BabyInfoActivity.this, SetBabyNameActivity.class);
                // Passes the displayed nickname under the same "nickname" key that the result is
                // read from.
                intent.putExtra("nickname", tvNickname.getText().toString());
                startActivityForResult(intent, 1001);
                break;
            case R.id.ll_sex:
                String genderStr = tvGender.getText().toString();
                GenderPickerDialog sexchooseDialog = new GenderPickerDialog(
                        this, TextUtils.isEmpty(genderStr) ? "男"
                        : genderStr);
                sexchooseDialog.setDialog(DensityUtil.showDialog(this, sexchooseDialog));
                sexchooseDialog.setOnRefreshListener(new BabyInfoFieldListener(this));
                break;

            case R.id.ll_birthday:
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String date = sdf.format(new Date());

                //可选日期从六年前到今天
                Calendar calendar = Calendar.getInstance();
                // The earliest selectable date is the same day six years before today; the latest
                // is today.
                int curYear = calendar.get(Calendar.YEAR) - 6;
                calendar.set(Calendar.YEAR, curYear);

                String minDate = sdf.format(calendar.getTime());
                String todayText = tvBirthday.getText().toString();
                BirthdayPickerDialog datepickerdialog = new BirthdayPickerDialog(this, todayText, minDate, date);
                datepickerdialog.setOnClick(DensityUtil.showDialog(this, datepickerdialog));
                // BabyInfoTextListener receives this activity and handles the confirmed date.
                datepickerdialog.setOnConfirmListent(new BabyInfoTextListener(this));
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The helper is read before super.onCreate, so the transparent theme is set before the
        // layout is inflated.
        if (getIntent().getExtras() != null) {
            revealHelper = (RevealActivityHelper) getIntent().getSerializableExtra("REVEAL_ACTIVITY_HELPER");
            if (revealHelper != null) {
                setTheme(R.style.AppTheme_TransparentActivity);
            }
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_babyinfo);

        tvGender = (TextView) findViewById(R.id.tv_gender);
        llAvator = (LinearLayout) findViewById(R.id.ll_avator);
        ivAvator = (CircleImageView) findViewById(R.id.iv_avator);
        llName = (LinearLayout) findViewById(R.id.ll_name);
        tvNickname = (TextView) findViewById(R.id.tv_nickname);
        llSex = (LinearLayout) findViewById(R.id.ll_sex);
        llBirthday = (LinearLayout) findViewById(R.id.ll_birthday);
        tvBirthday = (TextView) findViewById(R.id.tv_birthday);

        llName.setOnClickListener(this);
        llAvator.setOnClickListener(this);
        llSex.setOnClickListener(this);
        llBirthday.setOnClickListener(this);
    }

}
