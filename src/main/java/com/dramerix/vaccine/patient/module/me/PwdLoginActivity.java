/*
 * Password login screen. The mobile field is prefilled from the "user_mobile" preference, the next
 * button starts disabled, and one text watcher is attached to each field. Clicking next reports a
 * statistics page and calls login. login RSA-encrypts the password with a built-in public key into
 * the current user, sets the mobile, and calls AccountManager.loginWithPassword with a
 * PwdLoginCallback. The verify-code link opens LoginActivity and finishes this one, back exits the
 * whole app, and requiresLogin is overridden to return false.
 */
package com.dramerix.vaccine.patient.module.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dramerix.vaccine.patient.BaseApp;
import com.dramerix.vaccine.patient.BaseActivity;
import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.account.AccountManager;
import com.dramerix.vaccine.patient.entity.User;
import com.belvalin.hs.healthcloud.common.support.PrefsUtil;
import com.belvalin.hs.healthcloud.common.support.RsaUtil;
import com.belvalin.hs.healthcloud.common.support.StatisticsHelper;
import com.belvalin.hs.healthcloud.common.view.ClearEditText;

public class PwdLoginActivity extends BaseActivity implements View.OnClickListener {
    ClearEditText mobileEdit;
    ClearEditText pwdEdit;
    Button nextButton;
    private TextView verifyCodeLoginText;
    boolean mobileFilled;
    boolean pwdFilled;


    private void login() {
        String telStr = mobileEdit.getText().toString();
        String pwdStr = pwdEdit.getText().toString();
        // The password and mobile are written onto the current user object itself, which is then
        // passed to loginWithPassword.
        User user = AccountManager.getInstance().getCurrentUser();
        try {
            String encString = RsaUtil.encryptWithPublicKey(pwdStr,
                    "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAg6C5REWkOuDIwHxyjPpCh1YhxXt/Ej+mK+PJh6KJbI5Pzpr7g+S7kmJaRwLo+9OC0OZcdJu36JsoH9FrGetABp98h3Y92gSTdWZMVuhN+xQZ2pOcJavcfPH621R3CIkrY54XbaeDe3nOSsCYQjAuZFpXYGyiuaiUVuYSZe1BtdOQpk6qmXlG8VynOiu8UcqgqoVVwRMQmCH6lLRO9IIqyc5O9haVbdEPN6OPgkQJjfV9DpznY/7jlYhqGTET//sOqRmhyiWM03IbxpqHDMJDIFT/qrUfwqCLpCMv93BehUbS/ONPrbeaNWA8+FHx+GdPM+rm/T4FEqz+AB236/SInQIDAQAB");
            user.pwd = encString;
        } catch (Exception e) {
            e.printStackTrace();
        }
        user.mobile = telStr;
        AccountManager.getInstance().loginWithPassword(user, new PwdLoginCallback(this));
    }


    @Override
    protected void initData(Bundle savedState) {
        titleBar.setTitle("养橙");
        titleBar.setLeftImageResource(0);
        titleBar.addAction(new LoginRegisterLinkListener(this, "注册"));
        // Together with the left image resource of 0, this turns off back navigation from the
        // title bar; leaving goes through onBackPressed or the two links.
        setBackEnabled(false);
        mobileEdit.setText(PrefsUtil.getString(BaseApp.getInstance(), "user_mobile"));
        // setText runs before the watchers are added, so the prefilled mobile does not reach them
        // and the button stays disabled at first.
        nextButton.setEnabled(false);
        mobileEdit.addTextChangedListener(new PwdLoginFormWatcher(this));
        pwdEdit.addTextChangedListener(new PwdLoginFieldWatcher(this));
    }

    @Override
    protected boolean requiresLogin() {
        return false;
    }


    @Override
    public void onBackPressed() {
        finish();
        // Besides finishing this screen, the app object is told to exit, so back from login leaves
        // the app instead of returning to an earlier screen.
        BaseApp.getInstance().exitApp();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                StatisticsHelper.reportPage(this, "YcLoginYcLogin");
                login();
                break;
            case R.id.btn_verifycode_login:
                startActivity(new Intent(this, LoginActivity.class));
                // This screen finishes after starting LoginActivity, so only one login screen
                // stays on the back stack.
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_pwdlogin);
        nextButton = (Button) findViewById(R.id.btn_next);
        verifyCodeLoginText = (TextView) findViewById(R.id.btn_verifycode_login);
        mobileEdit = (ClearEditText) findViewById(R.id.edit_mobile);
        pwdEdit = (ClearEditText) findViewById(R.id.edit_pwd);
        // Handler() binds to this thread's looper, so the focus runnable runs 50 ms after initView
        // returns rather than inline.
        new Handler().postDelayed(new PasswordFocusRunnable(this), 50L);
        nextButton.setOnClickListener(this);
        verifyCodeLoginText.setOnClickListener(this);
    }
}
