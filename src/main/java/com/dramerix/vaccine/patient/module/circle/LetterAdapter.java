/*
 * Recycler adapter for the letter list: each letter is drawn in a "mine" or "other" layout, and in
 * select mode each row shows a check box whose changes are reported by position. Leaving select
 * mode clears all checks and redraws.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.entity.Letter;
import com.belvalin.hs.healthcloud.common.BaseRecyclerAdapter;
import com.belvalin.hs.healthcloud.common.support.ImageLoader;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class LetterAdapter extends BaseRecyclerAdapter {

    private ImageLoader imageLoader;
    /**
     * A value of 0 hides the check boxes; any other value shows them.
     */
    private int selectMode;
    /**
     * Package-visible so that ItemCheckListener can read it when a box changes.
     */
    OnItemCheckListener checkListener;

    public LetterAdapter(Context context, List items) {
        super(context, items);
        imageLoader = new ImageLoader(context);
        selectMode = 0;
    }

    @Override
    public int getItemViewType(int position) {
        Letter letter = (Letter) getItem(position);
        // The letter's uid, parsed as an integer, is the view type, and createHolder picks
        // item_my_letter only for 0. So uid "0" gives the my-letter layout and "12" gives the
        // other layout. A uid that is not a number throws NumberFormatException.
        return Integer.parseInt(letter.uid);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public LetterViewHolder createHolder(ViewGroup parent, int viewType) {
        return new LetterViewHolder(inflater.inflate(viewType == 0 ? R.layout.item_my_letter : R.layout.item_other_letter, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        bindHolder((LetterViewHolder) holder, pos);
    }

    public void bindHolder(LetterViewHolder holder, int position) {
        Letter letter = (Letter) getItem(position);

        if (letter != null) {
            // The old listener is removed first, so bind's setChecked cannot report this letter
            // under the position the recycled check box showed before.
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.bind(context, imageLoader, letter, selectMode);
            // A fresh listener on each bind captures the current position, so a recycled holder
            // reports the row it now shows.
            holder.checkBox.setOnCheckedChangeListener(new ItemCheckListener(this, position));
        }
    }

    public void setCheckListener(OnItemCheckListener listener) {
        this.checkListener = listener;
    }

    public void setSelectMode(int mode) {
        // The mode is stored before the loop and the notify, so the rebinds read the new mode.
        selectMode = mode;

        if (mode == 0) {
            //恢复非选择状态
            for (Letter letter : (List<Letter>) items) {
                letter.isChecked = false;
            }
        }
        notifyDataSetChanged();
    }

    static class LetterViewHolder extends RecyclerView.ViewHolder {

        private TextView timeView;
        private CircleImageView avatarView;
        private TextView contentView;
        private CheckBox checkBox;

        public LetterViewHolder(View view) {
            super(view);

            timeView = (TextView) view.findViewById(R.id.tv_time);
            avatarView = (CircleImageView) view.findViewById(R.id.iv_avatar);
            contentView = (TextView) view.findViewById(R.id.tv_content);
            checkBox = (CheckBox) view.findViewById(R.id.cb_select);
        }

        /**
         * Check state is written only in select mode; in mode 0 the box is hidden and keeps
         * whatever state it had.
         */
        public void bind(Context context, ImageLoader loader, Letter letter, int selectMode) {
            loader.display(avatarView, letter.avatar, ImageLoader.ImageSize.SMALL, R.mipmap.ic_user_default);
            timeView.setText(letter.createTime);
            contentView.setText(letter.content);

            // A layout without a cb_select view leaves checkBox null, and then only the avatar,
            // time and content are bound.
            if (checkBox != null) {
                if (selectMode == 0) {
                    checkBox.setVisibility(View.GONE);
                } else {
                    checkBox.setVisibility(View.VISIBLE);
                    checkBox.setChecked(letter.isChecked);
                }
            }
        }
    }

    /**
     * Receives the adapter position and the new checked state of a letter row's check box.
     */
    public interface OnItemCheckListener {
        void onItemChecked(int position, boolean isChecked);
    }

}
