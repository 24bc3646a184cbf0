/*
 * Wraps the push SDK's PushManager singleton in static calls and parses push payloads with
 * fastjson. The static initialized flag is set by initPush and read by enablePush. Turning push on
 * therefore initializes the SDK first unless initPush already ran in this process. disablePush,
 * bindAlias2 and unbindAlias call the SDK directly without checking the flag.
 */
package com.dramerix.vaccine.patient.component.push;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.igexin.sdk.PushManager;
import com.dramerix.vaccine.patient.entity.PushModel;
import com.belvalin.hs.healthcloud.common.support.LogUtils;

public class PushHelper {

    private static boolean initialized;

    /**
     * Returns null instead of throwing when fastjson cannot parse the payload, so callers such as
     * PushReceiver must null-check the result.
     */
    public static PushModel parseModel(String data) {
        PushModel model = null;
        try {
            model = JSON.parseObject(data, PushModel.class);
        } catch (Exception ignored) {
        }
        return model;
    }

    public static void initPush(Context context) {
        LogUtils.log("打开推送....");
        // The application context is passed so the SDK holds no reference to a short-lived
        // activity context.
        PushManager.getInstance().initialize(context.getApplicationContext());
        initialized = true;
    }

    public static void bindAlias2(Context context, String id) {
        PushManager.getInstance().bindAlias(context, id);
        LogUtils.info("push:bindAlias->" + id);
    }

    public static void enablePush(Context context) {
        if (!initialized) {
            initPush(context);
        }
        PushManager.getInstance().turnOnPush(context);
    }

    public static void unbindAlias(Context context, String uid) {
        PushManager.getInstance().unBindAlias(context,uid,true );
    }

    public static void disablePush(Context context) {
        PushManager.getInstance().turnOffPush(context);
    }
}
