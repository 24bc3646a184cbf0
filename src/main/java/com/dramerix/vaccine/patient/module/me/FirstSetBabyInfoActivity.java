/*
 * Collects a baby's nickname, gender and birthday during first setup and binds them to the account
 * through AccountManager.bindBaby. Clicks on the gender and birthday rows open picker dialogs,
 * whose listeners are given this activity and can write back into the package-visible text views.
 * The Next button gets BabyNameKeepListener, also given this activity; submitBabyInfo is
 * package-visible for such callers and validates the nickname before sending. Back is blocked
 * twice: by setBackEnabled(false) and by an empty onBackPressed.
 */
package com.dramerix.vaccine.patient.module.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerix.vaccine.patient.BaseActivity;
import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.account.AccountManager;
import com.dramerix.vaccine.patient.entity.BabyInfo;
import com.dramerix.vaccine.patient.view.BirthdayPickerDialog;
import com.dramerix.vaccine.patient.view.GenderPickerDialog;
import com.belvalin.hs.healthcloud.common.support.DateUtils;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

// 首次填写宝宝信息
public class FirstSetBabyInfoActivity extends BaseActivity implements View.OnClickListener {

    /* widget */
    private EditText nickNameInput;
    private LinearLayout genderLayout;
    TextView genderText;
    private LinearLayout birthdayLayout;
    TextView birthdayText;
    private Button nextButton;

    final void submitBabyInfo() {
        String nickName = nickNameInput.getText().toString();
        String gender = genderText.getText().toString();
        String birthday = birthdayText.getText().toString();
        // Length is checked before emptiness. A 9-character name gets the too-long toast, an
        // 8-character one passes, and "" fails the second check.
        if (nickName.length() > 8) {
            DensityUtil.showToast(this, "昵称不能超过8个字~");
        } else if (TextUtils.isEmpty(nickName)) {
            DensityUtil.showToast(this, "宝宝姓名不能为空~");
        } else {
            BabyInfo babyInfo = new BabyInfo();
            babyInfo.babyName = nickName;
            // Any label other than exactly "男", including an empty one, is sent as gender "2".
            babyInfo.gender = "男".equals(gender) ? "1" : "2";
            // The birthday is sent as the displayed text. initData sets it to the current date,
            // and the picker can change it.
            babyInfo.birthday = birthday;
            AccountManager.getInstance().bindBaby(babyInfo, new SaveBabyInfoCallback(this));
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleBar.setTitle("宝宝信息");
        titleBar.setLeftImageResource(0);
        setBackEnabled(false);
        // The default is today, which is also the picker's upper bound.
        birthdayText.setText(DateUtils.currentDate());
        nextButton.setOnClickListener(new BabyNameKeepListener(this));
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_gender:
                // The picker is seeded with the gender label shown now.
                GenderPickerDialog dialog = new GenderPickerDialog(this, genderText.getText().toString());
                dialog.setDialog(DensityUtil.showDialog(this, dialog));
                dialog.setOnRefreshListener(new GenderSelectListener(this));
                break;
            case R.id.ll_birthday:
                // Both bounds use yyyy-MM-dd. The max is today; the min is today's month and day
                // with the year minus 6. For example, in year Y the min is the same day in year
                // Y-6.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String maxString = sdf.format(new Date());
                Calendar cal = Calendar.getInstance();
                // Only YEAR is changed here, so the month and day of the lower bound match today.
                cal.set(Calendar.YEAR, cal.get(Calendar.YEAR) - 6);
                Date dateOfsixYearsAgo = cal.getTime();
                String minString = sdf.format(dateOfsixYearsAgo);
                BirthdayPickerDialog datedialog =
                        new BirthdayPickerDialog(this,
                                                 birthdayText.getText().toString(),
                                                 minString, maxString);
                datedialog.setOnClick(DensityUtil.showDialog(this, datedialog));
                datedialog.setOnConfirmListent(new BabyInfoPickListener(this));
                break;
            default:
                break;
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_firstsetbabyinfo);
        nickNameInput = (EditText) findViewById(R.id.et_baby_nick_name);
        genderLayout = (LinearLayout) findViewById(R.id.ll_gender);
        genderText = (TextView) findViewById(R.id.tv_gender);
        birthdayLayout = (LinearLayout) findViewById(R.id.ll_birthday);
        birthdayText = (TextView) findViewById(R.id.tv_birthday);
        nextButton = (Button) findViewById(R.id.btn_next);

        genderLayout.setOnClickListener(this);
        birthdayLayout.setOnClickListener(this);
    }

}
