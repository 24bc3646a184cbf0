/*
 * Collects a new baby's avatar, nickname, gender and birthday, and submits them as one BabyInfo
 * through AccountManager.bindBaby. The babyInfo field is the shared record: initData seeds it with
 * today's date and gender code "1", and the photo, gender and birthday listeners receive this
 * activity. Each row opens a photo picker, a gender dialog or a birthday dialog. The add button
 * starts disabled, and submitting checks the nickname length first. When the intent carries a
 * reveal helper, the screen opens with a circular reveal from the avatar view.
 */
package com.dramerix.vaccine.patient.module.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.belvalin.hs.healthcloud.common.support.LogUtils;
import de.hdodenhof.circleimageview.CircleImageView;
import com.belvalin.hs.healthcloud.common.view.circularReveal.RevealActivityHelper;
import com.belvalin.hs.healthcloud.common.view.photopick.PhotoPicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AddBabyInfoActivity extends BaseActivity implements View.OnClickListener {

    ImageLoader imageLoader;
    private PhotoPicker photoPicker;
    private RevealActivityHelper revealHelper;

    private LinearLayout llAvator;
    CircleImageView ivAvator;
    private LinearLayout llName;
    private TextView etNickname;
    private LinearLayout llSex;
    private LinearLayout llBirthday;
    TextView tvBirthday;
    TextView tvGender;
    Button btnAddBaby;

    /**
     * Created with the instance so the defaults from initData and the values from the pickers
     * always have a target. submitBabyInfo sends this same object.
     */
    BabyInfo babyInfo = new BabyInfo();

    private void submitBabyInfo() {
        // The limit counts characters of the displayed nickname: 8 characters pass, while 9 show a
        // toast and nothing is sent.
        if (etNickname.getText().toString().length() > 8) {
            DensityUtil.showToast(this, "昵称不能超过8个字~");
        } else {
            // Logs the four record fields just before they are sent.
            LogUtils.log("dev--->" + babyInfo.babyName + "," + babyInfo.gender + "," + babyInfo.birthday + "," + babyInfo.photo);
            // AddBabyInfoCallback is given this activity so the server response can act on the
            // screen.
            AccountManager.getInstance().bindBaby(babyInfo, new AddBabyInfoCallback(this));
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleBar.setTitle("添加宝宝");
        imageLoader = new ImageLoader(this);
        photoPicker = new PhotoPicker(this);
        // Exactly one photo, cropped to a 500 by 500 square.
        photoPicker.setMaxCount(1);
        photoPicker.setCropEnabled(true);
        photoPicker.setAspect(500, 500);

        // revealHelper is set only in onCreate, and only when the intent carries it. Without it
        // the screen opens normally.
        if (revealHelper != null) {
            View rootView = findViewById(R.id.reveal_linear_layout);
            revealHelper.startRevealAnimation((ViewGroup) rootView, ivAvator, null);
        }

        // The default birthday is today in yyyy-MM-dd form. It is written to both the view and the
        // record, so the two agree before any pick is made.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String date = sdf.format(new Date());
        tvBirthday.setText(date);
        babyInfo.birthday = date;

        // Gender code "1" is stored without touching tvGender. While that text is empty, the
        // gender dialog falls back to "男" as its preselection.
        babyInfo.gender = "1";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks never reach the picker, because only RESULT_OK results are forwarded.
        // The chosen photo is then routed to BabyPhotoSelectListener.
        if (resultCode == RESULT_OK && photoPicker != null) {
            photoPicker.handleResult(requestCode, resultCode, data, new BabyPhotoSelectListener(this));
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
            case R.id.ll_sex:
                // The dialog preselects the gender text shown now, or "男" when the view is still
                // empty.
                String genderStr = tvGender.getText().toString();
                GenderPickerDialog sexchooseDialog = new GenderPickerDialog(
                        this, TextUtils.isEmpty(genderStr) ? "男"
                        : genderStr);
                sexchooseDialog.setDialog(DensityUtil.showDialog(this, sexchooseDialog));
                sexchooseDialog.setOnRefreshListener(new AddBabyGenderListener(this));
                break;

            case R.id.ll_birthday:
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String date = sdf.format(new Date());

                //可选日期从六年前到今天
                Calendar calendar = Calendar.getInstance();
                // The lower bound is the same day and month six years back. With current year Y,
                // the calendar year becomes Y - 6 and minDate is formatted from it, while the
                // upper bound date stays today.
                int curYear = calendar.get(Calendar.YEAR) - 6;
                calendar.set(Calendar.YEAR, curYear);

                String minDate = sdf.format(calendar.getTime());
                // The dialog opens on the date currently shown, which initData sets to today.
                String todayText = tvBirthday.getText().toString();
                BirthdayPickerDialog datepickerdialog = new BirthdayPickerDialog(this, todayText, minDate, date);
                datepickerdialog.setOnClick(DensityUtil.showDialog(this, datepickerdialog));
                datepickerdialog.setOnConfirmListent(new BirthdayPickListener(this));

                break;
            case R.id.btn_add_baby:
                submitBabyInfo();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The reveal helper arrives as a Serializable extra. The transparent theme is applied
        // before super.onCreate, because a theme must be set before the layout is inflated.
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
        setContentView(R.layout.activity_add_babyinfo);

        tvGender = (TextView) findViewById(R.id.tv_gender);
        llAvator = (LinearLayout) findViewById(R.id.ll_avator);
        ivAvator = (CircleImageView) findViewById(R.id.iv_avator);
        llName = (LinearLayout) findViewById(R.id.ll_name);
        etNickname = (TextView) findViewById(R.id.et_nickname);
        llSex = (LinearLayout) findViewById(R.id.ll_sex);
        llBirthday = (LinearLayout) findViewById(R.id.ll_birthday);
        tvBirthday = (TextView) findViewById(R.id.tv_birthday);
        btnAddBaby = (Button) findViewById(R.id.btn_add_baby);

        llName.setOnClickListener(this);
        llAvator.setOnClickListener(this);
        llSex.setOnClickListener(this);
        llBirthday.setOnClickListener(this);
        btnAddBaby.setOnClickListener(this);
        // The button starts disabled. NicknameTextWatcher, which is given this activity, is
        // attached on the next line.
        btnAddBaby.setEnabled(false);
        etNickname.addTextChangedListener(new NicknameTextWatcher(this));
    }

}
