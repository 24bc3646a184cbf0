/*
 * Backs a list of discussion circles with a BaseAdapter whose rows show each circle's icon, name
 * and description, plus a join button that is enabled only while the item's ifAttent is 0. getView
 * reuses rows through a CircleViewHolder kept in the row's tag. On each bind the join button gets
 * a fresh JoinCircleClickListener that holds this adapter, the holder and the item. joinCircle
 * passes the same three to an AttentCircleCallback when it sends the request through BbsApi.
 * setItems swaps the whole list and refreshes the rows.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.account.AccountManager;
import com.dramerix.vaccine.patient.account.BbsApi;
import com.dramerix.vaccine.patient.entity.CircleItem;
import com.belvalin.hs.healthcloud.common.support.ImageLoader;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CircleAdapter extends BaseAdapter {
    /**
     * Backing list; getCount reads its size and getCircleItem indexes it directly, so it must be
     * non-null and positions must be in range.
     */
    private List<CircleItem> items;
    /**
     * Created lazily on the first getView call from the stored context.
     */
    private LayoutInflater inflater;
    Context context;
    private final ImageLoader imageLoader;

    public CircleAdapter(Context context, List<CircleItem> items) {
        imageLoader = new ImageLoader(context);
        this.items = items;
        this.context = context;
    }

    public CircleItem getCircleItem(int index) {
        return items.get(index);
    }

    /**
     * Keeps the given list reference and tells the attached view to redraw every row.
     */
    public void setItems(List<CircleItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getCircleItem(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so an id names a slot, not a circle, and changes when the list
        // changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        CircleViewHolder holder;
        if (convertView == null) {
            holder = new CircleViewHolder();
            // Inflated without a parent, so the layout's root layout parameters are not applied
            // here.
            convertView = inflater.inflate(R.layout.item_more_circle, null);
            holder.avatarView = (CircleImageView) convertView.findViewById(R.id.civ_more_circle_avatar);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_more_circle_title);
            holder.descView = (TextView) convertView.findViewById(R.id.tv_more_circle_desc);
            holder.joinView = (TextView) convertView.findViewById(R.id.tv_more_circle_join);
            // The holder rides on the row so recycled rows skip the four findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (CircleViewHolder) convertView.getTag();
        }
        CircleItem theCircle = getCircleItem(position);

        // A null item skips binding, so a recycled row keeps showing whatever it showed before.
        if (theCircle != null) {
            imageLoader.display(holder.avatarView, theCircle.icon);

            holder.titleView.setText(theCircle.name);
            holder.descView.setText(theCircle.description);
            // Only ifAttent 0 enables joining; any other value, such as 1, disables the button.
            holder.joinView.setEnabled(theCircle.ifAttent == 0);
            // A new listener is set on every bind so a recycled row's button acts on the circle
            // now shown, not the one bound earlier.
            holder.joinView.setOnClickListener(new JoinCircleClickListener(this,holder,theCircle));
        }
        return convertView;
    }

    /**
     * Joins the circle for the current user, and the callback updates the item and the
     * row.
     */
    final void joinCircle(CircleViewHolder holder, CircleItem theCircle) {
        // The request carries the current user's uid and the circle id.
        BbsApi.getInstance().joinCircle(
                AccountManager.getInstance().getCurrentUser().uid, theCircle.id,
                new AttentCircleCallback(this, theCircle, holder));
    }

    public static class CircleViewHolder {
        CircleImageView avatarView;
        TextView titleView;
        TextView descView;
        TextView joinView;
    }
}
