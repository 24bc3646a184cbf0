/*
 * Binds topic list rows built from item_topic. TopicViewHolder fills the parts every topic row
 * shares: the title with best and vote badges, author, baby age, reply count, admin badge, and an
 * avatar link to the author's homepage. TopicWithImagesViewHolder adds the body text, up to three
 * image thumbnails with a count, the circle name link and a deleted-topic state. The adapter's
 * mode, fixed at construction, then adjusts each bound row: 0 hides the circle name, and 1
 * disables the avatar click and shows the publish time instead of the last comment time.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.widget.BadgeSpan;
import com.dramerix.vaccine.patient.entity.TopicItem;
import com.belvalin.hs.healthcloud.common.BaseRecyclerAdapter;
import com.belvalin.hs.healthcloud.common.support.ImageLoader;
import com.belvalin.hs.healthcloud.common.support.ScreenUtils;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class TopicAdapter extends BaseRecyclerAdapter {

    private ImageLoader imageLoader;

    /**
     * The short constructor sets -1. Only 0 and 1 change binding; any other value leaves rows as
     * the holder bound them.
     */
    private final int mode;

    public TopicAdapter(Context context, List list) {
        this(context, list, -1);
    }

    public TopicAdapter(Context context, List<TopicItem> list, int mode) {
        super(context, list);
        imageLoader = new ImageLoader(context);
        this.mode = mode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public TopicWithImagesViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new TopicWithImagesViewHolder(inflater.inflate(R.layout.item_topic, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTopic((TopicWithImagesViewHolder) holder, position);
    }

    /**
     * Mode tweaks run after holder.bind because bind sets the values they override.
     */
    public void bindTopic(TopicWithImagesViewHolder holder, int position) {
        TopicItem topic = (TopicItem) this.getItem(position);
        if (topic != null) {
            holder.bind(context, imageLoader, topic);
            if (mode == 0) {
                // For status 1, bind made the circle name VISIBLE, so it is hidden again here.
                holder.circleNameView.setVisibility(View.GONE);
            }
            if (mode == 1) {
                // Must follow bind: setOnClickListener there makes the avatar clickable again, so
                // setting false earlier would be undone.
                holder.avatarView.setClickable(false);
                // Replaces the lastCommentTime that bind just wrote.
                holder.publishTimeView.setText(topic.publishTime);
            }
        }
    }

    public static class TopicWithImagesViewHolder extends TopicViewHolder {

        public TextView contentView;
        public CircleImageView image0View;
        public CircleImageView image1View;
        public CircleImageView image2View;
        public RelativeLayout image2Container;
        public TextView imageCountView;
        public LinearLayout imagesContainer;

        public TopicWithImagesViewHolder(View itemView) {
            super(itemView);
            contentView = (TextView) itemView.findViewById(R.id.tv_topic_content);
            image0View = (CircleImageView) itemView.findViewById(R.id.iv_topic_img0);
            image1View = (CircleImageView) itemView.findViewById(R.id.iv_topic_img1);
            image2View = (CircleImageView) itemView.findViewById(R.id.iv_topic_img2);
            image2Container = (RelativeLayout) itemView.findViewById(R.id.rl_topic_img2);
            imageCountView = (TextView) itemView.findViewById(R.id.tv_img_count);
            imagesContainer = (LinearLayout) itemView.findViewById(R.id.ll_imgs_content);
            // Three equal squares fill the screen width minus dimen XL on both sides and four
            // dimen L gaps. For example, a 1080 px screen with XL 30 and L 15 gives (1080 - 60 -
            // 60) / 3 = 320 px; integer division drops any remainder.
            int imageWidth = (ScreenUtils.getScreenWidth() - (itemView.getResources().getDimensionPixelSize(R.dimen.XL) * 2) - (itemView.getResources().getDimensionPixelSize(R.dimen.L) * 4)) / 3;
            LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(imageWidth, imageWidth);
            // A single params object, so all three slots get the same size and the same dimen L
            // right margin.
            imageLayoutParams.rightMargin = itemView.getResources().getDimensionPixelSize(R.dimen.L);
            image0View.setLayoutParams(imageLayoutParams);
            image1View.setLayoutParams(imageLayoutParams);
            image2Container.setLayoutParams(imageLayoutParams);
        }

        @Override
        public void bind(Context context, ImageLoader imageLoader, TopicItem item) {
            super.bind(context, imageLoader, item);
            publishTimeView.setText(item.lastCommentTime);

            // Status 1 binds a normal row. Any other status shows the deleted text and hides the
            // images, circle name and reply count. Both paths set every view they touch, since
            // holders are recycled.
            if (item.status == 1) {
                circleNameView.setVisibility(View.VISIBLE);
                replyCountView.setVisibility(View.VISIBLE);
                contentView.setText(item.content);
                circleNameView.setText(item.circleName + " >");
                // A null or empty image list hides the whole image strip.
                if (item.imgs != null && !item.imgs.isEmpty()) {
                    imagesContainer.setVisibility(View.VISIBLE);
                    if (item.imgs.size() == 1) {
                        image0View.setVisibility(View.VISIBLE);
                        image1View.setVisibility(View.GONE);
                        image2Container.setVisibility(View.GONE);
                        imageLoader.display(image0View, item.imgs.get(0), ImageLoader.ImageSize.SMALL);
                    } else if (item.imgs.size() == 2) {
                        image0View.setVisibility(View.VISIBLE);
                        image1View.setVisibility(View.VISIBLE);
                        image2Container.setVisibility(View.GONE);
                        imageLoader.display(image0View, item.imgs.get(0), ImageLoader.ImageSize.SMALL);
                        imageLoader.display(image1View, item.imgs.get(1), ImageLoader.ImageSize.SMALL);
                    } else {
                        image0View.setVisibility(View.VISIBLE);
                        image1View.setVisibility(View.VISIBLE);
                        image2Container.setVisibility(View.VISIBLE);
                        imageLoader.display(image0View, item.imgs.get(0), ImageLoader.ImageSize.SMALL);
                        imageLoader.display(image1View, item.imgs.get(1), ImageLoader.ImageSize.SMALL);
                        imageLoader.display(image2View, item.imgs.get(2), ImageLoader.ImageSize.SMALL);
                        imageCountView.setText(item.imgCount + "");
                        // The count view uses imgCount, not the list size: imgCount 5 shows 5,
                        // while imgCount 3 hides the view.
                        imageCountView.setVisibility(item.imgCount > 3 ? View.VISIBLE : View.GONE);
                    }
                } else {
                    imagesContainer.setVisibility(View.GONE);
                }
                // The listener is rebuilt on each bind so the tap opens the circle of the topic
                // shown now.
                circleNameView.setOnClickListener(new TopicCircleClickListener(this, context, item));
            } else {
                contentView.setText("该话题已被删除");
                imagesContainer.setVisibility(View.GONE);
                circleNameView.setVisibility(View.GONE);
                replyCountView.setVisibility(View.GONE);
            }
        }
    }

    static class TopicViewHolder extends RecyclerView.ViewHolder {

        /**
         * Static, so the array is built once by the first holder and shared by every holder and
         * row; each badge is sized to dimen M.
         */
        public static BadgeSpan[] badgeSpans;

        public CircleImageView avatarView;
        public TextView nicknameView;
        public LinearLayout levelContainer;
        public TextView babyBirthView;
        public TextView publishTimeView;
        public TextView titleView;
        public TextView circleNameView;
        public TextView replyCountView;

        public LinearLayout.LayoutParams levelLayoutParams;

        public TopicViewHolder(View itemView) {
            super(itemView);
            if (badgeSpans == null) {
                badgeSpans = new BadgeSpan[]{
                        new BadgeSpan(itemView.getContext(), R.mipmap.ic_topic_ding),
                        new BadgeSpan(itemView.getContext(), R.mipmap.ic_topic_jing),
                        new BadgeSpan(itemView.getContext(), R.mipmap.ic_topic_tou)
                };
                badgeSpans[0].setSize(itemView.getContext().getResources().getDimensionPixelSize(R.dimen.M));
                badgeSpans[1].setSize(itemView.getContext().getResources().getDimensionPixelSize(R.dimen.M));
                badgeSpans[2].setSize(itemView.getContext().getResources().getDimensionPixelSize(R.dimen.M));
            }
            avatarView = (CircleImageView) itemView.findViewById(R.id.iv_avatar);
            nicknameView = (TextView) itemView.findViewById(R.id.tv_nickname);
            levelContainer = (LinearLayout) itemView.findViewById(R.id.ll_user_level);
            babyBirthView = (TextView) itemView.findViewById(R.id.tv_baby_birth);
            publishTimeView = (TextView) itemView.findViewById(R.id.tv_publish_time);
            titleView = (TextView) itemView.findViewById(R.id.tv_topic_title);
            circleNameView = (TextView) itemView.findViewById(R.id.tv_circle_name);
            replyCountView = (TextView) itemView.findViewById(R.id.tv_reply_count);
            levelLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            levelLayoutParams.rightMargin = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.M);
        }

        /**
         * Example: isBest and isVote with title "Hi" gives "12Hi", with the best badge over index
         * 0 and the vote badge over index 1. Only isVote gives "2Hi", with the vote badge at 0.
         * Because the placeholders lead the string, indexOf finds them before any digit in the
         * title.
         */
        public void bind(Context context, ImageLoader imageLoader, TopicItem item) {
            // "1" and "2" are placeholders that get replaced by the best and vote badges
            String titleTemp = "";
            if (item.isBest) titleTemp = titleTemp + "" + "1";
            if (item.isVote) titleTemp += "2";
            titleTemp += item.title;
            SpannableString ss = new SpannableString(titleTemp);
            if (item.isBest) {
                int start = titleTemp.indexOf("1");
                ss.setSpan(badgeSpans[1], start, start + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            if (item.isVote) {
                int start = titleTemp.indexOf("2");
                ss.setSpan(badgeSpans[2], start, start + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            titleView.setText(ss);
            nicknameView.setText(item.nickName);
            babyBirthView.setText(item.babyAge);
            replyCountView.setText(item.commentCount + "");
            imageLoader.display(avatarView, item.avatar, ImageLoader.ImageSize.SMALL, R.mipmap.ic_user_default);

            // Cleared first because holders are recycled; topic rows only ever add the admin
            // badge.
            levelContainer.removeAllViews();
            if (item.isAdmin) {
                ImageView levelIcon = new ImageView(itemView.getContext());
                levelIcon.setImageResource(R.mipmap.ic_circle_admi);
                levelContainer.addView(levelIcon, levelLayoutParams);
            }

            // Rebuilt on each bind so the tap opens the current author's homepage. TopicAdapter
            // mode 1 turns clickability off after this line.
            avatarView.setOnClickListener(new TopicAuthorClickListener(this, context, item));
        }

    }

}
