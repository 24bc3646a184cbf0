/*
 * Form screen for adding a baby. Nickname, gender, birthday and an optional avatar are collected
 * into babyInfo, the one shared object that every picker and the text watcher write to. initView
 * routes clicks to this activity's onClick and tracks the nickname, and initData sets the
 * defaults: today's date and gender code 1. A picked photo is uploaded, and the string returned
 * becomes babyInfo.photo. Submitting validates the name and sends babyInfo through BabyService; a
 * list reply posts BabyAddEvent and closes the screen.
 */
package com.dramerix.vaccine.patient.module.me;

import de.greenrobot.event.EventBus;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerix.vaccine.patient.BaseActivity;
import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.component.upload.CircleCreator;
import com.dramerix.vaccine.patient.entity.BabyInfo;
import com.dramerix.vaccine.patient.entity.event.BabyAddEvent;
import com.dramerix.vaccine.patient.service.BabyService;
import com.dramerix.vaccine.patient.view.BirthdayPickerDialog;
import com.dramerix.vaccine.patient.view.GenderPickerDialog;
import com.belvalin.hs.healthcloud.common.async.PhotoLoader;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.belvalin.hs.healthcloud.common.entity.PhotoModel;
import com.belvalin.hs.healthcloud.common.support.ImageLoader;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;
import de.hdodenhof.circleimageview.CircleImageView;
import com.belvalin.hs.healthcloud.common.view.photopick.PhotoPicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BabyAddActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout avatarLayout;
    private CircleImageView avatarView;
    private TextView nicknameInput;
    private TextView genderText;
    private LinearLayout genderLayout;
    private LinearLayout birthdayLayout;
    private TextView birthdayText;
    private Button submitButton;
    private ImageLoader imageLoader;
    private PhotoPicker photoPicker;
    /**
     * The single instance sent on submit. Its fields are filled in as the user edits, so the
     * request carries the latest picks without rereading the views.
     */
    private BabyInfo babyInfo = new BabyInfo();

    /**
     * Validation reads the text view, while the value sent is babyInfo.babyName copied by the text
     * watcher; both follow the same input.
     */
    private void submitBaby() {
        String name = nicknameInput.getText().toString();
        // Rejects empty and whitespace-only names; for example, three spaces trim to empty and
        // show the toast.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(name.trim())) {
            DensityUtil.showToast(this, "宝宝姓名不能为空~");
            return;
        }
        // The length check uses the untrimmed text. For example, a space followed by eight letters
        // is 9 characters and is rejected.
        if (name.length() > 8) {
            DensityUtil.showToast(this, "昵称不能超过8个字~");
            return;
        }
        BabyService.getInstance().addBaby(babyInfo, new ToastResponseCallback<BabyInfo>() {
            @Override
            public void onStart() {
                super.onStart();
                DensityUtil.showLoading(BabyAddActivity.this);
            }

            @Override
            public void onList(List<BabyInfo> model) {
                super.onList(model);
                EventBus.getDefault().post(new BabyAddEvent());
                finish();
            }

            @Override
            public void onFinish() {
                // onFinish runs on success or failure; only onList closes the screen, so a failed
                // add keeps the form for another try.
                super.onFinish();
                DensityUtil.hideLoading(BabyAddActivity.this);
            }
        });
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        titleBar.setTitle("添加宝宝");
        imageLoader = new ImageLoader(this);
        photoPicker = new PhotoPicker(this);
        // Allows one photo, cropped to a 500 by 500 aspect, which is a square.
        photoPicker.setMaxCount(1);
        photoPicker.setCropEnabled(true);
        photoPicker.setAspect(500, 500);
        // The form and babyInfo start with the same values: birthday is today as yyyy-MM-dd, and
        // gender code 1 is the code the gender picker gives for 男.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String currentTime = simpleDateFormat.format(new Date());
        birthdayText.setText(currentTime);
        babyInfo.birthday = currentTime;
        babyInfo.gender = "1";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every OK result is handed to photoPicker along with requestCode; no request code is
        // checked here.
        if (resultCode == RESULT_OK && photoPicker != null) {
            photoPicker.handleResult(requestCode, resultCode, data, new PhotoLoader.PhotoListener() {
                @Override
                public void onPhotos(List<PhotoModel> photoModels) {
                    // Only the first photo is used; a null or empty result leaves the avatar
                    // unchanged.
                    if (photoModels == null || photoModels.isEmpty()) {
                        return;
                    }
                    PhotoModel photo = photoModels.get(0);
                    // Uploads the thumbnail under a generated file name. The returned string is
                    // both displayed and stored as babyInfo.photo, so a failed upload leaves the
                    // previous photo in place.
                    new CircleCreator(BabyAddActivity.this).uploadImage(CircleCreator.generateFileName(), photo.getThumbPath(), new ToastResponseCallback<String>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            DensityUtil.showLoading(BabyAddActivity.this);
                        }

                        @Override
                        public void onSuccess(String model) {
                            super.onSuccess(model);
                            imageLoader.display(avatarView, model, R.mipmap.ic_baby_default);
                            babyInfo.photo = model;
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            DensityUtil.hideLoading(BabyAddActivity.this);
                        }

                        @Override
                        public boolean shouldToast() {
                            // Toasts only while the activity is alive, because the upload can
                            // finish after the screen is destroyed.
                            return !isDestroyed();
                        }
                    });
                }
            });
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
                // The dialog opens on the current gender text and falls back to 男 when nothing has
                // been chosen yet.
                String gender = genderText.getText().toString();
                if (TextUtils.isEmpty(gender)) {
                    gender = "男";
                }
                GenderPickerDialog dialog = new GenderPickerDialog(this, gender);
                dialog.setDialog(DensityUtil.showDialog(this, dialog));
                dialog.setOnRefreshListener(new GenderPickerDialog.GenderPickListener() {
                    @Override
                    public void onGenderPicked(String sex) {
                        // Maps the picked label to a code: 男 gives "1" and anything else gives
                        // "2".
                        String code = "";
                        if ("男".equals(sex)) {
                            code = "1";
                        } else {
                            code = "2";
                        }
                        babyInfo.gender = code;
                        genderText.setText(sex);
                    }
                });
                break;
            case R.id.ll_birthday:
                // Builds two dates in the same format: today, and the date six years back, made by
                // moving a Calendar's year from Y to Y-6.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String currentTime = simpleDateFormat.format(new Date());
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 6);
                String childBday = simpleDateFormat.format(calendar.getTime());
                String birthday = birthdayText.getText().toString();
                // The dialog gets the shown birthday, the date six years back and today, in that
                // order.
                BirthdayPickerDialog dialog2 = new BirthdayPickerDialog(this, birthday, childBday, currentTime);
                dialog2.setOnClick(DensityUtil.showDialog(this, dialog2));
                dialog2.setOnConfirmListent(new BirthdayPickerDialog.BirthdayListener() {
                    @Override
                    public void onBirthdayPicked(String birthday) {
                        babyInfo.birthday = birthday;
                        birthdayText.setText(birthday);
                    }
                });
                break;
            case R.id.btn_add_baby:
                submitBaby();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_add_babyinfo);
        genderText = (TextView) findViewById(R.id.tv_gender);
        avatarLayout = (LinearLayout) findViewById(R.id.ll_avator);
        avatarView = (CircleImageView) findViewById(R.id.iv_avator);
        nicknameInput = (TextView) findViewById(R.id.et_nickname);
        genderLayout = (LinearLayout) findViewById(R.id.ll_sex);
        birthdayLayout = (LinearLayout) findViewById(R.id.ll_birthday);
        birthdayText = (TextView) findViewById(R.id.tv_birthday);
        submitButton = (Button) findViewById(R.id.btn_add_baby);

        avatarLayout.setOnClickListener(this);
        genderLayout.setOnClickListener(this);
        birthdayLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // Starts disabled until the nickname watcher first fires.
        submitButton.setEnabled(false);

        nicknameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit copies the text into babyInfo.babyName, which submitBaby sends. The
                // button ends enabled after any edit, and submitBaby's checks handle empty input.
                if (s != null) {
                    submitButton.setEnabled(!TextUtils.isEmpty(s.toString()));
                    babyInfo.babyName = s.toString();
                    submitButton.setEnabled(true);
                }
            }
        });
    }
}
