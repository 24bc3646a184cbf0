/*
 * Binds the dynamic-message topic list. Each TopicItem shows a title prefixed by badge images for
 * its best and vote flags, plus the poster's nickname, baby age, last comment time and avatar. The
 * adapter builds three BadgeSpan icons once and reuses them for every row, and it loads avatars
 * through a single ImageLoader. Each avatar gets an AvatarClickListener, which opens the poster's
 * homepage using this adapter's context.
 */
package com.dramerix.vaccine.patient.module.main.message;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.widget.BadgeSpan;
import com.dramerix.vaccine.patient.entity.TopicItem;
import com.belvalin.hs.healthcloud.common.BaseRecyclerAdapter;
import com.belvalin.hs.healthcloud.common.support.ImageLoader;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class TopicMessageAdapter extends BaseRecyclerAdapter<TopicItem, RecyclerView.ViewHolder> {


    /**
     * Built from the ic_topic_ding, ic_topic_jing and ic_topic_tou mipmaps in that order; bindItem
     * uses only indexes 1 and 2.
     */
    public final BadgeSpan[] tagIcons;
    private ImageLoader imageLoader;

    public TopicMessageAdapter(Context ctx, List<TopicItem> items) {
        super(ctx, items);
        tagIcons = new BadgeSpan[]{new BadgeSpan(ctx, R.mipmap.ic_topic_ding),
                new BadgeSpan(ctx, R.mipmap.ic_topic_jing),
                new BadgeSpan(ctx, R.mipmap.ic_topic_tou)};
        // All three badges share one size, the M dimension converted to pixels.
        tagIcons[0].setSize(ctx.getResources().getDimensionPixelSize(R.dimen.M));
        tagIcons[1].setSize(ctx.getResources().getDimensionPixelSize(R.dimen.M));
        tagIcons[2].setSize(ctx.getResources().getDimensionPixelSize(R.dimen.M));
        imageLoader = new ImageLoader(ctx);
    }



    @Override
    public TopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with a null parent, so layout params from the XML root are not
        // applied to the row.
        View view = inflater.inflate(R.layout.item_message_dynamic, null);
        return new TopicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TopicViewHolder viewHolder = (TopicViewHolder) holder;
        bindItem(viewHolder, position);
    }
    public void bindItem(TopicViewHolder holder, int position) {
        TopicItem topicItem = getItem(position);
        // A null item leaves the recycled row as it was.
        if (topicItem != null) {
            // One placeholder character is prepended for each flag and later covered by a badge
            // span. With both flags set, the text is "12" followed by the title, so the title
            // starts at index 2.
            String tags = "";
            if (topicItem.isBest) {
                tags += "1";
            }
            if (topicItem.isVote) {
                tags += "2";
            }
            tags += topicItem.title;
            final SpannableString spannableString = new SpannableString(tags);
            if (topicItem.isBest) {
                // The "1" placeholder is prepended first, so indexOf finds it at index 0 before
                // any "1" inside the title.
                int index = tags.indexOf("1");
                spannableString.setSpan(tagIcons[1], index, index + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            if (topicItem.isVote) {
                // With both flags the "2" placeholder sits at index 1, and with only isVote at
                // index 0. It always lies before the title, so it is the first match.
                int index = tags.indexOf("2");
                spannableString.setSpan(tagIcons[2], index, index + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            holder.topicTitleView.setText(spannableString);
            holder.nicknameView.setText(topicItem.nickName);
            holder.babyBirthView.setText(topicItem.babyAge);
            holder.publishTimeView.setText(topicItem.lastCommentTime);
            imageLoader.display(holder.avatarView, topicItem.avatar, R.mipmap.ic_user_default);
            // A new listener is set on every bind, so a recycled avatar always opens the poster of
            // the topic now bound to it.
            holder.avatarView.setOnClickListener(new AvatarClickListener(this, topicItem));
    }
    }
    static class TopicViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView avatarView;
        public TextView nicknameView;
        public LinearLayout levelContainer;
        public TextView babyBirthView;
        public TextView publishTimeView;
        public TextView topicTitleView;

        public TopicViewHolder(View itemView) {
            super(itemView);
            avatarView = (CircleImageView) itemView.findViewById(R.id.iv_avatar);
            nicknameView = (TextView) itemView.findViewById(R.id.tv_nickname);
            levelContainer = (LinearLayout) itemView.findViewById(R.id.ll_user_level);
            babyBirthView = (TextView) itemView.findViewById(R.id.tv_baby_birth);
            publishTimeView = (TextView) itemView.findViewById(R.id.tv_publish_time);
            topicTitleView = (TextView) itemView.findViewById(R.id.tv_topic_title);
        }

    }
}
