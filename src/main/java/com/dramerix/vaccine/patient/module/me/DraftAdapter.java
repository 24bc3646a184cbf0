/*
 * Swipe-menu RecyclerView adapter for saved topic drafts. Each row shows the circle name, the
 * title and a relative save time. Row taps reach OnDraftClickListener with the holder's current
 * position. The listener is stored on the adapter and handed to each holder at bind time, so
 * setting it later affects only rows bound afterwards. setDrafts swaps the list and redraws every
 * row, and a null list counts as empty.
 */
package com.dramerix.vaccine.patient.module.me;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.entity.TopicPost;
import com.belvalin.hs.healthcloud.common.view.swipemenurecyclerview.SwipeMenuAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DraftAdapter extends SwipeMenuAdapter<DraftAdapter.DraftViewHolder> {

    private List<TopicPost> drafts;
    private OnDraftClickListener swipeListener;

    public DraftAdapter(List<TopicPost> drafts) {
        this.drafts = drafts;
    }

    @Override
    public int getItemCount() {
        return drafts == null ? 0 : drafts.size();
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_draft, parent, false);
    }

    @Override
    public DraftViewHolder onCompatCreateViewHolder(View convertView, int viewType) {
        return new DraftViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(DraftViewHolder holder, int position) {
        // This is set again on every bind because holders are recycled between rows.
        holder.setListener(swipeListener);
        TopicPost post = drafts.get(position);
        // For a null entry the row keeps whatever text its recycled views last showed.
        if (post != null) {
            holder.circleNameView.setText(post.circleName);
            holder.titleView.setText(post.title);

            Date nowDate = new Date();
            // diff is the draft's age in milliseconds, with post.time taken as epoch millis like
            // Date.getTime.
            long diff = nowDate.getTime() - post.time;
            int diffInMin = (int) (diff / 1000 / 60);
            String timeStr = "";
            // Buckets by whole elapsed minutes. Under 1, including a time in the future, shows 刚刚,
            // and 90 min gives 90/60 = "1小时前". 1800 min (30 h) falls in the 24–48 h range and
            // shows 昨天 plus the post's HH:mm. From 72 h on, the full date is shown. The 昨天 and 前天
            // labels follow elapsed hours, not calendar days.
            if (diffInMin < 1) {
                timeStr = "刚刚";
            } else if (diffInMin >= 1 && diffInMin < 60) {
                timeStr = diffInMin + "分钟前";
            } else if (diffInMin >= 60 && diffInMin < 24 * 60) {
                timeStr = diffInMin / 60 + "小时前";
            } else if (diffInMin >= 24 * 60 && diffInMin < 48 * 60) {
                // SimpleDateFormat formats in the device's default time zone.
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                timeStr = "昨天" + sdf.format(post.time);
            } else if (diffInMin >= 48 * 60 && diffInMin < 72 * 60) {
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                timeStr = "前天" + sdf.format(post.time);
            } else if (diffInMin >= 72 * 60) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                timeStr = sdf.format(post.time);
            }
            holder.timeView.setText(timeStr);
        }
    }

    public void setOnDraftClickListener(OnDraftClickListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    public interface OnDraftClickListener {
        void onDraftClick(int position);
    }

    public void setDrafts(List<TopicPost> drafts) {
        this.drafts = drafts;
        notifyDataSetChanged();
    }

    public static class DraftViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView circleNameView;
        private TextView titleView;
        private TextView timeView;

        OnDraftClickListener listener;

        /**
         * The whole row is the click target, and the three text views are looked up once per
         * holder.
         */
        public DraftViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            circleNameView = (TextView) itemView.findViewById(R.id.tv_circle_name);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
        }

        public void setListener(OnDraftClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // The position is read at click time, not bind time, so it follows any moves made
                // since binding.
                listener.onDraftClick(getAdapterPosition());
            }
        }
    }
}
