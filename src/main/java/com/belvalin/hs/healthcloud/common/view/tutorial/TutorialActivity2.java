/*
 * Base screen for a paged tutorial, where a subclass supplies a TutorialConfig and sets fragment,
 * bottom-bar and skip options inside setupTutorial. onCreate builds a pager whose adapter makes
 * one TutorialFragment per page from the config's per-page arrays. It also adds a parallax page
 * transformer, the page-change listener and a row of indicator dots. The click and page listeners
 * in this package reach into the package-private fields (pager, buttons, tracker, config, styles)
 * to move pages and switch controls. A spring, listened to between onResume and onPause, slides
 * the done button in bottom style 2.
 */
package com.belvalin.hs.healthcloud.common.view.tutorial;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nineoldandroids.view.ViewHelper;
import com.belvalin.hs.healthcloud.common.R;
import com.belvalin.hs.healthcloud.common.support.DeviceUtils;
import com.facebook.rebound.BaseSpringSystem;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;
import com.facebook.rebound.SpringUtil;

public abstract class TutorialActivity2 extends AppCompatActivity {

    /**
     * Package-private so the click and page listeners can move pages; stays null when onCreate
     * finishes early for an empty config.
     */
    ViewPager pager;
    private PagerAdapter pagerAdapter;
    private ViewStub bottomStub;
    Button skipButton;
    ImageButton nextButton;
    View doneButton;
    private LinearLayout indicatorContainer;
    /**
     * Spring whose value runs between 0 and 1; ScrollProgressListener turns it into the done
     * button's vertical offset.
     */
    Spring tracker;
    /**
     * Passed to every TutorialFragment to choose one of its three page layouts (0, 1 or 2); the
     * adapter reads it, so it must be set in setupTutorial.
     */
    private int fragmentStyle = 0;
    /**
     * 0 and 1 pick the two stock bottom layouts; 2 uses customBottomLayout when set and animates
     * the done button. setupBottomBar reads it, so set it in setupTutorial.
     */
    int bottomStyle = 0;
    boolean skipVisible = true;
    /**
     * -1 means none; consulted only when bottomStyle is 2.
     */
    private int customBottomLayout = -1;

    /**
     * Tints the dot at index with tc8 and every other dot with tc3. An index at or past the page
     * count leaves the dots unchanged. Relies on createIndicators having added one ImageView per
     * page.
     */
    final void highlightIndicator(int index) {
        if (index < config.getCount()) {
            for (int i = 0; i < config.getCount(); i++) {
                ImageView view = (ImageView) indicatorContainer.getChildAt(i);
                if (i == index) {
                    view.setColorFilter(getResources().getColor(R.color.tc8));
                } else {
                    view.setColorFilter(getResources().getColor(R.color.tc3));
                }
            }
        }
    }

    private void createIndicators() {
        indicatorContainer = LinearLayout.class.cast(findViewById(R.id.circles));
        // Converts 5dp to pixels rounded to nearest: at density 2.0 this is (int) 10.5 = 10 pixels
        // on each side of every dot.
        int spacing = (int) (5 * getResources().getDisplayMetrics().density + 0.5f);
        for (int i = 0; i < config.getCount(); i++) {
            ImageView view = new ImageView(this);
            view.setImageResource(R.drawable.ic_swipe_indicator_white_18dp);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view.setAdjustViewBounds(true);
            view.setPadding(spacing, 0, spacing, 0);
            indicatorContainer.addView(view);
        }
        // Marks the first page to match the pager's starting item.
        highlightIndicator(0);
    }

    /**
     * Spring system that creates tracker in onCreate.
     */
    private final BaseSpringSystem controller = SpringSystem.create();
    TutorialConfig config;
    private final ScrollProgressListener scrollListener = new ScrollProgressListener();

    /**
     * Picks the stub's layout before inflating it. The chosen layout must contain views with ids
     * skip, next and done, since they are cast and given listeners right after.
     */
    private void setupBottomBar() {
        bottomStub = (ViewStub) findViewById(R.id.bottom_stub);
        switch (bottomStyle) {
            case 0:
                bottomStub.setLayoutResource(R.layout.tutorial_bottom_1);
                break;
            case 1:
                bottomStub.setLayoutResource(R.layout.tutorial_bottom_2);
                break;
            case 2:
                if (customBottomLayout != -1) {
                    bottomStub.setLayoutResource(customBottomLayout);
                    break;
                }
                // Style 2 without a custom layout falls back to the same layout as style 1.
                bottomStub.setLayoutResource(R.layout.tutorial_bottom_2);
                break;
        }
        bottomStub.inflate();

        skipButton = Button.class.cast(findViewById(R.id.skip));
        skipButton.setOnClickListener(new SkipClickListener(this));
        nextButton = ImageButton.class.cast(findViewById(R.id.next));
        nextButton.setOnClickListener(new NextClickListener(this));
        doneButton = findViewById(R.id.done);
        doneButton.setOnClickListener(new DoneClickListener(this));
        // INVISIBLE rather than GONE keeps the skip button's space so the rest of the bar does not
        // shift.
        if (!skipVisible) {
            skipButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Called by onCreate after the content view is set and before the bottom bar, pager and
     * indicators are built, so this is where subclasses call the setters below.
     */
    protected abstract void setupTutorial(Bundle savedInstanceatte);

    public void setFragmentStyle(int fragmentStyle) {
        this.fragmentStyle = fragmentStyle;
    }

    /**
     * Show the Skip button if visible is true
     */
    public void setSkipVisible(boolean visible) {
        this.skipVisible = visible;
    }

    public void setBottomStyle(int bottomStyle) {
        this.bottomStyle = bottomStyle;
    }

    public void setCustomBottomLayout(int layoutId) {
        this.customBottomLayout = layoutId;
    }

    /**
     * Hook run at the end of onCreate, once the pager, spring and indicators exist.
     */
    protected void onPostSetup() {
        // empty default
    }

    /**
     * Called first in onCreate; returning null or a config with zero or fewer pages finishes the
     * activity without building any views.
     */
    protected abstract TutorialConfig createConfig();

    public void exitTutorial() {
        // The transition override follows finish so the closing screen fades instead of using the
        // default animation.
        finish();
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }

    @Override
    public void onBackPressed() {
        // Back steps to the previous page and does nothing on the first page, because
        // super.onBackPressed is never called; the tutorial closes only through skip or done.
        if (pager.getCurrentItem() != 0) { // going back
            pager.setCurrentItem(pager.getCurrentItem() - 1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceatte) {
        super.onCreate(savedInstanceatte);
        // Where DeviceUtils reports translucent status support, pages draw behind the status bar;
        // otherwise the status bar is hidden with fullscreen.
        if (DeviceUtils.isTranslucentStatusSupported()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        this.config = createConfig();
        if (this.config == null || this.config.getCount() <= 0) {
            finish();
        } else {
            setContentView(R.layout.activity_tutorial);
            // setupTutorial must run before setupBottomBar, which reads bottomStyle, skipVisible
            // and customBottomLayout, and before the adapter reads fragmentStyle.
            setupTutorial(savedInstanceatte);
            setupBottomBar();
            pager = (ViewPager) findViewById(R.id.pager);
            pagerAdapter = new TutorialPagerAdapter(getSupportFragmentManager());
            pager.setAdapter(pagerAdapter);
            pager.setPageTransformer(true, new ParallaxPageTransformer());
            pager.addOnPageChangeListener(new PageChangeListener(this));
            // A new rebound spring rests at 0, which ScrollProgressListener maps to the done
            // button sitting its full height lower than its laid-out position.
            tracker = controller.createSpring();
            createIndicators();
            onPostSetup();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // pager is null when onCreate finished early for an empty config.
        if (pager != null) {
            pager.clearOnPageChangeListeners();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Detached while paused so spring updates no longer move the done button; onResume
        // attaches it again.
        tracker.removeListener(scrollListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        tracker.addListener(scrollListener);
    }

    /**
     * Maps the spring value linearly from the range 0..1 onto done height..0. With a 96-pixel
     * button, value 0 pushes it 96 pixels down, 0.5 leaves it 48 pixels low, and 1 puts it in
     * place.
     */
    private class ScrollProgressListener extends SimpleSpringListener {
        @Override
        public void onSpringUpdate(Spring tracker) {
            // update the bottom corresponding to the scroll position
            float max = (float) SpringUtil.mapValueFromRangeToRange(tracker.getCurrentValue(), 0, 1, doneButton.getHeight(), 0);
            doneButton.setTranslationY(max);
        }
    }

    /**
     * Builds a fresh TutorialFragment for each position from the config. Each array is applied
     * only when non-null and non-empty and is then indexed by position, so a non-empty array needs
     * at least getCount() entries. FragmentStatePagerAdapter can destroy off-screen pages and call
     * getItem again.
     */
    private class TutorialPagerAdapter extends FragmentStatePagerAdapter {

        public TutorialPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        // 获取要滑动的控件
        @Override
        public Fragment getItem(int pos) {
            // The style goes into the fragment's arguments, while the per-page values are set on
            // plain fields that bindViews reads once the view is created.
            TutorialFragment fragment = TutorialFragment.newInstance(fragmentStyle);
            if (config.getBackgroundColors() != null && config.getBackgroundColors().length > 0) {
                fragment.setBackgroundColor(config.getBackgroundColors()[pos]);
            }
            if (config.getHeadings() != null && config.getHeadings().length > 0) {
                fragment.setHeading(config.getHeadings()[pos]);
            }
            if (config.getContents() != null && config.getContents().length > 0) {
                fragment.setContent(config.getContents()[pos]);
            }
            if (config.getImages() != null && config.getImages().length > 0) {
                fragment.setImageResource(config.getImages()[pos]);
            }
            if (config.getHeadingColors() != null && config.getHeadingColors().length > 0) {
                fragment.setHeadingColor(config.getHeadingColors()[pos]);
            }
            if (config.getContentColors() != null && config.getContentColors().length > 0) {
                fragment.setContentColor(config.getContentColors()[pos]);
            }
            if (config.getHeadingSizes() != null && config.getHeadingSizes().length > 0) {
                fragment.setHeadingSize(config.getHeadingSizes()[pos]);
            }
            if (config.getContentSizes() != null && config.getContentSizes().length > 0) {
                fragment.setContentSize(config.getContentSizes()[pos]);
            }

            return fragment;
        }

        // 要滑动的控件的数量
        @Override
        public int getCount() {
            return config.getCount();
        }
    }

    // 图像的边界视差效果
    public class ParallaxPageTransformer implements ViewPager.PageTransformer {
        /**
         * position is the page's offset from centre in page widths: 0 centred, -1 fully left, 1
         * fully right.
         */
        @Override
        public void transformPage(View view, float position) {
            int pageWidth = view.getWidth();

            View container = view.findViewById(R.id.tutorial_container);
            View heading = view.findViewById(R.id.heading);
            View content = view.findViewById(R.id.content);
            View welcomeImage = view.findViewById(R.id.welcome_img);

            // Together these ranges cover -1 < position < 1; shifting by -position * width cancels
            // the pager's scroll, so the page stays fixed on screen while it fades.
            if (0 <= position && position < 1) {
                ViewHelper.setTranslationX(view, -position * pageWidth);
            }
            if (-1 < position && position <= 0) {
                ViewHelper.setTranslationX(view, -position * pageWidth);
            }

            if (position <= -1 || position >= 1 || position == 0) {
                return;
            }

            // At position 0.5 on a 1080-pixel page, the page shifts by -540 and the container and
            // each child get alpha 0.5. Heading and content move +540, keeping full scroll speed,
            // while the image moves 1080 / 2 * 0.5 = 270, half speed, which gives the parallax.
            if (container != null) {
                ViewHelper.setAlpha(container, 1 - Math.abs(position));
            }

            if (heading != null) {
                ViewHelper.setTranslationX(heading, position * pageWidth);
                ViewHelper.setAlpha(heading, 1 - Math.abs(position));
            }

            if (content != null) {
                ViewHelper.setTranslationX(content, position * pageWidth);
                ViewHelper.setAlpha(content, 1 - Math.abs(position));
            }

            if (welcomeImage != null) {
                // pageWidth / 2 is integer division, so an odd width drops half a pixel before
                // scaling.
                ViewHelper.setTranslationX(welcomeImage, pageWidth / 2 * position);
                ViewHelper.setAlpha(welcomeImage, 1 - Math.abs(position));
            }
        }
    }
}
