/*
 * Edits the user's nickname. The field is prefilled from the "nickname" extra, confirm starts
 * disabled, and a NicknameTextWatcher is attached after the prefill. Confirm calls submitNickname.
 * Names over 8 chars show a toast; otherwise a confirm dialog is shown, whose confirm listener is
 * given the new nickname and whose cancel goes to SetNameClickListener.
 */
package com.dramerix.vaccine.patient.module.me;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dramerix.vaccine.patient.BaseActivity;
import com.dramerix.vaccine.patient.R;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;
import com.belvalin.hs.healthcloud.common.view.ClearEditText;

public class SetNameActivity extends BaseActivity implements View.OnClickListener {
    ClearEditText nicknameEdit;
    Button confirmButton;
    String initialNickname;


    private void submitNickname() {
        String nickname = nicknameEdit.getText().toString();
        // The check counts chars: "abcdefgh" (8) passes and "abcdefghi" (9) is refused.
        if (nickname.length() > 8) {
            DensityUtil.showToast((Context) this, "昵称不能超过8个字~");
        } else {
            // Nothing is sent here; the nickname is captured in SetNameConfirmListener and acted
            // on only when its button is pressed.
            DensityUtil.showConfirmDialog(this, "提示",
                    "昵称每月只可修改一次，您确定要修改吗？", "确定", new SetNameConfirmListener(this, nickname),
                    "取消", new SetNameClickListener(this));
        }
    }

    @Override
    protected void initData(Bundle savedState) {
        titleBar.setTitle("修改昵称");
        confirmButton.setEnabled(false);
        initialNickname = getIntent().getStringExtra("nickname");
        nicknameEdit.setText(initialNickname);
        nicknameEdit.addTextChangedListener(new NicknameTextWatcher(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                submitNickname();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_nickname);
        nicknameEdit = (ClearEditText) findViewById(R.id.et_nickname);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);

    }
}
