/*
 * Builds every screen's view tree in code: a vertical LinearLayout holding the title bar, an
 * optional one-pixel divider and a FrameLayout that takes the remaining height and receives
 * whatever setContentView is given. Subclasses shape the screen by overriding the hasTitleBar,
 * hasStatusBar, showTitleDivider and isSwipeBackEnabled hooks, which onCreate reads before
 * initView runs, so these hooks must not depend on state that initView sets. onCreate either runs
 * init at once or hands the required permissions to a PermissionHelper, whose results come back
 * through onRequestPermissionsResult. A swipe from the left edge finishes the screen, and the
 * resumed flag follows onResume and onPause.
 */
package com.belvalin.hs.healthcloud.common;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.belvalin.hs.healthcloud.common.support.Permission;
import com.belvalin.hs.healthcloud.common.support.PermissionHelper;
import com.belvalin.hs.healthcloud.common.support.ScreenUtils;
import com.belvalin.hs.healthcloud.common.view.TitleBar;

/**
 * Base screen: a title bar over a content container (id content) that setContentView fills. After
 * the permissions of getRequiredPermissions are granted it runs initView, then initData.
 */
public class BaseActivity extends AppCompatActivity {

  public TitleBar titleBar;
  public boolean resumed;
  private FrameLayout contentContainer;
  /**
   * Kept so init can pass the onCreate bundle to initData even when init runs later, after the
   * permission answer; null on a fresh start.
   */
  private Bundle savedState;
  private boolean backEnabled = true;
  private boolean gestureEnabled = true;
  /**
   * X of the ACTION_DOWN that began near the left edge, or -1 when the current gesture did not
   * start there.
   */
  private float swipeStartX = -1;
  private PermissionHelper permissionHelper;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    savedState = savedInstanceState;
    if (!hasStatusBar()) {
      // The translucent status bar lets the content be drawn under it when a subclass asks for no
      // status bar.
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
    LinearLayout root = new LinearLayout(this);
    root.setOrientation(LinearLayout.VERTICAL);
    titleBar = new TitleBar(this);
    // A GONE view takes no space, so the fixed height added below only counts when the title bar
    // shows.
    titleBar.setVisibility(hasTitleBar() ? View.VISIBLE : View.GONE);
    root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        getResources().getDimensionPixelSize(R.dimen.actionbar_height)));
    if (hasTitleBar() && showTitleDivider()) {
      View divider = new View(this);
      divider.setBackgroundColor(Color.LTGRAY);
      root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }
    contentContainer = new FrameLayout(this);
    contentContainer.setId(R.id.content);
    // Height 0 with weight 1 makes the container take all the height left after the title bar and
    // divider.
    root.addView(contentContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    // The base implementation makes the root the window's content; this class's own setContentView
    // overrides only replace the container's children.
    super.setContentView(root);
    initTitleBar();
    Permission[] permissions = getRequiredPermissions();
    // A null or empty array both mean nothing to ask for, and init then runs within onCreate
    // itself.
    if (permissions != null && permissions.length > 0) {
      permissionHelper = new PermissionHelper(this);
      permissionHelper.requestFor(this, permissions);
    } else {
      init();
    }
  }

  /**
   * Back icon on the left; a click finishes the screen unless setBackEnabled(false).
   */
  protected void initTitleBar() {
    titleBar.setLeftClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (backEnabled) {
          finish();
        }
      }
    });
  }

  public void init() {
    // initView runs before initData, so data code can rely on the views being set up.
    initView();
    initData(savedState);
  }

  protected void initView() {
  }

  protected void initData(Bundle savedInstanceState) {
  }

  protected Permission[] getRequiredPermissions() {
    return null;
  }

  protected boolean hasTitleBar() {
    return true;
  }

  /**
   * false: the content is drawn under a translucent status bar.
   */
  protected boolean hasStatusBar() {
    return true;
  }

  protected boolean showTitleDivider() {
    return true;
  }

  /**
   * A swipe from the left edge to the right closes the screen.
   */
  protected boolean isSwipeBackEnabled() {
    return true;
  }

  public void setBackEnabled(boolean enabled) {
    backEnabled = enabled;
  }

  public void setGestureEnabled(boolean enabled) {
    gestureEnabled = enabled;
  }

  @Override
  public void setContentView(int layoutResID) {
    // Clearing first makes a second call replace the layout instead of stacking it; inflating with
    // attachToRoot true gives the layout FrameLayout params from its own attributes.
    contentContainer.removeAllViews();
    LayoutInflater.from(this).inflate(layoutResID, contentContainer, true);
  }

  @Override
  public void setContentView(View view) {
    contentContainer.removeAllViews();
    contentContainer.addView(view);
  }

  public View getContentView() {
    return contentContainer;
  }

  /**
   * Starts the screen as given (all callers pass true: no flags of the base added).
   */
  public void startActivityBypassFlags(Intent intent, boolean bypass) {
    startActivity(intent);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    if (isSwipeBackEnabled() && gestureEnabled) {
      int width = ScreenUtils.getScreenWidth();
      if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
        // Only a press in the left twentieth of the screen starts a swipe: on a 1080-pixel-wide
        // screen, x below 54.
        swipeStartX = ev.getX() < width / 20f ? ev.getX() : -1;
      } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && swipeStartX >= 0
          && ev.getX() - swipeStartX > width / 3f) {
        // Reached when the finger lifts more than a third of the screen width right of the start
        // (360 pixels at 1080 wide); returning true keeps this UP from reaching the views.
        swipeStartX = -1;
        finish();
        return true;
      }
    }
    // Downs, moves and every event while the swipe is off still go through normal dispatch, so
    // child views see the drag as usual.
    return super.dispatchTouchEvent(ev);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // permissionHelper exists only when onCreate asked for permissions.
    if (permissionHelper != null) {
      permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    resumed = true;
  }

  @Override
  protected void onPause() {
    super.onPause();
    resumed = false;
  }
}
