/*
 * Edits the current baby's name. initData fills the field from the "nickname" extra, disables the
 * confirm button and attaches a BabyNameTextWatcher. Confirm reports a statistics page and calls
 * saveBabyName. Names over 8 chars only show a toast. Otherwise the name is set on the current
 * user's BabyInfo and sent with AccountManager.bindBaby and a SetBabyNameCallback.
 */
package com.dramerix.vaccine.patient.module.me;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dramerix.vaccine.patient.BaseActivity;
import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.account.AccountManager;
import com.dramerix.vaccine.patient.entity.BabyInfo;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;
import com.belvalin.hs.healthcloud.common.support.StatisticsHelper;
import com.belvalin.hs.healthcloud.common.view.ClearEditText;

public class SetBabyNameActivity extends BaseActivity implements View.OnClickListener {
    ClearEditText nameEdit;
    Button confirmButton;
    /**
     * Taken from the "nickname" extra; it is null when the extra is absent.
     */
    String initialName;

    private void saveBabyName() {
        String nickname = nameEdit.getText().toString();
        // Java char count: "abcdefghi" (9) is refused, any 8-character name passes, and an empty
        // name also passes this check.
        if (nickname.length() > 8) {
            DensityUtil.showToast((Context) this, "昵称不能超过8个字~");
        } else {
            BabyInfo myBaby = AccountManager.getInstance().getCurrentUser().getBabyInfo();
            // The name is set on the object returned by getBabyInfo, and that same object is
            // passed to bindBaby.
            myBaby.babyName = nickname;
            AccountManager.getInstance().bindBaby(myBaby, new SetBabyNameCallback(this));
        }
    }

    @Override
    protected void initData(Bundle savedState) {
        titleBar.setTitle("修改宝宝姓名");
        // Disabled before setText, and the watcher is attached only afterwards, so the prefilled
        // name leaves the button off.
        confirmButton.setEnabled(false);
        initialName = getIntent().getStringExtra("nickname");
        nameEdit.setText(initialName);
        nameEdit.addTextChangedListener(new BabyNameTextWatcher(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                StatisticsHelper.reportPage(this, "YcMyBabyNicknameKeep");
                saveBabyName();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_babyname);
        nameEdit = (ClearEditText) findViewById(R.id.et_nickname);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);
    }
}
