/* Stand-in for ShareSDK (cn.sharesdk), which no registry serves: only the members the app calls. */
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
