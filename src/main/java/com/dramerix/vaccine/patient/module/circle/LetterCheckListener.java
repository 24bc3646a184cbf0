/*
 * Mirrors a row's check state into LetterActivity's letters list and tints the activity's delete
 * view. The dark colour is applied as soon as any letter is checked, and the light colour only
 * once no letter remains checked.
 */
package com.dramerix.vaccine.patient.module.circle;

import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.entity.Letter;

class LetterCheckListener implements LetterAdapter.OnItemCheckListener {
    final LetterActivity activity;

    LetterCheckListener(LetterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChecked(int position, boolean isChecked) {
        // Position indexes activity.letters directly, so the adapter's positions must match that
        // list.
        activity.letters.get(position).isChecked = isChecked;
        if (!isChecked) {
            // On an uncheck every letter is scanned, so unchecking one of three checked letters
            // leaves the dark colour in place.
            boolean foundChecked = false;
            for (Letter letter : activity.letters) {
                if (letter.isChecked) {
                    foundChecked = true;
                    break;
                }
            }
            // Reached only when the scan finds no checked letter, including when the list holds
            // just the one letter that was unchecked.
            if (!foundChecked) {
                activity.deleteView.setBackgroundResource(R.color.bc_letter_del);
            }
        } else {
            // Checking always sets the dark colour, even when it is already shown.
            activity.deleteView.setBackgroundResource(R.color.bc_letter_del_dark);
        }
    }
}
