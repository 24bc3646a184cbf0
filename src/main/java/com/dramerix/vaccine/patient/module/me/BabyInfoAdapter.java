/*
 * Lists baby records in a swipe-menu RecyclerView, one row per record from item_baby_info, showing
 * its photo, name and birthday. The adapter keeps the list reference it is given and swaps it
 * through setData, which redraws every row. One click listener is stored on the adapter and handed
 * to each holder at bind time. The holder then reports the clicked row's adapter position to it.
 */
package com.dramerix.vaccine.patient.module.me;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.entity.BabyInfo;
import com.belvalin.hs.healthcloud.common.support.ImageLoader;
import de.hdodenhof.circleimageview.CircleImageView;
import com.belvalin.hs.healthcloud.common.view.swipemenurecyclerview.SwipeMenuAdapter;

import java.util.List;

public class BabyInfoAdapter extends SwipeMenuAdapter {

    /**
     * May be null, in which case getItemCount reports zero rows.
     */
    private List<BabyInfo> babyList;
    private ImageLoader imageLoader;
    private OnBabyItemClickListener itemClickListener;

    public BabyInfoAdapter(Context context, List<BabyInfo> list) {
        babyList = list;
        // One loader per adapter, built from the context passed in here.
        imageLoader = new ImageLoader(context);
    }

    @Override
    public int getItemCount() {
        return babyList == null ? 0 : babyList.size();
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_baby_info, parent, false);
    }

    /**
     * The swipe-menu base hands over the inflated content view. newHolder is public and not final,
     * so an override can supply another holder type.
     */
    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View view, int viewType) {
        return newHolder(view, viewType);
    }

    public BabyViewHolder newHolder(View view, int viewType) {
        return new BabyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast needs every holder to be a BabyViewHolder; any other type throws
        // ClassCastException.
        bindHolder((BabyViewHolder) holder, position);
    }

    public void bindHolder(BabyViewHolder holder, int position) {
        // Set on every bind, so a recycled holder picks up the current listener, including one
        // registered after the holder was created.
        holder.setClickListener(itemClickListener);
        BabyInfo babyInfo = babyList.get(position);
        // A null entry leaves the row's views as they were.
        if (babyInfo != null) {

            imageLoader.display(holder.avatar,
                    babyInfo.photo, R.mipmap.ic_baby_default);
            holder.nameView.setText(babyInfo.babyName);
            // The birthday text goes into the age view unchanged.
            holder.ageView.setText(babyInfo.birthday);

        }
    }

    /**
     * Keeps the given reference without copying and redraws all rows; null makes the list empty.
     */
    public void setData(List<BabyInfo> list) {
        babyList = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnBabyItemClickListener listener) {
        itemClickListener = listener;
    }

    public static class BabyViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        OnBabyItemClickListener clickListener;

        private CircleImageView avatar;

        private TextView nameView;
        private TextView ageView;

        public BabyViewHolder(View itemView) {
            super(itemView);

            // The whole row is the click target, not a single child view.
            itemView.setOnClickListener(this);

            avatar = (CircleImageView) itemView.findViewById(R.id.civ_baby_info_avatar);
            nameView = (TextView) itemView.findViewById(R.id.tv_baby_name);
            ageView = (TextView) itemView.findViewById(R.id.tv_baby_age);

        }

        public void setClickListener(OnBabyItemClickListener listener) {
            clickListener = listener;
        }

        /**
         * getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being removed,
         * and that value is passed on as is.
         */
        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onItemClick(getAdapterPosition());
            }
        }
    }

    public interface OnBabyItemClickListener {
        void onItemClick(int position);
    }
}
