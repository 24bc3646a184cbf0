/*
 * Holds a context, an inflater built from it and the item list the RecyclerView reads through
 * getItemCount and getItem; setItems and replaceItems swap in a new list and tell the view what
 * changed.
 */
package com.belvalin.hs.healthcloud.common;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import java.util.List;

/**
 * A RecyclerView adapter over a list of items.
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

  public Context context;
  protected LayoutInflater inflater;
  public List<T> items;

  public BaseRecyclerAdapter(Context context, List<T> items) {
    this.context = context;
    this.inflater = LayoutInflater.from(context);
    this.items = items;
  }

  public T getItem(int position) {
    return items.get(position);
  }

  @Override
  public int getItemCount() {
    // A null list counts as empty here, though getItem would then throw.
    return items == null ? 0 : items.size();
  }

  public void setItems(List<T> items) {
    this.items = items;
    notifyDataSetChanged();
  }

  /**
   * Takes the merged list; the items from start on are new (0: everything changed).
   */
  public void replaceItems(List<T> items, int start) {
    this.items = items;
    if (start <= 0) {
      notifyDataSetChanged();
    } else {
      // Example: 20 items shown, merged list of 30, start 20: notifies 10 items inserted from
      // position 20.
      notifyItemRangeInserted(start, getItemCount() - start);
    }
  }
}
