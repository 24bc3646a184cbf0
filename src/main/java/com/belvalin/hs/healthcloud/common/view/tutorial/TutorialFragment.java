/*
 * Shows one tutorial page. The pager adapter sets per-page text, colours, sizes and an image on
 * fields after newInstance. onCreateView then inflates one of three layouts chosen by the style
 * argument, and bindViews copies the fields onto the views. For the numeric fields both -1 and 0
 * mean unset, and an empty heading or content hides its text view. Colours are resource ids
 * resolved through getResources, and sizes are in sp.
 */
package com.belvalin.hs.healthcloud.common.view.tutorial;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalin.hs.healthcloud.common.R;

public class TutorialFragment extends Fragment {
    private View container;
    private TextView headingView;
    private TextView contentView;
    private ImageView welcomeImage;

    private String heading;
    private String content;

    private int backgroundColor = -1;
    private int backgroundResource = -1;
    private int imageResource = -1;
    private int headingColor = -1;
    private int contentColor = -1;
    private int headingSize = -1;
    private int contentSize = -1;

    /**
     * The style lives in the arguments bundle, which survives fragment recreation; the other
     * values are plain fields.
     */
    public static TutorialFragment newInstance(int style) {
        TutorialFragment fragment = new TutorialFragment();
        Bundle args = new Bundle();
        args.putInt("style", style);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs a layout with tutorial_container, heading, content and welcome_img, and must run after
     * the setters since it only reads the fields. A headingSize of 24 sets 24sp, while 0 or -1
     * keeps the layout's size.
     */
    public void bindViews(View root) {
        container = root.findViewById(R.id.tutorial_container);
        headingView = (TextView) root.findViewById(R.id.heading);
        contentView = (TextView) root.findViewById(R.id.content);
        welcomeImage = (ImageView) root.findViewById(R.id.welcome_img);

        if (backgroundColor != -1 && backgroundColor != 0) {
            container.setBackgroundColor(getResources().getColor(backgroundColor));
        }
        if (backgroundResource != -1 && backgroundColor != 0) {
            container.setBackgroundResource(backgroundResource);
        }

        // TextUtils.isEmpty treats null and "" alike; GONE removes the view so the layout closes
        // up the space.
        if (TextUtils.isEmpty(heading)) {
            headingView.setVisibility(View.GONE);
        } else {
            headingView.setText(heading);
        }
        if (TextUtils.isEmpty(content)) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setText(content);
        }

        // 0 is the filler TutorialConfig leaves in padded image arrays, so those pages keep the
        // layout's own image.
        if (imageResource != -1 && imageResource != 0) {
            welcomeImage.setImageResource(imageResource);
        }

        // Colour fields hold resource ids, not colour values, so they are resolved through
        // getResources before use.
        if (headingColor != -1 && headingColor != 0) {
            headingView.setTextColor(getResources().getColor(headingColor));
        }
        if (contentColor != -1 && contentColor != 0) {
            contentView.setTextColor(getResources().getColor(contentColor));
        }
        if (headingSize != -1 && headingSize != 0) {
            headingView.setTextSize(TypedValue.COMPLEX_UNIT_SP, headingSize);
        }
        if (contentSize != -1 && contentSize != 0) {
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentSize);
        }

    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImageResource(int imageResource) {
        this.imageResource = imageResource;
    }

    public void setHeadingColor(int headingColor) {
        this.headingColor = headingColor;
    }

    public void setContentColor(int contentColor) {
        this.contentColor = contentColor;
    }

    public void setHeadingSize(int headingSize) {
        this.headingSize = headingSize;
    }

    public void setContentSize(int contentSize) {
        this.contentSize = contentSize;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = null;
        // A style outside 0 to 2 matches no case, so onCreateView returns null and the page has no
        // view.
        int style = getArguments().getInt("style", 0);
        switch (style) {
            case 0:
                v = inflater.inflate(R.layout.fragment_tutorial, container, false);
                bindViews(v);
                break;
            case 1:
                v = inflater.inflate(R.layout.fragment_tutorial_2, container, false);
                bindViews(v);
                break;
            case 2:
                v = inflater.inflate(R.layout.fragment_tutorial_3, container, false);
                bindViews(v);
                break;
        }
        return v;
    }
}
