/*
 * Builds each view holder in two stages. Subclasses first create the bare content view. If the
 * parent is a SwipeMenuRecyclerView with a menu creator, and the creator fills the right menu,
 * that content is wrapped in a SwipeMenuLayout. The holder is then built on whichever view
 * results.
 */
package com.belvalin.hs.healthcloud.common.view.swipemenurecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Adapter whose rows get the swipe menu of the SwipeMenuRecyclerView's creator around their content view.
 */
public abstract class SwipeMenuAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Returns the row's own content view, before any swipe menu is added around it.
     */
    public abstract View onCreateContentView(ViewGroup parent, int viewType);

    /**
     * contentView may be a SwipeMenuLayout, not the view from onCreateContentView, so subclasses
     * should look up their child views inside it.
     */
    public abstract VH onCompatCreateViewHolder(View contentView, int viewType);

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = onCreateContentView(parent, viewType);
        SwipeMenuLayout menuLayout = null;
        // The creator runs once per holder creation, not once per bind, so a menu depends only on
        // viewType.
        if (parent instanceof SwipeMenuRecyclerView && ((SwipeMenuRecyclerView) parent).menuCreator != null) {
            SwipeMenu leftMenu = new SwipeMenu();
            SwipeMenu rightMenu = new SwipeMenu();
            ((SwipeMenuRecyclerView) parent).menuCreator.onCreateMenu(leftMenu, rightMenu, viewType);
            // Only the right menu decides whether to wrap. With no right items the content becomes
            // the row as it is.
            if (!rightMenu.items.isEmpty()) {
                menuLayout = new SwipeMenuLayout((SwipeMenuRecyclerView) parent, contentView, rightMenu);
                contentView = menuLayout;
            }
        }
        VH holder = onCompatCreateViewHolder(contentView, viewType);
        if (menuLayout != null) {
            // The layout needs the holder so a button click can report getAdapterPosition.
            menuLayout.holder = holder;
        }
        return holder;
    }

    @Override
    public void onViewRecycled(VH holder) {
        // Resets the scroll so a reused row never appears with its menu open. Subclasses that
        // override this should call super.
        holder.itemView.scrollTo(0, 0);
    }
}
