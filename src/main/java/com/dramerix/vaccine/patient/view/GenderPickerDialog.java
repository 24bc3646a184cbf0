/*
 * Shows two rows, one per gender label, each bound to its radio. Choosing a label, by checking the
 * radio or tapping its row, ends in pick, which dismisses the dialog and reports the label. The
 * dialog and the listener are given afterwards through setters, and each is skipped while null.
 */
package com.dramerix.vaccine.patient.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.dramerix.vaccine.patient.R;

/**
 * Content of the gender dialog: 男 and 女, each with a radio mark. Picking one closes the dialog
 * and passes its label on.
 */
public class GenderPickerDialog extends FrameLayout {

    private Dialog dialog;
    private GenderPickListener listener;

    public interface GenderPickListener {
        void onGenderPicked(String label);
    }

    public GenderPickerDialog(Context context, String current) {
        super(context);
        inflate(context, R.layout.dialog_gender_picker, this);
        bind(R.id.ll_male, R.id.rb_male, "男", current);
        bind(R.id.ll_female, R.id.rb_female, "女", current);
    }

    private void bind(int rowId, int radioId, final String label, String current) {
        final AnimRadioButton radio = (AnimRadioButton) findViewById(radioId);
        // Only the radio whose label equals current starts checked; a null or unknown current
        // leaves both unchecked.
        radio.setCheckedAnimated(label.equals(current), false);
        radio.setOnCheckedChangeListener(new AnimRadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                if (isChecked) pick(label);
            }
        });
        findViewById(rowId).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row whose radio is already checked picks right away; otherwise checking the
                // radio leads to pick through its listener.
                if (radio.isChecked()) pick(label);
                else radio.setChecked(true);
            }
        });
    }

    private void pick(String label) {
        // Dismisses before notifying, so the listener runs with the dialog already closing.
        if (dialog != null) dialog.dismiss();
        if (listener != null) listener.onGenderPicked(label);
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    public void setOnRefreshListener(GenderPickListener listener) {
        this.listener = listener;
    }
}
