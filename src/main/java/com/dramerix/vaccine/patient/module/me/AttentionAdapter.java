/*
 * Shows a list of followed users or followers, each row with an avatar, nickname, baby age and a
 * follow button whose icon reflects the relationship. Items come from BaseRecyclerAdapter through
 * getItem, and onCreateViewHolder inflates item_attention_fans. bind fills each row and attaches
 * an AttentionClickListener, which calls follow or unfollow here. Those send the request through
 * FansApi with a FollowCallback or UnfollowCallback, which update the icon and the Attention item
 * and post a change event. The constructor's context must be a BaseActivity because it is cast,
 * and the callbacks later use it for loading dialogs.
 */
package com.dramerix.vaccine.patient.module.me;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramerix.vaccine.patient.BaseActivity;
import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.account.AccountManager;
import com.dramerix.vaccine.patient.account.FansApi;
import com.dramerix.vaccine.patient.entity.Attention;
import com.belvalin.hs.healthcloud.common.BaseRecyclerAdapter;
import com.belvalin.hs.healthcloud.common.support.ImageLoader;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 关注与粉丝列表适配器
 */
public class AttentionAdapter extends BaseRecyclerAdapter {

    /**
     * Used by the follow and unfollow callbacks to show and hide the loading dialog.
     */
    BaseActivity activity;
    private ImageLoader imageLoader;
    /**
     * Compared with "type_attention" and "type_fans" by AttentionClickListener; any other value
     * only drops the statistics report, not the follow action.
     */
    String type;

    public AttentionAdapter(Context context, List<Attention> attentions, String type) {
        super(context, attentions);
        this.activity = (BaseActivity) context;
        imageLoader = new ImageLoader(context);
        this.type = type;
    }

    /**
     * Sends the unfollow request for attention.otherId; the button view goes to the callback so
     * its icon changes only after the server answers.
     */
    void unfollow(Attention attention, boolean toFollow, ImageView imageView) {
        new FansApi().unattendUser(attention.otherId, new UnfollowCallback(this, attention, imageView));
    }

    final void follow(Attention attention, boolean toFollow, ImageView imageView) {
        new FansApi().attendUser(attention.otherId, new FollowCallback(this, imageView, attention));
    }

    public AttentionViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return new AttentionViewHolder(inflater.inflate(R.layout.item_attention_fans, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
        bindViewHolder((AttentionViewHolder) holder, index);
    }

    public void bindViewHolder(AttentionViewHolder holder, int index) {
        // The cast assumes the list passed to the constructor holds Attention items.
        Attention attention = (Attention) getItem(index);
        if (attention != null) holder.bind(attention);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    public class AttentionViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView avatarView;
        private TextView nicknameView;
        private TextView babyAgeView;
        ImageView attentionView;
        /**
         * Gives AttentionClickListener, a separate top-level class, a path back to this adapter's
         * type, activity and follow methods.
         */
        final AttentionAdapter adapter = AttentionAdapter.this;

        public AttentionViewHolder(View itemView) {
            super(itemView);
            avatarView = (CircleImageView) itemView.findViewById(R.id.civ_avatar);
            nicknameView = (TextView) itemView.findViewById(R.id.tv_nickname);
            babyAgeView = (TextView) itemView.findViewById(R.id.tv_baby_age);
            attentionView = (ImageView) itemView.findViewById(R.id.iv_attention);
        }

        public void bind(Attention attention) {
            imageLoader.display(avatarView, attention.fans_avatar, R.mipmap.ic_user_default);
            nicknameView.setText(attention.fans_nickname);
            babyAgeView.setText(attention.baby_age);
            // is_attention "0" means not followed; "1" splits on attentStatus into one-way ("0")
            // or mutual ("1"). Other values set no background, so a recycled row keeps the icon it
            // showed before.
            if ("0".equals(attention.is_attention)) {
                attentionView.setBackgroundResource(R.mipmap.ic_attention);
            } else if ("1".equals(attention.is_attention)) {
                if ("0".equals(attention.attentStatus)) {
                    attentionView.setBackgroundResource(R.mipmap.ic_attentioned);
                } else if ("1".equals(attention.attentStatus)) {
                    attentionView.setBackgroundResource(R.mipmap.ic_together_attention);
                }
            }
            // The button is hidden on the signed-in user's own row; a null current user or uid
            // throws here.
            if (AccountManager.getInstance().getCurrentUser().uid.equals(attention.otherId)) {
                attentionView.setVisibility(View.GONE);
            } else {
                attentionView.setVisibility(View.VISIBLE);
            }
            // A new listener per bind captures this row's Attention, so a recycled holder never
            // acts on the item it showed before.
            attentionView.setOnClickListener(new AttentionClickListener(this, attention));
        }
    }
}
