/*
 * Serves both as one parsed page and as the accumulated list a screen shows: refresh copies a
 * page's items and paging fields into the kept instance. The list is never null, because setList
 * turns null into an empty list, so isListEmpty and refresh use it directly.
 */
package com.belvalin.hs.healthcloud.common.entity;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One page of a list (JSON keys list, more, more_params, extras); the screen keeps one instance and
 * merges each page into it with refresh.
 */
public class BaseListResponse<T> {

  private List<T> list = new ArrayList<>();
  public boolean more;
  public HashMap<String, String> more_params;
  public JSONObject extras;

  public List<T> getList() {
    return list;
  }

  public void setList(List<T> list) {
    // Copies, so later changes to the caller's list do not reach this one.
    this.list = list == null ? new ArrayList<T>() : new ArrayList<>(list);
  }

  public boolean isListEmpty() {
    return list.isEmpty();
  }

  /**
   * Load more (2) appends the page, a first load (0) or pull refresh (1) replaces the list; the paging state
   * comes from the page. Returns the index where the changed items start.
   */
  public int refresh(int loadType, BaseListResponse<T> page) {
    int start = 0;
    if (loadType == 2) {
      // Example: 20 items kept, load more with a page of 10: start 20, list 30; a refresh with 10
      // returns 0 and leaves 10.
      start = list.size();
    } else {
      list.clear();
    }
    // A null page still clears the list on a refresh, but keeps the old more, more_params and
    // extras.
    if (page != null) {
      list.addAll(page.getList());
      more = page.more;
      more_params = page.more_params;
      extras = page.extras;
    }
    return start;
  }

  public <E> E getExtraData(Class<E> cls) {
    // Converts the extras JSON into the given class with fastjson; null when the page had no
    // extras.
    return extras == null ? null : extras.toJavaObject(cls);
  }
}
