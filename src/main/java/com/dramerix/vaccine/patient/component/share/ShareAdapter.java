/*
 * Recycler adapter that turns a list of share-target name strings into captioned icon tiles.
 * onCreateViewHolder delegates to createShareViewHolder, which inflates the item layout and caches
 * its label view in a ShareViewHolder. onBindViewHolder casts the holder back and fills the label
 * from the string at that position. Each known platform name maps to a fixed caption and icon, and
 * a string equal to the app name shows the app's own name and launcher icon.
 */
package com.dramerix.vaccine.patient.component.share;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dramerix.vaccine.patient.R;
import com.belvalin.hs.healthcloud.common.BaseRecyclerAdapter;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;

import java.util.List;

public class ShareAdapter extends BaseRecyclerAdapter {

    public ShareAdapter(Context context, List list) {
        super(context, list);
    }

    public ShareViewHolder createShareViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root layout params of the item XML are not resolved
        // against the RecyclerView.
        return new ShareViewHolder(inflater.inflate(R.layout.item_share, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindShareItem((ShareViewHolder) holder, position);
    }

    public void bindShareItem(ShareViewHolder holder, int position) {
        // Items must be strings, since any other element type fails this cast.
        String target = (String) getItem(position);
        TextView label = holder.label;
        DensityUtil.applyClickEffect(label);

        if (SinaWeibo.NAME.equals(target)) {
            label.setText("新浪微博");
            // The drawable goes in the top slot, the second argument, so each icon sits above its
            // caption.
            label.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.weibo, 0, 0);
        } else if (Wechat.NAME.equals(target)) {
            label.setText("微信好友");
            label.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.weixin, 0, 0);
        } else if (WechatMoments.NAME.equals(target)) {
            label.setText("微信朋友圈");
            label.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.pengyouquan, 0, 0);
        } else if (QQ.NAME.equals(target)) {
            label.setText("QQ");
            label.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.qq, 0, 0);
        } else if (context.getString(R.string.app_name).equals(target)) {
            label.setText(context.getString(R.string.app_name));
            label.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_launcher, 0, 0);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createShareViewHolder(parent, viewType);
    }

    /**
     * Caches the caption view so binding does not repeat the findViewById lookup for each item.
     */
    static class ShareViewHolder extends RecyclerView.ViewHolder {

        public TextView label;

        public ShareViewHolder(View itemView) {
            super(itemView);

            label = (TextView) itemView.findViewById(R.id.tv_share);
        }
    }
}
