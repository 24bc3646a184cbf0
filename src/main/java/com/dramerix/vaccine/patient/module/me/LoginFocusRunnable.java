/*
 * Runnable that moves input focus to LoginActivity's code input field when it runs.
 */
package com.dramerix.vaccine.patient.module.me;

class LoginFocusRunnable implements Runnable {

    final LoginActivity activity;

    LoginFocusRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.codeInput.requestFocus();
    }
}
