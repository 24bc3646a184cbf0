/* Stand-in for ShareSDK (cn.sharesdk), which no registry serves: only the members the app calls. */
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
