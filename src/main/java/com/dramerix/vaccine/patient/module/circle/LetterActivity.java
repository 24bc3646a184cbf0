/*
 * Shows the private message thread with the user named by the "uid" extra, and puts the "nick"
 * extra in the title bar. loadLetters keeps letterResponse as the accumulated thread. Its list
 * becomes the letters field, which is both what the adapter shows and what deleteLetters scans for
 * checked items. After a successful send or delete, the screen reloads with index 1. A delete
 * first also clears the adapter's select mode and restores the title bar through setupTitleBar.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerix.vaccine.patient.BaseActivity;
import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.account.AccountManager;
import com.dramerix.vaccine.patient.entity.DelLetterEntity;
import com.dramerix.vaccine.patient.entity.Letter;
import com.dramerix.vaccine.patient.entity.LetterListResponse;
import com.dramerix.vaccine.patient.service.LetterService;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.belvalin.hs.healthcloud.common.view.BaseRecyclerView;
import com.belvalin.hs.healthcloud.common.view.PullDownLoadMoreView;

import java.util.ArrayList;
import java.util.List;

/**
 * Private message thread with one user: load, send and delete go through LetterService.
 */
public class LetterActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Id of the other user in the thread; every load, send and delete is addressed to it.
     */
    private String uid;
    private String nickname;

    TextView sendView;
    TextView deleteView;

    LinearLayout sendBorderLayout;

    private EditText contentEdit;
    private BaseRecyclerView recyclerView;
    PullDownLoadMoreView pullView;
    LetterAdapter adapter;

    /**
     * Replaced by letterResponse's list after each load, so it always matches what the adapter
     * holds.
     */
    List<Letter> letters = new ArrayList<>();
    LetterListResponse letterResponse;

    /**
     * pageIndex 2 puts the older page (more_params of the last response) above the letters shown;
     * other values reload the thread from its newest page.
     */
    void loadLetters(final int pageIndex) {
        LetterService.getInstance().getLetters(uid, pageIndex == 2 ? letterResponse.more_params : null,
                new ToastResponseCallback<LetterListResponse>() {
                    @Override
                    public void onSuccess(LetterListResponse response) {
                        super.onSuccess(response);
                        // The older page comes first: a fetched [a, b] plus the shown [c, d] gives
                        // [a, b, c, d]. The merged list is then passed with index 0 rather than 2.
                        if (pageIndex == 2) response.getList().addAll(letterResponse.getList());
                        letterResponse.refresh(pageIndex == 2 ? 0 : pageIndex, response);
                        // Reassigned here so deleteLetters reads isChecked from the same list the
                        // adapter displays.
                        letters = letterResponse.getList();
                        adapter.setItems(letters);
                    }
                });
    }

    /**
     * Restores normal mode: trash and refresh actions, the send bar visible at wrap-content
     * height, and the delete button hidden. removeAllActions runs first so repeated calls do not
     * stack icons.
     */
    final void setupTitleBar() {
        titleBar.removeAllActions();
        titleBar.addAction(new EditModeClickListener(this, R.mipmap.ic_trash));
        titleBar.addAction(new RetryClickListener(this, R.mipmap.ic_refresh));

        sendBorderLayout.setVisibility(View.VISIBLE);
        sendBorderLayout.getLayoutParams().height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        deleteView.setVisibility(View.GONE);
    }

    private void sendLetter() {
        // Trimmed, so text made only of spaces is never sent.
        String content = contentEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(content)) {
            LetterService.getInstance().sendLetter(uid, content, new ToastResponseCallback() {
                @Override
                public void onSuccess(Object data) {
                    super.onSuccess(data);
                    // After a successful send, the box is cleared and the thread reloads with
                    // index 1, which sends no more_params.
                    contentEdit.setText("");
                    loadLetters(1);
                }
            });
        }
    }

    /**
     * Deletes the checked letters, then leaves select mode.
     */
    private void deleteLetters() {
        final DelLetterEntity entity = new DelLetterEntity();
        // The request pairs the current user's uid with the other user's uid and the ids of the
        // checked letters.
        entity.uid = AccountManager.getInstance().getCurrentUser().uid;
        entity.letterUid = uid;
        entity.letterIds = new ArrayList<>();
        for (Letter letter : letters) {
            if (letter.isChecked) {
                entity.letterIds.add(letter.id);
            }
        }
        // When nothing is checked, no request is made and select mode stays on.
        if (!entity.letterIds.isEmpty()) {
            LetterService.getInstance().deleteLetters(entity, new ToastResponseCallback() {
                @Override
                public void onSuccess(Object data) {
                    super.onSuccess(data);
                    // Select mode 0 and setupTitleBar bring the screen back to normal mode before
                    // the reload.
                    adapter.setSelectMode(0);
                    setupTitleBar();
                    loadLetters(1);
                }
            });
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        uid = getIntent().getStringExtra("uid");
        nickname = getIntent().getStringExtra("nick");
        titleBar.setTitle(nickname);
        // letterResponse must exist before any load, because a page-2 load reads its more_params
        // and its list.
        letterResponse = new LetterListResponse();

        loadLetters(0);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_letter);

        pullView = (PullDownLoadMoreView) findViewById(R.id.pull_view);
        recyclerView = (BaseRecyclerView) findViewById(R.id.recycler_view);

        // Only the pull-down header is active here, and LetterRefreshListener handles it.
        pullView.setLoadMoreEnable(false);
        pullView.setOnHeaderRefreshListener(new LetterRefreshListener(this));

        sendBorderLayout = (LinearLayout) findViewById(R.id.ll_send_border);
        contentEdit = (EditText) findViewById(R.id.et_content);
        sendView = (TextView) findViewById(R.id.tv_send);
        deleteView = (TextView) findViewById(R.id.tv_del);
        sendView.setOnClickListener(this);
        deleteView.setOnClickListener(this);

        setupTitleBar();

        contentEdit.addTextChangedListener(new LetterTextWatcher(this));

        // The adapter starts on two Letter("0") entries; the first successful load replaces the
        // list it shows.
        letters.add(new Letter("0"));
        letters.add(new Letter("0"));

        adapter = new LetterAdapter(this, letters);
        recyclerView.setAdapter(adapter);
        adapter.setCheckListener(new LetterCheckListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //发送私信
            case R.id.tv_send:
                sendLetter();
                break;
            //删除私信
            case R.id.tv_del:
                deleteLetters();
                break;
        }
    }
}
