/*
 * Shows and edits the signed-in user's profile. onResume refills the avatar, nickname, gender and
 * formatted mobile from AccountManager's current user each time the screen comes to the front. Row
 * taps open one of four things: the nickname editor for request 1001, a single-photo cropping
 * picker, a gender picker dialog, or the mobile verification screen. Results come back through
 * onActivityResult. Gender choices end in updateGender, which writes to the cached user and passes
 * it to updateUserInfo.
 */
package com.dramerix.vaccine.patient.module.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerix.vaccine.patient.BaseActivity;
import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.account.AccountManager;
import com.dramerix.vaccine.patient.entity.User;
import com.dramerix.vaccine.patient.view.GenderPickerDialog;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;
import com.belvalin.hs.healthcloud.common.support.ImageLoader;
import com.belvalin.hs.healthcloud.common.support.StringUtil;
import de.hdodenhof.circleimageview.CircleImageView;
import com.belvalin.hs.healthcloud.common.view.photopick.PhotoPicker;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout avatarLayout;
    CircleImageView avatarView;

    private LinearLayout nameLayout;
    private TextView nicknameView;
    private ImageView nicknameIcon;

    private LinearLayout sexLayout;
    TextView sexView;

    private TextView mobileView;
    private TextView mobileModifyView;

    private PhotoPicker photoPicker;
    ImageLoader imageLoader;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_userinfo);

        avatarLayout = (LinearLayout) findViewById(R.id.ll_avator);
        avatarView = (CircleImageView) findViewById(R.id.iv_avator);

        nameLayout = (LinearLayout) findViewById(R.id.ll_name);
        nicknameView = (TextView) findViewById(R.id.tv_nickname);
        nicknameIcon = (ImageView) findViewById(R.id.iv_nickname);

        sexLayout = (LinearLayout) findViewById(R.id.ll_sex);
        sexView = (TextView) findViewById(R.id.tv_sex);

        mobileView = (TextView) findViewById(R.id.tv_mobile);
        mobileModifyView = (TextView) findViewById(R.id.tv_mobile_modify);

        nameLayout.setOnClickListener(this);
        avatarLayout.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        mobileModifyView.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleBar.setTitle("个人资料");
        // onResume uses imageLoader, so initData must run before the first resume.
        imageLoader = new ImageLoader(this);
        photoPicker = new PhotoPicker(this);
        // Picks one photo at a time, cropped to a 500 by 500 square.
        photoPicker.setMaxCount(1);
        photoPicker.setCropEnabled(true);
        photoPicker.setAspect(500, 500);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1001) { //修改昵称
                String nickname = data.getStringExtra("nickname");
                nicknameView.setText(nickname);
                // If the extra is missing, the nickname stays editable (default true). onResume
                // reads this flag to show the edit icon and enable the row.
                boolean nicknameEnable = data.getBooleanExtra("nickname_enable", true);
                AccountManager.getInstance().getCurrentUser().nicknameEnable = nicknameEnable;
            } else {
                // Any other OK result goes to photoPicker.handleResult with an
                // AvatarSelectListener bound to this activity.
                if (photoPicker != null) photoPicker.handleResult(requestCode, resultCode, data, new AvatarSelectListener(this));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_avator:
                if (photoPicker != null) photoPicker.startPick();
                break;
            case R.id.ll_name:
                Intent intent = new Intent(this, SetNameActivity.class);
                intent.putExtra("nickname", nicknameView.getText().toString());
                // The current nickname is passed as extra "nickname", and the reply is handled
                // under request code 1001 in onActivityResult.
                startActivityForResult(intent, 1001);
                break;
            case R.id.ll_sex:
                String gender = AccountManager.getInstance().getCurrentUser().gender;
                String sex = "男";
                // Stored gender "1" preselects 男 and any other non-empty value preselects 女. An
                // empty or null value falls back to 男.
                if (!TextUtils.isEmpty(gender)) { sex = gender.equals("1") ? "男" : "女"; }
                GenderPickerDialog dialog = new GenderPickerDialog(this, sex);
                // The dialog receives the Dialog that showDialog returns, and a
                // NicknameChangeListener bound to this activity is set as its refresh listener.
                dialog.setDialog(DensityUtil.showDialog(this, dialog));
                dialog.setOnRefreshListener(new NicknameChangeListener(this));
                break;
            case R.id.tv_mobile_modify:
                // This is started with extra "from" = 1, and not for a result.
                startActivity(new Intent(this, CheckVerifyCodeActivity.class).putExtra("from", 1));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A null current user leaves every field as it was.
        User user = AccountManager.getInstance().getCurrentUser();
        if (user != null) {
            imageLoader.display(avatarView, user.avatar, R.mipmap.ic_user_default);
            nicknameView.setText(user.nickname);
            if (user.nicknameEnable) {
                nicknameIcon.setVisibility(View.VISIBLE);
                nameLayout.setEnabled(true);
            } else {
                nicknameIcon.setVisibility(View.GONE);
                nameLayout.setEnabled(false);
            }
            // Gender codes work as follows: "1" shows 男, "2" shows 女, and anything else clears the
            // text.
            if ("1".equals(AccountManager.getInstance().getCurrentUser().gender)) {
                sexView.setText("男");
            } else if ("2".equals(AccountManager.getInstance().getCurrentUser().gender)) {
                sexView.setText("女");
            } else sexView.setText("");
            mobileView.setText(StringUtil.formatMobile(user.mobile));
        }
    }

    /**
     * 更新用户性别接口
     *
     * @param sex 男 或 女
     */
    void updateGender(final String sex) {
        // A sex equal to the escaped literal becomes "1". Any other value, including 女 or null,
        // becomes "2".
        String gender = "\u7537".equals(sex) ? "1" : "2";
        User user = AccountManager.getInstance().getCurrentUser();
        // The cached user object is changed in place before updateUserInfo is called, and
        // NicknameUpdateCallback also receives the chosen sex.
        user.gender = gender;
        AccountManager.getInstance().updateUserInfo(user, new NicknameUpdateCallback(this, sex));
    }
}
