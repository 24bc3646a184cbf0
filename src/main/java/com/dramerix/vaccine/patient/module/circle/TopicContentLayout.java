/*
 * Lays out a topic's body as a vertical column of text blocks and images, in the order of the
 * content items. Image sizes are read from the URL query written by
 * PublishTopicActivity.buildImageUrl and scaled by a density factor. They then fix each image's
 * aspect ratio and width. Every image click passes the full list of image URLs and that image's
 * position in it.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.entity.TopicDetail;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;
import com.belvalin.hs.healthcloud.common.support.ImageLoader;
import com.belvalin.hs.healthcloud.common.support.ScreenUtils;
import com.belvalin.hs.healthcloud.common.view.RatioImageView;

import java.util.ArrayList;
import java.util.List;

public class TopicContentLayout extends LinearLayout {
    private ImageLoader imageLoader;
    private float density;

    public TopicContentLayout(Context context) {
        super(context);
        init(context);
    }

    public TopicContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TopicContentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        imageLoader = new ImageLoader(context);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // The factor is half the screen density, never below 1. Density 3.0 gives 1.5, while 1.0
        // or 2.0 both give 1.0.
        density = getResources().getDisplayMetrics().density/2;
        density = density < 1.0f ? 1.0f : density;
    }

    private int[] parseImageSize(String url) {
        // Scans the part from "?" onward, split on "/". The number after "w" becomes the width and
        // the number after "h" the height, each multiplied by the factor. With factor 1.5,
        // x?imageView2/1/w/800/h/600 gives {1200, 900}. A bad number, or a trailing w or h with
        // nothing after it, stops the scan and keeps what was already set.
        int[] result = {0, 0};
        int begin = url.indexOf("?");
        if (begin < 0) {
            return new int[]{0, 0};
        }
        url = url.substring(begin);
        String[] sizes = url.split("/");
        if (sizes != null && sizes.length > 0) {
            try {
                for (int i = 0; i < sizes.length; i++) {
                    String size = sizes[i];
                    if ("w".equals(size)) {
                        result[0] = (int) (Integer.parseInt(sizes[i+1]) * density);
                        continue;
                    } else if ("h".equals(size)) {
                        result[1] = (int) (Integer.parseInt(sizes[i+1]) * density);
                    }
                }
            } catch (Exception e) {
            }
        }
        return result;
    }

    public void setContents(List<TopicDetail.TopicContent> topicContents) {
        removeAllViews();
        if (topicContents == null || topicContents.isEmpty()) {
            return;
        }
        // All image URLs are gathered first, so the click index, counted in the same order below,
        // points into this list.
        ArrayList<String> images = new ArrayList<String>();
        for (TopicDetail.TopicContent item : topicContents) {
            if (item.imgs != null && !item.imgs.isEmpty()) {
                images.addAll(item.imgs);
            }
        }
        // Space for images is the screen width minus the XL margin on both sides.
        int screenWidth = ScreenUtils.getScreenWidth() - getResources().getDimensionPixelSize(R.dimen.XL) * 2;
        int id = 0;
        for (TopicDetail.TopicContent item : topicContents) {
            if (!TextUtils.isEmpty(item.content)) {
                TextView textView = (TextView) LayoutInflater
                        .from(getContext())
                        .inflate(R.layout.item_topic_content_text, null);
                textView.setText(item.content);
                addView(textView);
            }
            if (item.imgs != null) {
                for (String img : item.imgs) {
                    RatioImageView imageView = new RatioImageView(getContext());
                    DensityUtil.applyClickEffect(imageView);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    LayoutParams params = new LayoutParams(
                            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    params.topMargin = getResources().getDimensionPixelSize(R.dimen.L);
                    params.gravity = Gravity.CENTER_HORIZONTAL;
                    int[] size = parseImageSize(img);
                    // For an unknown size, the image wraps its content with ratio 0.
                    if (size[0] == 0 || size[1] == 0) {
                        params.width = LayoutParams.WRAP_CONTENT;
                        imageView.setRatio(0.0f);
                    } else {
                        // The ratio is width over height, so 1200 by 900 gives about 1.333. A
                        // width at least as wide as the available space keeps MATCH_PARENT.
                        imageView.setRatio(size[0] / (float)size[1]);
                        if (size[0] < screenWidth) params.width = size[0]; // 原图未超过屏宽的情况下使用原图宽度
                    }

                    imageLoader.display(imageView, img, ImageLoader.ImageSize.LARGE);
                    addView(imageView, params);
                    // id runs across all items, so it matches the image's position in images.
                    imageView.setOnClickListener(new ImageClickListener(this, images, id++));
                }
            }
        }
    }
}
