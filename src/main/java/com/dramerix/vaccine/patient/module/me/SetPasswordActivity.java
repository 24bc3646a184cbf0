/*
 * Sets a new password after verification. initData keeps the "code" extra as verifyCode and sets a
 * SetPasswordClickListener on the confirm button. initView disables the button and attaches a
 * SetPasswordTextWatcher to the field. submitPassword rejects an empty password with a toast.
 * Otherwise it writes verifyCode and the RSA-encrypted password into the current user and calls
 * AccountManager.resetPassword with a SetPasswordCallback.
 */
package com.dramerix.vaccine.patient.module.me;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.dramerix.vaccine.patient.BaseActivity;
import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.account.AccountManager;
import com.dramerix.vaccine.patient.entity.User;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;
import com.belvalin.hs.healthcloud.common.support.RsaUtil;

public class SetPasswordActivity extends BaseActivity {
    EditText pwdEdit;
    Button confirmButton;
    private String verifyCode;

    /**
     * Package-private, so helper classes in this package can call it.
     */
    final void submitPassword() {
        String password = pwdEdit.getText().toString();
        if (TextUtils.isEmpty(password)) {
            DensityUtil.showToast((Context) this, "密码不能为空！");
        } else {
            User user = AccountManager.getInstance().getCurrentUser();
            // verifyCode is null if the launching intent had no "code" extra.
            user.verify_code = verifyCode;
            try {
                // Uses the same public key string as PwdLoginActivity.
                String encString = RsaUtil.encryptWithPublicKey(password,
                        "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAg6C5REWkOuDIwHxyjPpCh1YhxXt/Ej+mK+PJh6KJbI5Pzpr7g+S7kmJaRwLo+9OC0OZcdJu36JsoH9FrGetABp98h3Y92gSTdWZMVuhN+xQZ2pOcJavcfPH621R3CIkrY54XbaeDe3nOSsCYQjAuZFpXYGyiuaiUVuYSZe1BtdOQpk6qmXlG8VynOiu8UcqgqoVVwRMQmCH6lLRO9IIqyc5O9haVbdEPN6OPgkQJjfV9DpznY/7jlYhqGTET//sOqRmhyiWM03IbxpqHDMJDIFT/qrUfwqCLpCMv93BehUbS/ONPrbeaNWA8+FHx+GdPM+rm/T4FEqz+AB236/SInQIDAQAB");
                user.pwd = encString;
            } catch (Exception e) {
                e.printStackTrace();
            }
            AccountManager.getInstance().resetPassword(user, new SetPasswordCallback(this));
        }
    }

    @Override
    protected void initData(Bundle savedState) {
        titleBar.setTitle("设置密码");
        verifyCode = getIntent().getStringExtra("code");
        // Attached in initData, after initView has already disabled the button.
        confirmButton.setOnClickListener(new SetPasswordClickListener(this));
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_setting_pwd);
        pwdEdit = (EditText) findViewById(R.id.et_pwd);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        confirmButton.setEnabled(false);
        pwdEdit.addTextChangedListener(new SetPasswordTextWatcher(this));
    }


}
