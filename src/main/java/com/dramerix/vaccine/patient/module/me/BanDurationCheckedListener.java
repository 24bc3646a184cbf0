/*
 * Stores the duration text for the checked radio button in the setting activity's postId, and
 * enables submit once any button is checked.
 */
package com.dramerix.vaccine.patient.module.me;

import android.widget.RadioGroup;

import com.dramerix.vaccine.patient.R;

class BanDurationCheckedListener implements RadioGroup.OnCheckedChangeListener {

    final BanToPostSettingActivity activity;

    BanDurationCheckedListener(BanToPostSettingActivity a) {
        activity = a;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Enabled before the switch, so an id outside the four cases still enables submit but
        // leaves postId unchanged.
        activity.btnSubmit.setEnabled(true);
        switch (checkedId) {
            case R.id.rb_ban_to_post_rb1:
                activity.postId = "1";
                break;
            case R.id.rb_ban_to_post_rb2:
                activity.postId = "12";
                break;
            case R.id.rb_ban_to_post_rb3:
                activity.postId = "24";
                break;
            case R.id.rb_ban_to_post_rb4:
                // BanCallback parses this text as an int when it posts its event.
                activity.postId = "-1";
                break;
        }
    }
}
