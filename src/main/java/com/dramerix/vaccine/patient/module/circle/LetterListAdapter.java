/*
 * Binds letter conversations to swipe-menu rows. onCreateContentView inflates each row's content,
 * and onCompatCreateViewHolder wraps it in a holder that caches the child views. onBindViewHolder
 * fills the avatar, texts and unread badge. Row taps go to the listener as adapter positions, and
 * setData swaps the whole list and redraws it.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.entity.LetterConversation;
import com.belvalin.hs.healthcloud.common.support.ImageLoader;
import com.belvalin.hs.healthcloud.common.view.swipemenurecyclerview.SwipeMenuAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Letter threads with a swipe delete menu: avatar, nickname, last letter, time and unread badge.
 */
public class LetterListAdapter extends SwipeMenuAdapter<LetterListAdapter.ConversationViewHolder> {

    private Context context;
    /**
     * The caller's list, kept as given; changes to it appear only after a notify call.
     */
    private List<LetterConversation> conversations;
    private ImageLoader imageLoader;
    private LetterItemClickListener itemClickListener;

    public LetterListAdapter(Context context, List<LetterConversation> conversations) {
        this.context = context;
        this.conversations = conversations;
        imageLoader = new ImageLoader(context);
    }

    /**
     * Replaces the whole list and redraws every row; null is accepted and shows no rows.
     */
    public void setData(List<LetterConversation> conversations) {
        this.conversations = conversations;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(LetterItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return conversations == null ? 0 : conversations.size();
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the view is returned to the adapter rather than added to
        // parent here.
        return LayoutInflater.from(context).inflate(R.layout.item_letter_conversation, parent, false);
    }

    @Override
    public ConversationViewHolder onCompatCreateViewHolder(View contentView, int viewType) {
        return new ConversationViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(final ConversationViewHolder holder, int position) {
        LetterConversation conversation = conversations.get(position);
        imageLoader.display(holder.avatarView, conversation.avatar, R.mipmap.ic_user_default);
        holder.nicknameView.setText(conversation.nickname);
        holder.contentView.setText(conversation.lastLetterContent);
        holder.timeView.setText(conversation.updateTime);
        // The badge shows only above zero; for 0 it is hidden, though its text is still set.
        holder.noReadView.setVisibility(conversation.noRead > 0 ? View.VISIBLE : View.GONE);
        holder.noReadView.setText(String.valueOf(conversation.noRead));
        // Each bind sets a new listener, replacing the one left on a recycled row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The position is read at tap time, so it reflects rows inserted or removed
                    // since binding; RecyclerView gives -1 (NO_POSITION) while the row is being
                    // removed.
                    itemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    public interface LetterItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Looks up the five child views once per row, so binding does not search the layout again.
     */
    static class ConversationViewHolder extends RecyclerView.ViewHolder {
        CircleImageView avatarView;
        TextView nicknameView;
        TextView contentView;
        TextView timeView;
        TextView noReadView;

        ConversationViewHolder(View itemView) {
            super(itemView);
            avatarView = (CircleImageView) itemView.findViewById(R.id.iv_avatar);
            nicknameView = (TextView) itemView.findViewById(R.id.tv_nickname);
            contentView = (TextView) itemView.findViewById(R.id.tv_content);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            noReadView = (TextView) itemView.findViewById(R.id.tv_no_read);
        }
    }
}
