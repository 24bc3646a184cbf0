/*
 * Composes a new forum topic for one circle, restores or saves per-user drafts, and publishes the
 * topic. initData reads the circle and an optional post being edited from the Intent, then fills
 * the form either from that post or from the stored draft for the same circle. Publishing runs
 * validateAndPublish, which copies the form into pendingPost; uploadImage then walks the photos
 * one at a time, collecting URLs into pendingPost.imgs, before publish sends the post. The photos
 * list is shared with PhotoGridAdapter, and throughout this code its final entry is left out: it
 * is never uploaded, counted as a photo, or stored in a draft.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerix.vaccine.patient.BaseActivity;
import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.account.AccountManager;
import com.dramerix.vaccine.patient.account.BbsApi;
import com.dramerix.vaccine.patient.cache.TopicDraftCache;
import com.dramerix.vaccine.patient.component.upload.CircleCreator;
import com.dramerix.vaccine.patient.entity.TopicDraftData;
import com.dramerix.vaccine.patient.entity.TopicPost;
import com.dramerix.vaccine.patient.entity.event.VoteClearEvent;
import com.belvalin.hs.healthcloud.common.entity.PhotoModel;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;
import com.belvalin.hs.healthcloud.common.support.StatisticsHelper;
import com.belvalin.hs.healthcloud.common.view.photopick.PhotoPicker;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发表话题
 */
public class PublishTopicActivity extends BaseActivity implements View.OnClickListener{
    /**
     * These circle values come from Intent extras, are overwritten by an edited post or a matching
     * draft, and are copied into pendingPost and into saved drafts.
     */
    String circleId;
    String circleName;
    String circleIcon;
    private EditText titleInput;
    EditText contentInput;
    TextView textCountView;
    private GridView photoGrid;
    private LinearLayout voteContainer;
    private TextView voteTipsView;

    /**
     * pendingPost is the request object sent by publish. It is created once in initData with the
     * circle id, then refilled from the form on each validateAndPublish.
     */
    TopicPost pendingPost;
    /**
     * editingPost is the post passed in as the "topic_post" extra. When it is non-null the form is
     * filled from it, and Back saves a draft without asking.
     */
    TopicPost editingPost;
    /**
     * editPosition is the value of the "position" extra, or -1 when absent. saveDraft shows its
     * success toast only when an edited post came with a position.
     */
    private int editPosition = -1;

    PhotoPicker photoPicker;
    PhotoGridAdapter photoAdapter;
    /**
     * The same list instance is handed to PhotoGridAdapter, so the grid shows what is in it. Its
     * last entry is excluded from upload, validation and drafts.
     */
    List<PhotoModel> photos = new ArrayList<>();
    /**
     * Holds the vote options returned by VoteAddActivity. It becomes null after a VoteClearEvent,
     * so every reader checks for null.
     */
    private ArrayList<String> voteItems = new ArrayList<>();
    /**
     * Maps a photo's thumb path to an uploaded URL. uploadImage reuses any URL found here instead
     * of uploading the same file again.
     */
    Map<String, String> uploadedUrls = new HashMap<>();
    /* 草稿 */
    private TopicDraftCache draftStore;
    /* 发表按钮 */
    View rightButton;
    /* 圈子名字 */
    private TextView circleNameView;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Created before the Intent is read, so the circle id assignment at the end always has a
        // target, even with no Intent.
        pendingPost = new TopicPost();
        photoPicker = new PhotoPicker(this);
        draftStore = new TopicDraftCache();
        Intent intent = getIntent();
        if(intent != null) {
            circleId = intent.getStringExtra("circle_id");
            circleName = intent.getStringExtra("circle_name");
            circleIcon = intent.getStringExtra("circle_icon");
            editingPost = (TopicPost) intent.getSerializableExtra("topic_post");
            editPosition = intent.getIntExtra("position",-1);
            // An edited post wins over any stored draft. The draft is looked up by circleId only
            // when no post was passed.
            if(editingPost != null){
                fillFromPost();
            }else{
                loadDraft();
            }
        }
        pendingPost.circlrId = circleId;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_publish_topic);
        titleBar.setTitle("发布话题");
        rightButton = titleBar.addAction(new PublishDraftClickListener(this,"发布"));
        titleBar.setLeftClickListener(new PublishSubmitClickListener(this));
        bindViews();
        setupPhotoGrid();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /* 回调 */
        if (resultCode == RESULT_OK) {
            // 3001 is the request code handled by PhotoPicker, and 66 matches the vote editor
            // started from onClick. Results other than RESULT_OK are ignored.
            if (requestCode == 3001) {
                //选择图片后回调
                photoPicker.handleResult(requestCode, resultCode, data, new PhotoPickCallback2(this));
            }else if(requestCode == 66){
                Bundle bundle = data.getExtras();
                // Replaces the whole option list with what the vote editor returned, even an empty
                // list.
                if(bundle != null && bundle.containsKey("extra_vote")){
                    voteItems = bundle.getStringArrayList("extra_vote");
                    updateVoteButton();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // When editing an existing post, Back saves straight to drafts. Otherwise confirmExit
        // decides whether to ask the user.
        if(editingPost != null){
            saveDraft();
        }else{
            confirmExit();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_vote_container:
                /* 发起投票 */
                StatisticsHelper.reportPage(this,"YcPostingCallVote");
                // The current options are passed in so the editor opens with them. The result
                // comes back under request code 66.
                startActivityForResult(new Intent(this, VoteAddActivity.class)
                        .putStringArrayListExtra("extra_vote",voteItems),66);
                break;
        }
    }

    /**
     * Drafts are stored as one map from user uid to a list of posts. The first post whose circle
     * id equals circleId fills the form, including circle name and icon. This expects circleId to
     * be non-null and the stored vote list to be an ArrayList, because of the cast.
     */
    private void loadDraft(){
        TopicDraftData topicDraftData = draftStore.getDraft();
        if(topicDraftData != null){
            List<TopicPost> topicPosts = topicDraftData.topicPostMap.get(AccountManager.getInstance().getCurrentUser().uid);
            if(topicPosts != null){
                for (TopicPost post: topicPosts){
                    if(circleId.equals(post.circlrId)){
                        circleName = post.circleName;
                        circleIcon = post.circleIcon;
                        titleInput.setText(post.title);
                        contentInput.setText(post.content);
                        voteItems = (ArrayList<String>) post.voteItems;
                        updateVoteButton();
                        addPhotos(post.photoModels);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Copies every editable value from editingPost into the fields and views. It also shows the
     * target circle name, which only this path makes visible.
     */
    private void fillFromPost(){
        circleId = editingPost.circlrId;
        circleName = editingPost.circleName;
        circleIcon = editingPost.circleIcon;
        titleInput.setText(editingPost.title);
        contentInput.setText(editingPost.content);
        voteItems = (ArrayList<String>) editingPost.voteItems;
        circleNameView.setVisibility(View.VISIBLE);
        circleNameView.setText("发布到  "+circleName);
        updateVoteButton();
        addPhotos(editingPost.photoModels);
    }

    /**
     * Removes stored drafts for this circle from the user's list, then inserts a fresh post built
     * from the form at index 0, so the newest draft comes first. It writes the whole container
     * back, returns RESULT_OK and closes the screen.
     */
    void saveDraft(){
        /**草稿箱保存统计**/
        StatisticsHelper.reportPage(this,"YcNotReleaseSaveDraft");
        TopicDraftData topicDraftData = draftStore.getDraft();
        List<TopicPost> topicPosts;
        // With no container yet, it creates one and registers an empty list for the current user.
        if(topicDraftData == null){
            /* 没有草稿箱 */
            topicDraftData = new TopicDraftData();
            topicPosts = new ArrayList<>();
            topicDraftData.topicPostMap.put(AccountManager.getInstance().getCurrentUser().uid,topicPosts);
        }else{
            topicPosts = topicDraftData.topicPostMap.get(AccountManager.getInstance().getCurrentUser().uid);
            if(topicPosts != null){
                /* 已有草稿箱数据 */
                for (int i=0;i<topicPosts.size();i++){
                    TopicPost post = topicPosts.get(i);
                    if(circleId.equals(post.circlrId)){
                        /* 这个圈子已经存了 */
                        topicPosts.remove(i);
                    }
                }
            }else{
                // The container exists but holds no list for this user. The new list is registered
                // under the uid at the end.
                topicPosts = new ArrayList<>();
            }
        }
        if(editingPost != null && editPosition!=-1) {
            DensityUtil.showToast(this, "保存草稿成功");
        }
        /* 从UI填充数据 */
        TopicPost post = new TopicPost();
        post.circlrId = circleId;
        post.title = titleInput.getText().toString().trim();
        post.content = contentInput.getText().toString().trim();
        post.voteItems = voteItems;
        // Time is stored in milliseconds since the epoch.
        post.time = new Date().getTime();
        post.circleName = circleName;
        post.circleIcon = circleIcon;
        // Drops the last entry of photos before storing, matching how upload and validation leave
        // it out. photos must hold at least one entry at this point.
        photos.remove(photos.size() - 1);
        post.photoModels = photos;
        topicPosts.add(0,post);
        topicDraftData.topicPostMap.put(AccountManager.getInstance().getCurrentUser().uid,topicPosts);
        draftStore.setDraft(topicDraftData);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Removes this circle's drafts from the current user's list and writes the container back. It
     * does nothing when no draft container exists.
     */
    void deleteDraft(){
        TopicDraftData topicDraftData = draftStore.getDraft();
        if(topicDraftData != null){
            List<TopicPost> topicPosts = topicDraftData.topicPostMap.get(AccountManager.getInstance().getCurrentUser().uid);
            if(topicPosts != null){
                for (int i=0;i<topicPosts.size();i++){
                    TopicPost post = topicPosts.get(i);
                    if(circleId.equals(post.circlrId)){
                        /* 删除 */
                        topicPosts.remove(i);
                    }
                }
            }
            draftStore.setDraft(topicDraftData);
        }
    }

    void confirmExit(){
        // The form counts as empty when the trimmed title and content are both empty, there are no
        // vote options, and photos holds at most one entry. In that case the screen closes without
        // a prompt.
        if(TextUtils.isEmpty(titleInput.getText().toString().trim())
                && TextUtils.isEmpty(contentInput.getText().toString().trim())
                && (voteItems == null || voteItems.isEmpty())
                && photos.size()<=1){
            finish();
        }else{
            // Otherwise a bottom dialog is shown, with listeners on its not-save, save and cancel
            // items. The cancel listener gets the dialog itself.
            LinearLayout contentBottomMenu = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.bottom_menu_publish, null);
            TextView actionNotSave = (TextView) contentBottomMenu.findViewById(R.id.tv_not_save);
            TextView actionSave = (TextView) contentBottomMenu.findViewById(R.id.tv_save);
            TextView actionCancel = (TextView) contentBottomMenu.findViewById(R.id.tv_cancel);
            final Dialog dialog = DensityUtil.showBottomDialog(this,contentBottomMenu);
            actionNotSave.setOnClickListener(new PublishSubmitClickListener2(this));
            actionSave.setOnClickListener(new PublishClickListener(this));
            actionCancel.setOnClickListener(new DialogDismissListener(this,dialog));
        }
    }

    private void setupPhotoGrid() {
        // The adapter receives the photos list itself, so later additions appear after setPhotos.
        photoAdapter = new PhotoGridAdapter(this, photos);
        photoGrid.setAdapter(photoAdapter);
        photoAdapter.setOnRemoveListener(new PublishImageRemoveListener(this));
        photoAdapter.setOnAddClickListener(new PublishImageAddListener(this));
    }

    /**
     * Clears each model's checked flag before appending. It then builds the grid if there is no
     * adapter yet, or hands the adapter the updated list. A null list is ignored.
     */
    void addPhotos(List<PhotoModel> photoModelList){
        if(photoModelList!=null){
            for (PhotoModel m: photoModelList){
                m.setChecked(false);
            }
            photos.addAll(photoModelList);
            if(photoAdapter == null){
                setupPhotoGrid();
            }else{
                photoAdapter.setPhotos(photos);
            }
        }
    }

    private void bindViews() {
        circleNameView = (TextView) findViewById(R.id.tv_circle_name);
        titleInput = (EditText) findViewById(R.id.et_title);
        contentInput = (EditText) findViewById(R.id.et_content);
        textCountView = (TextView) findViewById(R.id.tv_text_count);
        photoGrid = (GridView) findViewById(R.id.gv_photos);
        voteTipsView = (TextView) findViewById(R.id.tv_vote_tips);
        voteContainer = (LinearLayout) findViewById(R.id.ll_vote_container);
        voteContainer.setOnClickListener(this);
        // Keeps the character count view in step with the content field.
        contentInput.addTextChangedListener(new PublishTextCounter(this));
    }

    void publish(){
        // Sends pendingPost as it stands, so callers fill title, content, votes and imgs first.
        BbsApi.getInstance().publishTopic(pendingPost,
                new SubmitTopicCallback(PublishTopicActivity.this));
    }

    //依次上传发表的话题的图片
    void uploadImage(final int index){
        // Handles one photo per call, in index order, skipping the last entry of photos. A thumb
        // path that already has a URL in uploadedUrls is added to pendingPost.imgs at once.
        // Otherwise CircleCreator uploads the file and ImageUploadCallback receives the index and
        // model. With 4 entries, indices 0 to 2 are handled.
        if(index < photos.size()-1){
            final PhotoModel photoModel = photos.get(index);
            final String caller = CircleCreator.generateFileName();
            if(TextUtils.isEmpty(uploadedUrls.get(photoModel.getThumbPath()))){
                new CircleCreator(PublishTopicActivity.this).uploadImage(caller, photoModel.getThumbPath(),
                        new ImageUploadCallback(this, index, photoModel));
            }else{
                pendingPost.imgs.add(uploadedUrls.get(photoModel.getThumbPath()));
                // Index size minus 2 is the last photo handled, so the chain ends here by hiding
                // the loader and sending the post.
                if(index == photos.size()-2){
                    DensityUtil.hideLoading(PublishTopicActivity.this);
                    publish();
                }else{
                    uploadImage(index + 1);
                }
            }
        }
    }

    /**
     * Appends the image's pixel width and height as "?imageView2/1/w/W/h/H", the form that
     * TopicContentLayout.parseImageSize reads back. For example, an 800 by 600 file gives
     * url?imageView2/1/w/800/h/600. path must decode to a bitmap, which is recycled after its size
     * is read.
     */
    String buildImageUrl(String url, String path){
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        url = url+"?imageView2/1/w/"+bitmap.getWidth()+"/h/"+bitmap.getHeight();
        bitmap.recycle();
        return url;
    }


    /**
     * 校验话题内容并发表
     */
    void validateAndPublish(){
        // imgs is emptied on every attempt, so URLs from an earlier try are not sent twice.
        if(pendingPost.imgs == null){
            pendingPost.imgs = new ArrayList<>();
        }else{
            pendingPost.imgs.clear();
        }
        pendingPost.title = titleInput.getText().toString().trim();
        pendingPost.content = contentInput.getText().toString().trim();
        pendingPost.voteItems = voteItems;
        // Checks run in this order: title over 30 chars, then title under 2 chars (empty
        // included), then content over 5000 chars. Each failure hides the loading indicator and
        // shows a toast without sending.
        if(pendingPost.title.length()>30){
            DensityUtil.hideLoading(PublishTopicActivity.this);
            DensityUtil.showToast(PublishTopicActivity.this,"标题不能超过30字哟~");
        }else if(TextUtils.isEmpty(pendingPost.title) || pendingPost.title.length()<2){
            DensityUtil.hideLoading(PublishTopicActivity.this);
            DensityUtil.showToast(PublishTopicActivity.this,"标题不能少于2字哟~");
        }else if(pendingPost.content.length()>5000){
            DensityUtil.hideLoading(PublishTopicActivity.this);
            DensityUtil.showToast(PublishTopicActivity.this,"话题内容必须为5000字以内");
        }else{
            // One entry or fewer means there is no photo to upload, so the post goes out directly.
            // Otherwise the upload chain starts at index 0.
            if(photos == null || photos.size() <= 1){
                publish();
            }else{
                uploadImage(0);
            }
        }
    }

    private void updateVoteButton(){
        // Zero or one option counts as no vote. Two or more switch the label to the edit prompt.
        if(voteItems == null || voteItems.size() <=1){
            voteTipsView.setText("发起投票");
        }else{
            voteTipsView.setText("投票已添加，点击编辑");
        }
    }

    public void onEvent(VoteClearEvent voteClearEvent){
        // Drops all vote options and resets the label to its default.
        voteItems = null;
        updateVoteButton();
    }

    void checkCanPublish() {
        // Asks the server whether this circle accepts a topic from the user. PublishCheckCallback
        // handles the answer.
        BbsApi.getInstance().checkCanPublishTopic(circleId, new PublishCheckCallback(this));
    }

    void joinCircle(){
        // Nothing is sent when circleId is null or empty.
        if(!TextUtils.isEmpty(circleId)){
            BbsApi.getInstance().joinCircle(
                    AccountManager.getInstance().getCurrentUser().uid, circleId, new CirclePublishCallback(this)
            );
        }
    }
}
