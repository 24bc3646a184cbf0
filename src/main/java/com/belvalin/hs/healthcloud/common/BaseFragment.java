/*
 * Builds the fragment's view once and reuses it across view recreations, running initViews and
 * initData only on that first build. onLazyLoad fires at most once, when the view exists, the host
 * activity is attached and the fragment is marked visible to the user. Both onActivityCreated and
 * setUserVisibleHint run the same check, because either may come last: in a ViewPager the hint can
 * arrive before the view is built.
 */
package com.belvalin.hs.healthcloud.common;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the library's fragments: createView, then initViews and initData; onLazyLoad once the
 * fragment is first shown to the user (in a ViewPager, when its page is selected).
 */
public abstract class BaseFragment extends Fragment {

  public BaseActivity activity;
  public View rootView;
  private boolean lazyLoaded;

  protected abstract View createView(LayoutInflater inflater, Bundle savedInstanceState);

  protected void initViews() {
  }

  protected void initData(Bundle savedInstanceState) {
  }

  protected void onLazyLoad() {
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The cast throws ClassCastException when the host is not a BaseActivity.
    activity = (BaseActivity) context;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // A reused rootView may still sit in its old container; it is detached first, since a view can
    // have only one parent.
    if (rootView == null) {
      rootView = createView(inflater, savedInstanceState);
      initViews();
      initData(savedInstanceState);
    } else if (rootView.getParent() != null) {
      ((ViewGroup) rootView.getParent()).removeView(rootView);
    }
    return rootView;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    checkLazyLoad();
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    checkLazyLoad();
  }

  private void checkLazyLoad() {
    // lazyLoaded is set before the call, so a check reached again from inside onLazyLoad does
    // nothing.
    if (!lazyLoaded && rootView != null && activity != null && getUserVisibleHint()) {
      lazyLoaded = true;
      onLazyLoad();
    }
  }

  public boolean isActivityFinished() {
    // Also true before attach, while activity is still null.
    return activity == null || activity.isFinishing();
  }

  public View getRootView() {
    return rootView;
  }

  @SuppressWarnings("unchecked")
  public <T extends View> T findView(int id) {
    return (T) rootView.findViewById(id);
  }
}
