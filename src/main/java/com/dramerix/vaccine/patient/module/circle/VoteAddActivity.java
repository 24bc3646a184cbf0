/*
 * Edits the vote options passed in under "extra_vote" and returns the filled ones under the same
 * key. Fewer than two incoming options start a new vote with two blank rows. Otherwise the screen
 * edits the existing vote, keeps options.toString() to spot changes and adds a trash action. Back
 * and the left title action route through confirmExit and VoteSubmitClickListener. Save keeps the
 * non-empty options, rejects any over 20 characters and requires at least two.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramerix.vaccine.patient.BaseActivity;
import com.dramerix.vaccine.patient.R;
import com.belvalin.hs.healthcloud.common.BaseRecyclerAdapter;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;
import com.belvalin.hs.healthcloud.common.support.StatisticsHelper;
import com.belvalin.hs.healthcloud.common.view.BaseRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class VoteAddActivity extends BaseActivity implements View.OnClickListener {
    private BaseRecyclerView optionList;
    VoteOptionAdapter optionAdapter;
    private TextView saveButton;

    List<String> options;
    /**
     * Set only in edit mode; in create mode it stays null, so confirmExit always asks before
     * leaving.
     */
    String originalOptions;
    TextView addButton;

    @Override
    protected void initData(Bundle savedInstanceState) {
        options = getIntent().getStringArrayListExtra("extra_vote");
        // A missing list or one with fewer than two options is treated as a new vote.
        if (options == null || options.size() < 2) {
            options = new ArrayList<>();
            options.add("");
            options.add("");
            titleBar.setTitle("发起投票");
        } else {
            titleBar.setTitle("编辑投票");
            originalOptions = options.toString();

            VoteClearClickListener theListener = new VoteClearClickListener(this,R.mipmap.ic_trash);
            titleBar.addAction(theListener);
        }
        titleBar.setLeftClickListener(new VoteSubmitClickListener(this));
        optionAdapter = new VoteOptionAdapter(this, options);
        optionAdapter.setOnOptionRemoveListener(new VoteItemRemoveListener(this));
        optionList.setAdapter(optionAdapter);
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    /**
     * Changes are spotted by comparing list strings: ["a", "b"] prints as "[a, b]", and editing
     * "b" to "c" makes it differ. An unchanged list finishes at once.
     */
    final void confirmExit() {
        if (options != null && !options.toString().equals(originalOptions)) {
            DensityUtil.showConfirmDialog(this, "温馨提示", "是否退出选项编辑？", "退出",
                    new CloseActivityClickListener(this), "取消", null);
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add:
                StatisticsHelper.reportPage(this, "YcCallVoteAddOption");
                // The button hides when the list held 4 before this add, so it can reach 5
                // options, one per hint in the adapter.
                if (options.size() == 4) {
                    addButton.setVisibility(View.GONE);
                } else {
                    addButton.setVisibility(View.VISIBLE);
                }
                options.add("");
                optionAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_save:
                StatisticsHelper.reportPage(this, "YcCallVoteSaveButton");
                ArrayList<String> theVoteList = new ArrayList<>();
                int count = 0;
                // Empty entries are skipped. The first non-empty entry over 20 characters aborts
                // the save with a toast.
                for (String item : options) {
                    if (!TextUtils.isEmpty(item)) {
                        if (item.length() > 20) {
                            DensityUtil.showToast((Context) this, "选项不超过20字");
                            return;
                        }
                        theVoteList.add(item);
                        count++;
                    }
                }

                // At least two filled options are needed; otherwise the user stays on the screen.
                if (count < 2) {
                    DensityUtil.showToast((Context) this, "至少需要填写2个选项");
                } else {
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("extra_vote", theVoteList);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_add_vote);
        optionList = (BaseRecyclerView) findViewById(R.id.recycler_view);
        addButton = (TextView) findViewById(R.id.tv_add);
        saveButton = (TextView) findViewById(R.id.tv_save);
        addButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    public static class VoteOptionAdapter extends BaseRecyclerAdapter<String, VoteOptionAdapter.VoteOptionViewHolder> {
        OnOptionRemoveListener removeListener;

        /**
         * Takes a raw List; the activity passes its options list of strings.
         */
        public VoteOptionAdapter(Context context, List list) {
            super(context, list);
        }

        @Override
        public VoteOptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = inflater.inflate(R.layout.item_vote_add, parent, false);
            return new VoteOptionViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(VoteOptionViewHolder holder, final int position) {
            String option = items.get(position);
            // Rows can be removed only while more than two options exist.
            if (items.size() > 2) {
                holder.removeButton.setVisibility(View.VISIBLE);
            } else {
                holder.removeButton.setVisibility(View.GONE);
            }
            // The last row has no divider below it.
            if (position == items.size() - 1) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
            // Hints cover positions 0 to 4; a later position gets no hint set here.
            switch (position) {
                case 0:
                    holder.contentEdit.setHint("选项一（20字以内）");
                    break;
                case 1:
                    holder.contentEdit.setHint("选项二（20字以内）");
                    break;
                case 2:
                    holder.contentEdit.setHint("选项三（20字以内）");
                    break;
                case 3:
                    holder.contentEdit.setHint("选项四（20字以内）");
                    break;
                case 4:
                    holder.contentEdit.setHint("选项五（20字以内）");
                    break;
            }
            // The EditText is tagged with its row position.
            holder.contentEdit.setTag(position);
            holder.contentEdit.setText(option);
            holder.contentEdit.addTextChangedListener(new VoteItemTextWatcher(this,position,holder));

            holder.removeButton.setOnClickListener(new VoteItemClickListener(this,holder));
        }

        public void setOnOptionRemoveListener(OnOptionRemoveListener listener) {
            removeListener = listener;
        }

        static class VoteOptionViewHolder extends RecyclerView.ViewHolder {
            public EditText contentEdit;
            public ImageView removeButton;
            public View divider;

            public VoteOptionViewHolder(View itemView) {
                super(itemView);
                contentEdit = (EditText) itemView.findViewById(R.id.et_content);
                removeButton = (ImageView) itemView.findViewById(R.id.iv_remove);
                divider = itemView.findViewById(R.id.divider);
            }
        }

        /**
         * Receives the position of the option to remove.
         */
        public interface OnOptionRemoveListener {
            void onOptionRemove(int position);
        }
    }

}
