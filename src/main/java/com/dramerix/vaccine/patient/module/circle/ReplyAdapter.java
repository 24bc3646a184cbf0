/*
 * Binds topic replies into a RecyclerView, one item_topic_reply row per Reply. onCreateViewHolder
 * and onBindViewHolder hand off to the public inflateViewHolder and bindReply. The holder's bind
 * fills the author, floor, content and time, the owner and admin badges and the quoted reply
 * block. The adapter then decides whether the row's toReplyView shows, using its reportEnabled
 * flag, which every row shares and which setReplies can change together with the list. Avatar taps
 * go to ReplyAvatarClickListener, and taps on toReplyView go to ReplyTopClickListener.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.entity.Reply;
import com.belvalin.hs.healthcloud.common.BaseRecyclerAdapter;
import com.belvalin.hs.healthcloud.common.support.ImageLoader;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ReplyAdapter extends BaseRecyclerAdapter {

    /**
     * Created once per adapter from the constructor's context and handed to every holder's bind.
     */
    private ImageLoader imageLoader;

    /**
     * Combined with each reply's status to decide whether toReplyView shows; it is read at bind
     * time, so a change only reaches rows bound afterwards.
     */
    private boolean reportEnabled;

    /**
     * Shorthand that starts with reportEnabled false, so no row shows toReplyView until setReplies
     * passes true.
     */
    public ReplyAdapter(Context context, List list) {
        this(context, list, false);
    }

    public ReplyAdapter(Context context, List<Reply> list, boolean reportEnabled) {
        super(context, list);
        imageLoader = new ImageLoader(context);
        this.reportEnabled = reportEnabled;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public ReplyViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new ReplyViewHolder(inflater.inflate(R.layout.item_topic_reply, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindReply((ReplyViewHolder) holder, position);
    }

    /**
     * The holder's bind runs first. The visibility and listener of toReplyView are set here
     * because they depend on adapter state that the holder does not have.
     */
    public void bindReply(ReplyViewHolder holder, int position) {
        Reply reply = (Reply) this.getItem(position);
        if (reply != null) {
            holder.bind(context, imageLoader, reply);
            // Example: status 1 with reportEnabled true shows the view. Status 1 with
            // reportEnabled false, or any other status, hides it and frees its space (GONE).
            holder.toReplyView.setVisibility(reply.status == 1 && reportEnabled ? View.VISIBLE : View.GONE);
            // A new listener on each bind keeps the click tied to the reply shown now, not the one
            // the recycled holder showed before.
            holder.toReplyView.setOnClickListener(new ReplyTopClickListener(this, reply));
        }
    }

    /**
     * The flag is set before setItems so rows bound for the new list already use it.
     */
    public void setReplies(List<Reply> list, boolean reportEnabled) {
        this.reportEnabled = reportEnabled;
        super.setItems(list);
    }

    /**
     * Looks up every row view once per inflated row, so bind only sets values.
     * ReplyWithOriginalAdapter's holder extends this class and reuses this lookup.
     */
    static class ReplyViewHolder extends RecyclerView.ViewHolder {

        public CircleImageView avatarView;
        public TextView nicknameView;
        public LinearLayout levelContainer;
        public TextView babyBirthView;
        public TextView floorView;
        public RelativeLayout publishBorder;
        public TextView publishNicknameView;
        public LinearLayout publishLevelContainer;
        public TextView publishFloorView;
        public TextView publishContentView;
        public TextView replyContentView;
        public TextView replyTimeView;
        public TextView toReplyView;

        /**
         * One params object, WRAP_CONTENT with a right margin of dimen M, shared by every badge
         * icon added to both level containers.
         */
        private LinearLayout.LayoutParams levelLayoutParams;

        public ReplyViewHolder(View itemView) {
            super(itemView);
            avatarView = (CircleImageView) itemView.findViewById(R.id.iv_avatar);
            nicknameView = (TextView) itemView.findViewById(R.id.tv_nickname);
            levelContainer = (LinearLayout) itemView.findViewById(R.id.ll_user_level);
            babyBirthView = (TextView) itemView.findViewById(R.id.tv_baby_birth);
            floorView = (TextView) itemView.findViewById(R.id.tv_reply_floor);
            publishBorder = (RelativeLayout) itemView.findViewById(R.id.rl_publish_border);
            publishNicknameView = (TextView) itemView.findViewById(R.id.tv_publish_nickname);
            publishLevelContainer = (LinearLayout) itemView.findViewById(R.id.ll_publish_user_level);
            publishFloorView = (TextView) itemView.findViewById(R.id.tv_publish_floor);
            publishContentView = (TextView) itemView.findViewById(R.id.tv_publish_content);
            replyContentView = (TextView) itemView.findViewById(R.id.tv_reply_content);
            replyTimeView = (TextView) itemView.findViewById(R.id.tv_reply_time);
            toReplyView = (TextView) itemView.findViewById(R.id.tv_to_reply);
            levelLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            levelLayoutParams.rightMargin = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.M);
        }

        public void bind(Context context, ImageLoader imageLoader, Reply reply) {
            imageLoader.display(avatarView, reply.avatar, ImageLoader.ImageSize.SMALL, R.mipmap.ic_user_default);
            nicknameView.setText(reply.nickName);
            babyBirthView.setText(reply.babyAge);
            floorView.setText(reply.floor + "楼");
            replyContentView.setText(reply.getReplyContent());
            replyTimeView.setText(reply.createTime);

            // Holders are recycled, so old badges are cleared first; without this, icons from
            // earlier rows would pile up. The owner icon, when present, is added before the admin
            // icon.
            levelContainer.removeAllViews();
            if (reply.isOwner) {
                ImageView levelIcon = new ImageView(itemView.getContext());
                levelIcon.setImageResource(R.mipmap.ic_topic_louzhu);
                levelContainer.addView(levelIcon, levelLayoutParams);
            }
            if (reply.isAdmin) {
                ImageView levelIcon = new ImageView(itemView.getContext());
                levelIcon.setImageResource(R.mipmap.ic_circle_admi);
                levelContainer.addView(levelIcon, levelLayoutParams);
            }

            // Hiding must be explicit, because a recycled holder may still show the quoted block
            // of a previous row.
            if (reply.referCommentInfo == null) {
                publishBorder.setVisibility(View.GONE);
            } else {
                publishBorder.setVisibility(View.VISIBLE);
                publishNicknameView.setText(reply.referCommentInfo.referNickName);
                publishContentView.setText(reply.referCommentInfo.getReplyContent());
                publishFloorView.setText(reply.referCommentInfo.floor + "楼");
                // Same clear-then-add pattern as above, applied to the quoted reply's badges.
                publishLevelContainer.removeAllViews();
                if (reply.referCommentInfo.isOwner) {
                    ImageView levelIcon = new ImageView(itemView.getContext());
                    levelIcon.setImageResource(R.mipmap.ic_topic_louzhu);
                    publishLevelContainer.addView(levelIcon, levelLayoutParams);
                }
                if (reply.referCommentInfo.isAdmin) {
                    ImageView levelIcon = new ImageView(itemView.getContext());
                    levelIcon.setImageResource(R.mipmap.ic_circle_admi);
                    publishLevelContainer.addView(levelIcon, levelLayoutParams);
                }
            }
            avatarView.setOnClickListener(new ReplyAvatarClickListener(this, context, reply));
        }

    }

}
