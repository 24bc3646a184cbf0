/*
 * Base callback for the assistant's requests, built on ViewStateCallback with either a view group
 * or an activity. It returns the same error icon for every status code and supplies the text used
 * for the empty state.
 */
package com.dramerix.vaccine.patient.module.assistant;

import android.view.ViewGroup;

import com.dramerix.vaccine.patient.R;
import com.belvalin.hs.healthcloud.common.BaseActivity;
import com.belvalin.hs.healthcloud.common.async.ViewStateCallback;

/**
 * 错误状态显示
 */
public class ErrorStateHolder<T> extends ViewStateCallback<T> {

    public ErrorStateHolder(ViewGroup root) {
        super(root);
    }

    public ErrorStateHolder(BaseActivity activity) {
        super(activity);
    }

    @Override
    public int resolveErrorIcon(int statusCode) {
        return R.mipmap.ic_assist_failed;
    }

    @Override
    public String getEmptyMessage() {
        return "抱歉出现了一点小意外~";
    }

}
