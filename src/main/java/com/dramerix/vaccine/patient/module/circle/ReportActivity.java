/*
 * Shows the report screen for a topic or a reply comment passed in the Intent, and sends the
 * report with a reason picked from a server-supplied list. initData builds a prompt naming the
 * reported user, with the name part coloured. loadReasons then fetches the reasons, and
 * addReasonOptions turns them into radio buttons. reportComment and reportTopic send the report,
 * and ReportCallback closes the screen once a report succeeds. Requests are bound to the activity
 * and cancelled in onDestroy.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dramerix.vaccine.patient.BaseActivity;
import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.account.BbsApi;
import com.dramerix.vaccine.patient.entity.Reply;
import com.dramerix.vaccine.patient.entity.TopicItem;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 举报界面
 */
public class ReportActivity extends BaseActivity{
    /* 提示语 */
    private TextView titleView;
    private LinearLayout contentLayout;
    /* group单选框 */
    private RadioGroup reasonGroup;
    /* 提交按钮 */
    Button submitButton;
    /**
     * When both extras are present the prompt describes the topic. When neither is present, the
     * screen closes at once.
     */
    Reply reply;
    TopicItem topic;
    /**
     * User id sent with both report requests.
     */
    String uid;
    @Override
    protected void initData(Bundle savedInstanceState) {
        reply = (Reply) getIntent().getSerializableExtra("reply");
        topic = (TopicItem) getIntent().getSerializableExtra("topic");
        if(reply != null || topic!= null){
            String report;
            if(topic != null){
                 report = "你举报的是楼主 "+topic.nickName+" 的话题";
            }else{
                /* 显示用户名和评论楼层 */
                 report = "你举报的是 "+reply.floor+"楼 "+reply.nickName+" 的评论";
            }
            SpannableString spannableString = new SpannableString(report);
            if(topic != null){
                // The colour runs from index 7 to three chars before the end. For nickName Tom the
                // text "你举报的是楼主 Tom 的话题" has length 15, so indices 7 to 12 cover " Tom " and the
                // closing 的话题 stays plain.
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tc1)),7, report.length()-3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }else{
                // Index 5 starts right after 你举报的是. For floor 3 and name Tom the text has length
                // 16, so the span 5 to 13 covers " 3楼 Tom ".
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tc1)),5, report.length()-3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            titleView.setText(spannableString);
            loadReasons();
        }else{
            // There is nothing to report on, so the screen closes.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels outstanding requests tied to this activity before teardown.
        BbsApi.getInstance().cancelRequest(this);
        super.onDestroy();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_bbs_report);
        titleBar.setTitle("举报");
        titleView = (TextView) findViewById(R.id.tv_report_title);
        contentLayout = (LinearLayout) findViewById(R.id.ll_report_content);
        reasonGroup = (RadioGroup) findViewById(R.id.rg_report);
        submitButton = (Button) findViewById(R.id.btn_report);
        // Starts disabled. Selection changes in the group go to ReportTypeCheckListener.
        submitButton.setEnabled(false);
        reasonGroup.setOnCheckedChangeListener(new ReportTypeCheckListener(this));
        submitButton.setOnClickListener(new ReportConfirmClickListener(this));
    }

    //将举报的原因添加到别表中
    void addReasonOptions(Map<String, String> reasons) {
        // Turns each map entry into a {key, label} pair and orders the pairs with
        // StringArrayComparator. It then adds one radio button per pair, with the key as its tag
        // and the label as its text.
        List<String[]> reasonList = new ArrayList<>();
        for (String key : reasons.keySet()) {
            reasonList.add(new String[]{key, reasons.get(key)});
        }
        Collections.sort(reasonList,new StringArrayComparator(this));
        RadioButton item;
        int i = 0;
        for (String[] reason : reasonList) {
            item = (RadioButton) LayoutInflater.from(this).inflate(R.layout.item_bbs_report, reasonGroup, false);
            // Offsets the inflated id by position so each radio button in the group gets a
            // distinct id.
            item.setId(item.getId() + i);
            item.setTag(reason[0]);
            item.setText(reason[1]);
            reasonGroup.addView(item);
            // Dividers go between items only. With 3 reasons, dividers follow items 0 and 1.
            if(i != reasons.size()-1){
                View divider = LayoutInflater.from(this).inflate(R.layout.common_divider, reasonGroup, false);
                reasonGroup.addView(divider);
            }
            i++;
        }
    }

    /* 加载举报原因列表 */
    void loadReasons() {
        // The callback receives the content layout. The request is bound to this activity so
        // onDestroy can cancel it.
        BbsApi.getInstance().loadReportReasons(
                new ReportLoadCallback(this, contentLayout)).bindTo(this);
    }

    /* 举报评论 */
    void reportComment() {
        BbsApi.getInstance().reportComment(reply.commentId, uid, new ReportCallback()).bindTo(this);
    }

    /* 举报话题 */
    void reportTopic() {
        BbsApi.getInstance().reportTopic(topic.id, uid, new ReportCallback()).bindTo(this);
    }

    /**
     * Shows a loading dialog while a report is in flight and closes the screen only when the
     * response succeeded. Other outcomes leave the user on the screen.
     */
    class ReportCallback extends ToastResponseCallback<String> {
        @Override
        public void onStart() {
            super.onStart();
            DensityUtil.showLoading(ReportActivity.this, "举报中...");
        }

        @Override
        public void onFinish() {
            super.onFinish();
            DensityUtil.hideLoading(ReportActivity.this);
            if (succeeded) {
                ReportActivity.this.finish();
            }
        }
    }
}
