/*
 * Keeps the selected state of the reply jump icon and the visibility of the circle header in step
 * with scrolling of the topic detail list. onScrolled stores the last vertical delta, and
 * onScrollStateChanged then uses it.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class TopicScrollListener extends RecyclerView.OnScrollListener
{
    private int scrollDy;

    TopicScrollListener(TopicDetailActivity topicdetailactivity, LinearLayoutManager linearlayoutmanager)
    {
        activity = topicdetailactivity;
        layoutManager = linearlayoutmanager;

    }

    public void onScrollStateChanged(RecyclerView recyclerview, int i)
    {
        super.onScrollStateChanged(recyclerview, i);
        // State 1 is dragging, so the checks run only after the finger lifts, while settling or
        // idle.
        if (i != 1)
        {
            // At the very top, with no late floors, the icon is deselected.
            if (!activity.hasLateFloors())
            {
                View firstView = layoutManager.findViewByPosition(0);
                if (firstView != null && firstView.getTop() == 0)
                {
                    activity.replyJumpIcon.setSelected(false);
                    return;
                }
            }
            View lastView = layoutManager.findViewByPosition(layoutManager.getItemCount() - 1);
            // When the last item sits flush with the bottom edge inside the padding, the icon is
            // selected. Elsewhere it follows the scroll direction: scrolling down deselects it and
            // scrolling up selects it.
            if (lastView != null && lastView.getBottom() == activity.recyclerView.getMeasuredHeight() - activity.recyclerView.getPaddingBottom())
                activity.replyJumpIcon.setSelected(true);
            else if(activity.replyJumpIcon.isSelected() && scrollDy > 0){
                activity.replyJumpIcon.setSelected(false);
            }
            else if(!activity.replyJumpIcon.isSelected() && scrollDy < 0){
                activity.replyJumpIcon.setSelected(true);
            }
        }
    }

    public void onScrolled(RecyclerView recyclerview, int i, int j)
    {
        super.onScrolled(recyclerview, i, j);
        scrollDy = j;
        // Unless the screen was opened from a circle, circleHeadView is GONE while the first item
        // is visible and the head view's top has not scrolled above the list. Otherwise it is
        // VISIBLE.
        if (!activity.isFromCircle)
            if (activity.headView.getTop() >= 0 && layoutManager.findFirstVisibleItemPosition() == 0)
                activity.circleHeadView.setVisibility(8);
            else
                activity.circleHeadView.setVisibility(0);
    }

    final TopicDetailActivity activity;
    final LinearLayoutManager layoutManager;
}
