/*
 * Static UI helpers whose only shared state is the map of loading dialogs per activity. Keeping a
 * dialog per activity lets a new one replace the old and lets hideLoading find it without the
 * caller holding a reference. Loading, empty, error or custom views are StateView overlays added
 * into a container; overlay removes any earlier one first, and hideLoading(ViewGroup) removes it
 * and brings back the siblings it hid. The dialog helpers share the CommonDialog style and size
 * their windows after show.
 */
package com.belvalin.hs.healthcloud.common.support;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvalin.hs.healthcloud.common.R;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * Screen helpers: dp, toasts, the loading dialog, loading/error/empty views laid over a container,
 * dialogs and click feedback.
 */
public class DensityUtil {

  /**
   * Weak keys let a destroyed activity and its dialog be collected even when hideLoading is never
   * called; the map has no locking of its own.
   */
  private static final WeakHashMap<Activity, Dialog> loadingDialogs = new WeakHashMap<>();

  public static int dp2px(int dp) {
    // Rounds to nearest: 3 dp at density 2.75 is 8.25 + 0.5 = 8.75, cast to 8. It uses the
    // system's display metrics, not those of any one activity.
    return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
  }

  public static void showToast(Context context, String msg) {
    // A null context or empty message shows nothing.
    if (context != null && !TextUtils.isEmpty(msg)) {
      Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
  }

  public static void showToast(Context context, int resId) {
    if (context != null) {
      Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
  }

  // ---------- loading dialog, one per activity

  public static Dialog showLoading(Activity activity) {
    return showLoading(activity, null, true);
  }

  public static Dialog showLoading(Activity activity, String msg) {
    return showLoading(activity, msg, true);
  }

  public static Dialog showLoading(Activity activity, String msg, boolean cancelable) {
    // Dismisses this activity's previous loading dialog first, so at most one is tracked per
    // activity.
    hideLoading(activity);
    View view = LayoutInflater.from(activity).inflate(R.layout.common_dialog_loading, null);
    TextView text = (TextView) view.findViewById(R.id.common_loading_text);
    text.setText(msg);
    text.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
    Dialog dialog = new Dialog(activity, R.style.CommonDialog);
    dialog.setContentView(view);
    dialog.setCancelable(cancelable);
    dialog.setCanceledOnTouchOutside(false);
    // A finishing activity's window may already be going away, so the dialog is not shown then; it
    // is still recorded and returned.
    if (!activity.isFinishing()) {
      dialog.show();
    }
    loadingDialogs.put(activity, dialog);
    return dialog;
  }

  public static void hideLoading(Activity activity) {
    // remove both finds and forgets the dialog, so a second call does nothing.
    Dialog dialog = loadingDialogs.remove(activity);
    if (dialog != null && dialog.isShowing()) {
      try {
        dialog.dismiss();
      } catch (Exception e) {
        // the window is already gone with its activity
      }
    }
  }

  // ---------- state views laid over a container

  /**
   * The view laid over a container; in a LinearLayout the other children are hidden while it shows.
   */
  static class StateView extends FrameLayout {
    /**
     * Siblings this overlay set to GONE, restored to VISIBLE when it is removed; children that
     * were already hidden stay hidden.
     */
    final List<View> hidden = new ArrayList<>();

    StateView(Context context) {
      super(context);
    }
  }

  /**
   * A scroll view holds one child only: the views go into that child.
   */
  private static ViewGroup host(ViewGroup container) {
    // Example: for a ScrollView holding a LinearLayout the overlay goes into the LinearLayout, and
    // nested scroll views are unwrapped in turn; one whose child is not a ViewGroup is used as it
    // is.
    while ((container instanceof ScrollView || container instanceof NestedScrollView)
        && container.getChildAt(0) instanceof ViewGroup) {
      container = (ViewGroup) container.getChildAt(0);
    }
    return container;
  }

  private static StateView findState(ViewGroup container) {
    // Only the first StateView is returned; overlay removes the old one before adding, so a
    // container normally holds at most one.
    for (int i = 0; container != null && i < container.getChildCount(); i++) {
      if (container.getChildAt(i) instanceof StateView) {
        return (StateView) container.getChildAt(i);
      }
    }
    return null;
  }

  private static void overlay(ViewGroup container, View content, View.OnClickListener listener) {
    if (container == null) {
      return;
    }
    // Clears any earlier overlay, so a new state replaces the old one rather than stacking on it.
    hideLoading(container);
    container = host(container);
    StateView state = new StateView(container.getContext());
    state.setBackgroundColor(Color.WHITE);
    state.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    if (listener != null) {
      state.setOnClickListener(listener);
    } else {
      state.setOnTouchListener(new ConsumeTouchListener());
    }
    // A LinearLayout would place the overlay after its other children rather than over them, so
    // the visible ones are hidden to let it fill the space.
    if (container instanceof LinearLayout) {
      for (int i = 0; i < container.getChildCount(); i++) {
        View child = container.getChildAt(i);
        if (child.getVisibility() == View.VISIBLE) {
          child.setVisibility(View.GONE);
          state.hidden.add(child);
        }
      }
    }
    // In a FrameLayout, adding it last draws it above the earlier children.
    container.addView(state, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    // A 200 ms fade-in from transparent to opaque.
    Animation fade = new AlphaAnimation(0f, 1f);
    fade.setDuration(200);
    fade.setAnimationListener(new ClearAnimationOnEnd(container));
    state.startAnimation(fade);
  }

  private static View messageView(ViewGroup container, String msg, int icon) {
    View view = LayoutInflater.from(container.getContext()).inflate(R.layout.common_view_message, null);
    ((TextView) view.findViewById(R.id.common_message_text)).setText(msg);
    ImageView iconView = (ImageView) view.findViewById(R.id.common_message_icon);
    // Icon 0 means no icon, and the image view is removed from the layout rather than left empty.
    if (icon != 0) {
      iconView.setImageResource(icon);
    } else {
      iconView.setVisibility(View.GONE);
    }
    return view;
  }

  public static void showLoading(ViewGroup container, String msg) {
    if (container == null) {
      return;
    }
    // Uses the same layout as the loading dialog, but inside the container instead of a window.
    View view = LayoutInflater.from(container.getContext()).inflate(R.layout.common_dialog_loading, null);
    TextView text = (TextView) view.findViewById(R.id.common_loading_text);
    text.setText(msg);
    text.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
    overlay(container, view, null);
  }

  public static void showEmptyView(ViewGroup container, String msg, int icon, View.OnClickListener listener) {
    if (container != null) {
      overlay(container, messageView(container, msg, icon), listener);
    }
  }

  public static void showError(ViewGroup container, String msg, int icon, View.OnClickListener listener) {
    if (container != null) {
      // Icon 0 falls back to the default error drawable, unlike showEmptyView, where 0 hides the
      // icon.
      overlay(container, messageView(container, msg, icon == 0 ? R.drawable.ic_state_error : icon), listener);
    }
  }

  public static void replaceContent(ViewGroup container, View content, View.OnClickListener listener) {
    // Any view can serve as the overlay, with the same sibling hiding and the same removal through
    // hideLoading(ViewGroup).
    overlay(container, content, listener);
  }

  public static void hideLoading(ViewGroup container) {
    // Resolves the same inner child overlay used, so showing and hiding on an outer scroll view
    // match up.
    container = host(container);
    StateView state = findState(container);
    if (state != null) {
      container.removeView(state);
      for (View v : state.hidden) {
        // Only the siblings this overlay hid come back.
        v.setVisibility(View.VISIBLE);
      }
    }
  }

  public static void hideChildren(ViewGroup container) {
    // Hides every child with nothing recorded, so hideLoading(ViewGroup) will not bring these
    // back.
    for (int i = 0; i < container.getChildCount(); i++) {
      container.getChildAt(i).setVisibility(View.GONE);
    }
  }

  // ---------- dialogs

  public static Dialog showDialog(Context context, View view) {
    return showDialog(context, view, ViewGroup.LayoutParams.WRAP_CONTENT);
  }

  public static Dialog showDialog(Context context, View view, int width) {
    Dialog dialog = new Dialog(context, R.style.CommonDialog);
    dialog.setContentView(view);
    dialog.show();
    // The window width is set only after show and only when it differs from WRAP_CONTENT; the
    // height always wraps.
    if (width != ViewGroup.LayoutParams.WRAP_CONTENT) {
      dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    return dialog;
  }

  public static Dialog showBottomDialog(Activity activity, View view) {
    Dialog dialog = new Dialog(activity, R.style.CommonDialog);
    dialog.setContentView(view);
    Window window = dialog.getWindow();
    // Gravity is set before show and full width after it, making a sheet along the bottom edge.
    window.setGravity(Gravity.BOTTOM);
    dialog.show();
    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    return dialog;
  }

  /**
   * A bottom dialog with the soft keyboard up (for a text box in the view).
   */
  public static Dialog showInputDialog(Activity activity, View view, int style, boolean cancelable) {
    Dialog dialog = showBottomDialog(activity, view);
    dialog.setCancelable(cancelable);
    // The same flag covers both the back key and taps outside.
    dialog.setCanceledOnTouchOutside(cancelable);
    // ALWAYS_VISIBLE raises the keyboard when the dialog gets focus, and ADJUST_RESIZE shrinks the
    // window so the view stays above the keyboard.
    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    return dialog;
  }

  public static Dialog showConfirmDialog(Context context, String msg, View.OnClickListener okListener) {
    // Null texts keep the layout's own title, button labels and a hidden title.
    return showConfirmDialog(context, null, msg, null, okListener, null, null);
  }

  public static Dialog showConfirmDialog(Context context, String title, String msg, String okText, View.OnClickListener okListener) {
    return showConfirmDialog(context, title, msg, okText, okListener, null, null);
  }

  /**
   * Title, message, OK and cancel; each button closes the dialog, then runs its listener (if any).
   */
  public static Dialog showConfirmDialog(Context context, String title, String msg, String okText, View.OnClickListener okListener,
                                         String cancelText, View.OnClickListener cancelListener) {
    View view = LayoutInflater.from(context).inflate(R.layout.common_dialog_confirm, null);
    Dialog dialog = new Dialog(context, R.style.CommonDialog);
    dialog.setContentView(view);
    TextView titleView = (TextView) view.findViewById(R.id.common_dialog_title);
    titleView.setText(title);
    titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    ((TextView) view.findViewById(R.id.common_dialog_message)).setText(msg);
    TextView ok = (TextView) view.findViewById(R.id.common_dialog_ok);
    // Null keeps the layout's label, while an empty string would blank it.
    if (okText != null) {
      ok.setText(okText);
    }
    ok.setOnClickListener(new DismissDialogClickListener(dialog, okListener));
    TextView cancel = (TextView) view.findViewById(R.id.common_dialog_cancel);
    if (cancelText != null) {
      cancel.setText(cancelText);
    }
    cancel.setOnClickListener(new DismissDialogListener(dialog, cancelListener));
    dialog.show();
    // 80 percent of the screen width, 864 pixels on a 1080-pixel screen; the height wraps.
    dialog.getWindow().setLayout(Resources.getSystem().getDisplayMetrics().widthPixels * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
    return dialog;
  }

  /**
   * A message with one OK button.
   */
  public static Dialog showAlertDialog(Context context, String title, String msg) {
    Dialog dialog = showConfirmDialog(context, title, msg, null, null, null, null);
    // The cancel button is hidden after creation, leaving OK, whose null listener means it only
    // closes the dialog.
    dialog.findViewById(R.id.common_dialog_cancel).setVisibility(View.GONE);
    return dialog;
  }

  // ---------- misc

  /**
   * Touch feedback: the view's image (or background) is tinted while pressed.
   */
  public static void applyClickEffect(View view) {
    // Replaces any touch listener the view already had.
    view.setOnTouchListener(new TintOnTouchListener(view.getContext(), R.color.common_click_tint));
  }

  public static void hideSoftInput(Activity activity) {
    View focus = activity.getCurrentFocus();
    // With nothing focused there is no window token to hide the keyboard from, so nothing happens.
    if (focus != null) {
      InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }
  }
}
