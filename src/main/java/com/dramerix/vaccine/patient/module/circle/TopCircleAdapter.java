/*
 * Lists top topics and draws each title after small badge icons: one always, one for best topics
 * and one for vote topics. getView builds a placeholder string of one digit per badge followed by
 * the title, then covers each digit with a BadgeSpan. The spans come from a static array that the
 * first view holder creates.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.entity.CircleList;
import com.dramerix.vaccine.patient.widget.BadgeSpan;

import java.util.List;

public class  TopCircleAdapter extends BaseAdapter {
    private Context context;
    private List<CircleList.TopTopics> topics;

    public TopCircleAdapter(Context context, List<CircleList.TopTopics> topics) {
        this.context = context;
        this.topics = topics;
    }

    public CircleList.TopTopics getTopic(int position) {
        return topics.get(position);
    }

    @Override
    public int getCount() {
        return topics.size();
    }

    @Override
    public Object getItem(int position) {
        return getTopic(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled view already carries its holder in the tag set by TopCircleViewHolder's
        // constructor.
        TopCircleViewHolder viewHolder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_topcircle, null);
            viewHolder = new TopCircleViewHolder(view);
        } else {
            viewHolder = (TopCircleViewHolder) view.getTag();
        }
        CircleList.TopTopics topTopics = topics.get(position);
        // A null topic leaves the recycled view's previous title in place.
        if (topTopics != null) {
            // The placeholders come before the title, so indexOf finds them and not a digit inside
            // the title. A best, non-vote topic titled Hi gives 01Hi, with badge 0 at index 0 and
            // badge 1 at index 1. A vote-only topic gives 02Hi, with badge 2 at index 1.
            String str = "0";
            if (topTopics.isBest) {
                str += "1";
            }
            if (topTopics.isVote) {
                str += "2";
            }
            str += topTopics.title;
            SpannableString spannableString = new SpannableString(str);
            spannableString.setSpan(TopCircleViewHolder.icons[0], 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            if (topTopics.isBest) {
                int i = str.indexOf("1");
                spannableString.setSpan(TopCircleViewHolder.icons[1], i, i + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            if (topTopics.isVote) {
                int i = str.indexOf("2");
                spannableString.setSpan(TopCircleViewHolder.icons[2], i, i + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            viewHolder.titleView.setText(spannableString);
        }
        return view;
    }

    static class TopCircleViewHolder {
        /**
         * Shared by every holder and every adapter. It is built once from the first holder's
         * context, with all three badges sized to R.dimen.S.
         */
        public static BadgeSpan[] icons;

        TextView titleView;

        public TopCircleViewHolder(View rootView) {
            rootView.setTag(this);
            if (icons == null) {
                icons = new BadgeSpan[]{
                        new BadgeSpan(rootView.getContext(), R.mipmap.ic_topic_ding),
                        new BadgeSpan(rootView.getContext(), R.mipmap.ic_topic_jing),
                        new BadgeSpan(rootView.getContext(), R.mipmap.ic_topic_tou)
                };

                icons[0].setSize(rootView.getContext().getResources().getDimensionPixelSize(R.dimen.S));
                icons[1].setSize(rootView.getContext().getResources().getDimensionPixelSize(R.dimen.S));
                icons[2].setSize(rootView.getContext().getResources().getDimensionPixelSize(R.dimen.S));
            }
            titleView = (TextView) rootView.findViewById(R.id.tv_title);
        }
    }
}
