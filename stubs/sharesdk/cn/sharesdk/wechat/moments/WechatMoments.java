/* Stand-in for ShareSDK (cn.sharesdk), which no registry serves: only the members the app calls. */
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
