/* Stand-in for ShareSDK (cn.sharesdk), which no registry serves: only the members the app calls. */
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {
    static Context context;

    public static void initSDK(Context context) {
        ShareSDK.context = context.getApplicationContext();
    }

    public static Platform getPlatform(String name) {
        return new Platform(context, name);
    }

    /**
     * Always these four platforms here, whereas ShareSDK returns the platforms configured for the
     * app.
     */
    public static Platform[] getPlatformList() {
        return new Platform[]{getPlatform(WechatMoments.NAME), getPlatform(Wechat.NAME), getPlatform(QQ.NAME), getPlatform(SinaWeibo.NAME)};
    }
}
