/*
 * Runnable that moves input focus to the login activity's password field when run.
 */
package com.dramerix.vaccine.patient.module.me;

class PasswordFocusRunnable implements Runnable {
    final PwdLoginActivity activity;

    PasswordFocusRunnable(PwdLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.pwdEdit.requestFocus();
    }
}
