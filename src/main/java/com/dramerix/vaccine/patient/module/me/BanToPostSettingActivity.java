/*
 * Lets a user's posting ban be set or lifted. start packs the target user's id, ban state, avatar,
 * nickname and age into extras. initData reads these and puts the screen into one of two modes. In
 * lift mode the duration choices are locked and the reason is read-only; in set mode the reason is
 * editable and the submit button starts disabled. loadBanState creates the UserLockApi and queries
 * the current lock, while the listeners bound in initView receive this activity and lead to
 * submitBan or unban.
 */
package com.dramerix.vaccine.patient.module.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerix.vaccine.patient.BaseActivity;
import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.account.UserLockApi;
import com.dramerix.vaccine.patient.entity.BanToPost;
import com.belvalin.hs.healthcloud.common.support.ImageLoader;
import de.hdodenhof.circleimageview.CircleImageView;

public class BanToPostSettingActivity extends BaseActivity {

    /**
     * Extra keys shared by start and initData; both sides must use the same names for the hand-off
     * to work.
     */
    public static String EXTRA_UID = "uid";
    public static String EXTRA_STATE = "state";
    public static String EXTRA_AVATAR = "avatar";
    public static String EXTRA_NICKNAME = "nickname";
    public static String EXTRA_AGE = "age";

    private String uid;
    /**
     * When true, the screen opens in lift mode. The flag also decides, in showBanInfo, whether the
     * checked duration stays enabled and whether the reason is shown.
     */
    boolean banned;
    private String avatar;
    private String nickname;
    private String age;
    private ImageLoader imageLoader;

    private CircleImageView civAvatar;
    private TextView tvName;
    private TextView tvAge;
    private RadioGroup rgBanToPost;
    private RadioButton rbExpire1h;
    private RadioButton rbExpire12h;
    private RadioButton rbExpire24h;
    private RadioButton rbExpireForever;
    private TextView tvReasonTitle;
    private TextView tvReason;
    private RelativeLayout rlBanToPostEdit;

    EditText etReason;
    TextView tvLength;
    Button btnSubmit;
    /**
     * Created only in loadBanState, so unban and submitBan work only after initData has called it.
     */
    private UserLockApi banManager;

    public static void start(Context context, String uid, boolean state
            , String avatar, String nickname, String age) {
        Intent intent = new Intent(context, BanToPostSettingActivity.class);
        intent.putExtra(EXTRA_UID, uid);
        intent.putExtra(EXTRA_STATE, state);
        intent.putExtra(EXTRA_AVATAR, avatar);
        intent.putExtra(EXTRA_NICKNAME, nickname);
        intent.putExtra(EXTRA_AGE, age);
        context.startActivity(intent);
    }

    void showBanInfo(BanToPost banToPost) {
        if (!TextUtils.isEmpty(banToPost.expire)) {
            // Expire values map to the buttons: "1", "12" and "24" hours, and "-1" for forever. An
            // empty or unknown value checks nothing. For example, expire "12" with banned true
            // checks the 12-hour button and leaves it disabled.
            switch (banToPost.expire) {
                case "1":
                    rbExpire1h.setChecked(true);
                    rbExpire1h.setEnabled(!banned);
                    break;
                case "12":
                    rbExpire12h.setChecked(true);
                    rbExpire12h.setEnabled(!banned);
                    break;
                case "24":
                    rbExpire24h.setChecked(true);
                    rbExpire24h.setEnabled(!banned);
                    break;
                case "-1":
                    rbExpireForever.setChecked(true);
                    rbExpireForever.setEnabled(!banned);
                    break;
            }
        }
        // The stored reason is shown only in lift mode, and an empty reason displays 无.
        if (banned) {
            if (TextUtils.isEmpty(banToPost.reason)) {
                tvReason.setText("无");
            } else {
                tvReason.setText(banToPost.reason);
            }
        }
    }

    private void bindListeners() {
        // bindListeners is called from initView after every view is looked up, since each listener
        // is given this activity and its views.
        rgBanToPost.setOnCheckedChangeListener(new BanDurationCheckedListener(this)

        );

        etReason.addTextChangedListener(new BanReasonWatcher(this));

        btnSubmit.setOnClickListener(new BanSaveClickListener(
                this
        ));
    }

    final void unban() {
        banManager.disableLock(uid, new UnbanCallback(this));
    }

    String postId;
    final void submitBan() {
        // Sends the target uid, postId and the reason currently typed in etReason.
        banManager.enableLock(uid, postId, etReason.getText().toString(), new BanCallback(this));
    }

    final void loadBanState() {
        // The API object is created here, right before the first request that uses it.
        banManager = new UserLockApi();
        banManager.searchLock(uid, new BanStatusCallback(this, this, 0));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        uid = getIntent().getStringExtra(EXTRA_UID);
        // A missing extra defaults to false, which means set mode.
        banned = getIntent().getBooleanExtra(EXTRA_STATE, false);
        avatar = getIntent().getStringExtra(EXTRA_AVATAR);
        nickname = getIntent().getStringExtra(EXTRA_NICKNAME);
        age = getIntent().getStringExtra(EXTRA_AGE);

        // initData uses the views found in initView, so initView must have run first.
        if (banned) {
            titleBar.setTitle("解除禁言");
            // In lift mode, submit is usable at once and every duration button is disabled, so the
            // checked duration only shows the current ban.
            btnSubmit.setEnabled(true);
            rgBanToPost.setEnabled(false);
            rbExpire1h.setEnabled(false);
            rbExpire12h.setEnabled(false);
            rbExpire24h.setEnabled(false);
            rbExpireForever.setEnabled(false);
            tvReasonTitle.setText("禁言原因");
            tvReason.setVisibility(View.VISIBLE);
            rlBanToPostEdit.setVisibility(View.GONE);
            btnSubmit.setText("解除禁言");
        } else {
            titleBar.setTitle("设置禁言");
            // In set mode, submit starts disabled. The listeners attached in bindListeners receive
            // this activity, which holds the button.
            btnSubmit.setEnabled(false);
            rgBanToPost.setEnabled(true);
            // The title states a limit of 50 characters for the reason.
            tvReasonTitle.setText("设置禁言原因（50字以内）");
            tvReason.setVisibility(View.GONE);
            rlBanToPostEdit.setVisibility(View.VISIBLE);
            btnSubmit.setText("确定");
        }

        imageLoader = new ImageLoader(this);
        imageLoader.display(civAvatar, avatar, R.mipmap.ic_user_default);
        tvName.setText(nickname);
        tvAge.setText(age);

        // Called last, so the mode and views above are set before the lock query goes out and
        // banManager exists.
        loadBanState();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_ban_to_post_setting);

        civAvatar = (CircleImageView) findViewById(R.id.civ_ban_to_post_avatar);
        tvName = (TextView) findViewById(R.id.tv_ban_to_post_name);
        tvAge = (TextView) findViewById(R.id.tv_ban_to_post_age);
        rgBanToPost = (RadioGroup) findViewById(R.id.rg_ban_to_post);
        rbExpire1h = (RadioButton) findViewById(R.id.rb_ban_to_post_rb1);
        rbExpire12h = (RadioButton) findViewById(R.id.rb_ban_to_post_rb2);
        rbExpire24h = (RadioButton) findViewById(R.id.rb_ban_to_post_rb3);
        rbExpireForever = (RadioButton) findViewById(R.id.rb_ban_to_post_rb4);
        tvReasonTitle = (TextView) findViewById(R.id.tv_ban_to_post_reason_title);
        tvReason = (TextView) findViewById(R.id.tv_ban_to_post_reason);
        rlBanToPostEdit = (RelativeLayout) findViewById(R.id.rl_ban_to_post_edit);
        etReason = (EditText) findViewById(R.id.et_ban_to_post_resson);
        tvLength = (TextView) findViewById(R.id.tv_ban_to_post_length);
        btnSubmit = (Button) findViewById(R.id.btn_ban_to_post_submit);

        bindListeners();
    }
}
