/*
 * Watches one name field for either of two activities; the constructor that was called decides
 * which, and afterTextChanged branches on whether setNameActivity was set.
 */
package com.dramerix.vaccine.patient.module.me;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Nickname field of SetNameActivity (confirm only for a changed name) or baby name field of
 * AddBabyInfoActivity (kept in its babyInfo).
 */
class NicknameTextWatcher implements TextWatcher {

    /**
     * Exactly one of these two fields is non-null, the one set by the constructor that was called.
     */
    private SetNameActivity setNameActivity;
    private AddBabyInfoActivity addBabyActivity;

    NicknameTextWatcher(SetNameActivity activity) {
        this.setNameActivity = activity;
    }

    NicknameTextWatcher(AddBabyInfoActivity activity) {
        this.addBabyActivity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (setNameActivity != null) {
            setNameActivity.confirmButton.setEnabled(!TextUtils.isEmpty(s) && !s.toString().equals(setNameActivity.initialNickname));
        } else {
            // babyInfo.babyName always holds the field's current text, including an empty one.
            addBabyActivity.babyInfo.babyName = s.toString();
            // Any non-empty text, even spaces only, enables adding.
            addBabyActivity.btnAddBaby.setEnabled(!TextUtils.isEmpty(s));
        }
    }
}
