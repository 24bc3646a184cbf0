/*
 * Opens the full-screen photo viewer for one image of a topic's image list, after reporting the
 * view to the statistics helper.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.content.Intent;
import android.view.View;

import com.belvalin.hs.healthcloud.common.support.StatisticsHelper;
import com.belvalin.hs.healthcloud.common.view.photopick.PhotoViewActivity;

import java.util.ArrayList;

class ImageClickListener
        implements android.view.View.OnClickListener
{

    ImageClickListener(TopicContentLayout topiccontentlayout, ArrayList arraylist, int i)
    {
        layout = topiccontentlayout;
        images = arraylist;
        position = i;
    }

    public void onClick(View view)
    {
        StatisticsHelper.reportPage(layout.getContext(), "YcAllPictures");
        // The viewer gets the whole list under imgUrlList and the tapped image's index under
        // selectIndex, so it can page through every image starting from this one.
        layout.getContext().startActivity((new Intent(layout.getContext(), PhotoViewActivity.class)).putExtra("imgUrlList", images).putExtra("selectIndex", position));
    }

    final TopicContentLayout layout;
    final ArrayList images;
    final int position;
}
