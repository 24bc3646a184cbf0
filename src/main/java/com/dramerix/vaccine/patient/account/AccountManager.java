/*
 * Central account state and server calls for the signed-in parent user. Each public method builds
 * a SignedRequest, sends it through the shared HttpClient, and wraps the caller's callback. On
 * success the wrapper updates the in-memory user, then UserCache, then EventBus listeners, and
 * only then tells the caller. getCurrentUser reloads currentUser from UserCache when it is null,
 * so setting the field to null forces a re-read. Login and logout keep the push alias, analytics
 * profile, share accounts, cookies and feature caches in step with that state.
 */
package com.dramerix.vaccine.patient.account;

import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.umeng.analytics.MobclickAgent;
import com.dramerix.vaccine.patient.BaseApp;
import com.dramerix.vaccine.patient.cache.UserCache;
import com.dramerix.vaccine.patient.component.push.PushHelper;
import com.dramerix.vaccine.patient.entity.BabyInfo;
import com.dramerix.vaccine.patient.entity.LoginInfo;
import com.dramerix.vaccine.patient.entity.SuggestJson;
import com.dramerix.vaccine.patient.entity.User;
import com.dramerix.vaccine.patient.entity.event.AccountChangeEvent;
import com.dramerix.vaccine.patient.entity.event.UserUpdateEvent;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.belvalin.hs.healthcloud.common.exception.ApiException;
import com.belvalin.hs.healthcloud.common.support.HttpClient;
import com.belvalin.hs.healthcloud.common.support.PrefsUtil;
import com.belvalin.hs.healthcloud.common.support.WebViewConfigurator;

import de.greenrobot.event.EventBus;

public class AccountManager {

    public static int STATE_IDLE = 0;
    public static int STATE_BOUND = 2;
    public static int STATE_ACTIVE = 3;
    public static int STATE_PAUSED = 4;
    public static int STATE_CLOSED = 5;
    public static int STATE_ERROR = 6;
    public static int STATE_DONE = 7;

    /**
     * Created lazily by getInstance; every method and callback works on this one instance.
     */
    private static AccountManager instance;
    /**
     * Null means not yet loaded, not necessarily logged out: getCurrentUser fills it from
     * UserCache on demand. It is package-visible so the profile callbacks can swap in the server's
     * copy.
     */
    User currentUser;
    private HttpClient httpClient = new HttpClient();

    private AccountManager() {
    }

    /**
     * Double-checked creation under the class lock, so concurrent first calls build one instance.
     */
    public static AccountManager getInstance() {
        if (instance == null) {
            synchronized (AccountManager.class) {
                if (instance == null) {
                    instance = new AccountManager();
                }
            }
        }
        return instance;
    }

    /**
     * 解除推送绑定
     */
    private void unbindPush(String uid) {
        PushHelper.unbindAlias(BaseApp.getContext(), uid);
    }

    /**
     * 绑定baby信息
     */
    public void bindBaby(BabyInfo babyInfo, ToastResponseCallback callback) {
        // The id field is sent only when the baby already has one; a null or empty id leaves it
        // out of the body. parentid comes from getCurrentUser(), so with nobody logged in it
        // carries the empty user's uid.
        SignedRequest request = new SignedRequest();
        if (!TextUtils.isEmpty(babyInfo.id)) {
            request.addBodyParam("id", babyInfo.id);
        }
        request.addBodyParam("parentid", getCurrentUser().uid);
        request.addBodyParam("babyName", babyInfo.babyName);
        request.addBodyParam("gender", babyInfo.gender);
        request.addBodyParam("birthday", babyInfo.birthday);
        request.addBodyParam("photo", babyInfo.photo);

        httpClient.post("http://api.example/vaccine/api/baby/bind", request, new BabyInfoCallback(callback));
    }

    /**
     * 提交反馈
     */
    public void submitFeedback(SuggestJson suggestJson, ToastResponseCallback callback) {
        SignedRequest request = new SignedRequest();
        request.setBody(suggestJson);
        httpClient.post("http://api.example/vaccine/api/feedback/save", request, callback);
    }


    public void login(User user) {
        // currentUser is set first because registerPush and the listeners read it through
        // getCurrentUser. Clearing the cache before storing drops stale fields of a previous user.
        // The change event is posted last, once the cache, push alias and analytics profile
        // reflect the new uid.
        currentUser = user;
        UserCache userCache = new UserCache();
        userCache.clearUser();
        userCache.setUser(user);
        registerPush();
        MobclickAgent.onProfileSignIn(user.uid);
        EventBus.getDefault().post(new AccountChangeEvent(true));
    }

    public void loginWithPassword(User user, ToastResponseCallback callback) {
        // LoginCallback decides from the returned uid whether this becomes a full login.
        httpClient.get("http://api.example/vaccine/api/token", user.buildLoginParams(), new LoginCallback(callback));
    }

    /**
     * 刷新token
     */
    public void refreshToken(final ToastResponseCallback<User> callback) {
        // Sends an empty signed PUT. RefreshTokenCallback passes the returned user to
        // logout(user), which replaces the cached user, and the next getCurrentUser loads it.
        SignedRequest request = new SignedRequest();
        httpClient.put("http://api.example/vaccine/api/token", request, new RefreshTokenCallback(this, callback));
    }

    public void sendSmsCode(String mobile, int type, ToastResponseCallback callback) {
        SignedRequest request = new SignedRequest();
        request.addQueryParam("mobile", mobile);
        // The int code is sent as its decimal text, e.g. 1 becomes "1".
        request.addQueryParam("type", "" + type);
        httpClient.get("http://api.example/vaccine/api/sms", request, callback);
    }

    public void updateAvatar(String avatarUrl, ToastResponseCallback<User> callback) {
        SignedRequest request = new SignedRequest();
        request.addBodyParam("uid", getCurrentUser().uid);
        request.addBodyParam("avatar", avatarUrl);
        httpClient.post("http://api.example/vaccine/api/user/info", request, new AvatarUpdateCallback(this, callback));
    }

    /**
     * 更新手机号
     */
    public void updateMobile(String mobile, String code, ToastResponseCallback<User> callback) {
        SignedRequest request = new SignedRequest();
        request.addBodyParam("uid", getCurrentUser().uid);
        request.addBodyParam("new_mobile", mobile);
        request.addBodyParam("code", code);
        httpClient.post("http://api.example/vaccine/api/user/mobile", request, new MobileUpdateCallback(this, callback));
    }

    /**
     * 校验短信验证码
     */
    public void verifyMobileCode(String mobile, String code, String type, ToastResponseCallback callback) {
        SignedRequest request = new SignedRequest();
        request.addQueryParam("mobile", mobile);
        request.addQueryParam("code", code);
        // Optional: a null or empty type sends only mobile and code.
        if (!TextUtils.isEmpty(type)) {
            request.addQueryParam("type", type);
        }
        httpClient.get("http://api.example/vaccine/api/sms/verification", request, callback);
    }

    /**
     * 获取当前用户
     */
    public User getCurrentUser() {
        if (currentUser == null) {
            currentUser = new UserCache().getUser();
        }
        // With nothing cached, a fresh empty User is returned on every call without being stored.
        // Changes made to it are not kept, and its empty uid is what isLoggedIn treats as logged
        // out.
        return currentUser == null ? new User() : currentUser;
    }

    /**
     * 登出
     */
    public void logout(User user) {
        // The old user and its uid are captured before the field is cleared. That lets the mobile
        // be remembered in prefs and the push alias be unbound for the uid that was actually
        // signed in.
        currentUser = getCurrentUser();
        boolean tobeLogout = isLoggedIn();
        String uid = null;
        if (currentUser != null && tobeLogout) {
            PrefsUtil.putString(BaseApp.getContext(), "user_mobile", currentUser.mobile);
            uid = currentUser.uid;
        }
        // Clearing the field makes the next getCurrentUser read whatever is written to UserCache
        // below, so a non-null user argument becomes the new current user.
        currentUser = null;
        UserCache userCache = new UserCache();
        //如果是注销的话，则清理所有,保留手机号
        if (user == null) {
            userCache.clearUser();
        } else {
            userCache.setUser(user);
        }
        // Skipped when no one was logged in, since uid stays null then.
        if (!TextUtils.isEmpty(uid)) {
            unbindPush(uid);
        }
        // 清除分享记录
        ShareSDK.initSDK(BaseApp.getContext());
        // Every platform in the list drops its stored account; initSDK runs first so the list can
        // be read.
        Platform[] platforms = ShareSDK.getPlatformList();
        for (Platform platform : platforms) {
            platform.removeAccount(true);
        }
        // 清除缓存
        WebViewConfigurator.clearCookies(BaseApp.getContext());
        MobclickAgent.onProfileSignOff();
        // 功能初始化缓存
        VaccineApi.getInstance().clearCaches();
        BbsApi.getInstance().clearCircleCache();
        // Fires only when a user was logged in before the call, so two logouts in a row notify
        // once.
        if (tobeLogout) {
            EventBus.getDefault().post(new AccountChangeEvent(false));
        }
    }

    /**
     * 一键登录
     */
    public void loginWithFastCode(User user, ToastResponseCallback callback) {
        // Same response handling as password login, with parameters from buildFastLoginParams.
        httpClient.get("http://api.example/vaccine/api/token/code", user.buildFastLoginParams(), new LoginCallback(callback));
    }

    public void fetchBabyInfo(ToastResponseCallback callback) {
        SignedRequest request = new SignedRequest();
        String uid = getInstance().getCurrentUser().uid;
        request.addQueryParam("parentid", uid);
        httpClient.get("http://api.example/vaccine/api/baby/info", request, new BabyInfoCallback(callback));
    }

    /**
     * 更新Baby头像
     */
    public void updateBabyPhoto(String url, ToastResponseCallback<BabyInfo> callback) {
        // Mutates the current user's baby record in place and resends the whole record through
        // bindBaby, so getBabyInfo must return a non-null record. On success BabyInfoCallback
        // replaces the stored record with the server's.
        getCurrentUser().getBabyInfo().photo = url;
        bindBaby(getCurrentUser().getBabyInfo(), callback);
    }

    /**
     * 更新昵称
     */
    public void updateNickname(String urlQiniu, String nickname, ToastResponseCallback<User> callback) {
        SignedRequest request = new SignedRequest();
        request.addBodyParam("uid", getCurrentUser().uid);
        if (!TextUtils.isEmpty(urlQiniu)) {
            request.addBodyParam("avatar", urlQiniu);
        }
        request.addBodyParam("nickname", nickname);
        httpClient.post("http://api.example/vaccine/api/user/nickname", request, new NicknameUpdateCallback(this, callback));
    }

    /**
     * 刷新用户
     */
    public void refreshUser() {
        if (isLoggedIn()) {
            // The result is discarded; the call only reloads currentUser from UserCache when it is
            // null.
            getCurrentUser();
        }
    }

    /**
     * 用忘记密码的短信验证码来重置密码
     */
    public void resetPassword(User user, ToastResponseCallback callback) {
        SignedRequest request = new SignedRequest();
        request.addBodyParam("mobile", user.mobile);
        request.addBodyParam("code", user.verify_code);
        request.addBodyParam("password", user.pwd);
        httpClient.post("http://api.example/vaccine/api/user/password", request, callback);
    }

    /**
     * 更新个人信息
     */
    public void fetchUserInfo(ToastResponseCallback<User> callback) {
        SignedRequest request = new SignedRequest();
        // With no uid nothing is sent, and the callback gets no call at all, not even onStart or
        // onFinish.
        if (!TextUtils.isEmpty(getCurrentUser().uid)) {
            request.addQueryParam("id", getCurrentUser().uid);
            httpClient.get("http://api.example/vaccine/api/user", request, new ProfileSyncCallback(this, callback));
        }

    }

    /**
     * 更新信息
     */
    public void updateUserInfo(User user, ToastResponseCallback callback) {
        SignedRequest request = new SignedRequest();
        request.setBody(user);
        // The body is the whole user object; ProfileUpdateCallback keeps the local login fields
        // when adopting the reply.
        httpClient.post("http://api.example/vaccine/api/user/info", request, new ProfileUpdateCallback(this, callback));
    }

    /**
     * 获取七牛的token
     */
    public void fetchQiniuToken(ToastResponseCallback callback) {
        SignedRequest request = new SignedRequest();
        String uid = getInstance().getCurrentUser().uid;
        request.addQueryParam("uid", uid);

        httpClient.get("http://api.example/vaccine/api/qiniu/token", request, callback);
    }

    /**
     * 是否已经登录
     */
    public boolean isLoggedIn() {
        // Logged in means the current user has a non-empty uid. A login reply without a uid is
        // held in memory but still counts as logged out.
        return !TextUtils.isEmpty(getInstance().getCurrentUser().uid);
    }

    /**
     * 注册推送
     */
    public void registerPush() {
        // Does nothing until a uid exists; login calls it after setting currentUser.
        if (isLoggedIn()) {
            PushHelper.bindAlias2(BaseApp.getContext(), getCurrentUser().uid);
        }
    }

    /**
     * Adapts a LoginInfo response to a User callback, forwarding every lifecycle step after the
     * base handling. The wrapped callback must not be null.
     */
    private class LoginCallback extends ToastResponseCallback<LoginInfo> {
        private ToastResponseCallback<User> callback;

        public LoginCallback(ToastResponseCallback<User> callback) {
            this.callback = callback;
        }

        @Override
        public void onStart() {
            super.onStart();
            callback.onStart();
        }

        @Override
        public void onSuccess(LoginInfo loginInfo) {
            super.onSuccess(loginInfo);
            User user = loginInfo.getUser();
            // Only a user with a uid goes through login (cache, push, analytics, event). Otherwise
            // the user is kept only in memory: not cached, no event, and isLoggedIn stays false.
            if (!TextUtils.isEmpty(user.uid)) {
                login(user);
            } else {
                currentUser = user;
            }
            callback.onSuccess(user);
        }

        @Override
        public void onError(Exception e) {
            super.onError(e);
            callback.onError(e);
        }

        @Override
        public void onFinish() {
            super.onFinish();
            callback.onFinish();
        }

        @Override
        public boolean shouldToast() {
            return callback.shouldToast();
        }
    }

    /**
     * 处理baby响应
     */
    class BabyInfoCallback extends ToastResponseCallback<BabyInfo> {

        /**
         * May be null: every forward checks it first.
         */
        ToastResponseCallback<BabyInfo> callback;

        public BabyInfoCallback(ToastResponseCallback<BabyInfo> callback) {
            this.callback = callback;
        }

        @Override
        public void onStart() {
            super.onStart();
            if (callback != null) {
                callback.onStart();
            }
        }

        @Override
        public void onSuccess(BabyInfo babyInfo) {
            super.onSuccess(babyInfo);
            // Marks the user as bound and stores the returned record, persisting and broadcasting
            // before the caller's onSuccess so listeners and the cache already hold it.
            getCurrentUser().bindChild = true;
            getCurrentUser().setBabyInfo(babyInfo);
            new UserCache().updateUser(getCurrentUser());
            EventBus.getDefault().post(new UserUpdateEvent());
            if (callback != null) {
                callback.onSuccess(babyInfo);
            }
        }

        @Override
        public void onError(Exception e) {
            super.onError(e);
            // 错误码2339时也标记为已绑定
            if (e instanceof ApiException) {
                ApiException ae = (ApiException) e;
                // Code 2339 sets only the bound flag and leaves the stored baby record as it was;
                // the caller still receives the error.
                if (ae.getCode() == 2339) {
                    getCurrentUser().bindChild = true;
                    new UserCache().updateUser(getCurrentUser());
                    EventBus.getDefault().post(new UserUpdateEvent());
                }
            }
            if (callback != null) {
                callback.onError(e);
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            if (callback != null) {
                callback.onFinish();
            }
        }

        @Override
        public boolean shouldToast() {
            // Without a wrapped callback, the base class decides whether to toast.
            return callback != null ? callback.shouldToast() : super.shouldToast();
        }
    }

    /**
     * Base for profile replies: subclasses merge the returned user into the current user in
     * applyUser, then this class persists and broadcasts it. The wrapped callback is required.
     */
    abstract class UserResultCallback extends ToastResponseCallback<User> {
        private ToastResponseCallback<User> callback;
        public UserResultCallback(ToastResponseCallback<User> callback) {
            this.callback = callback;
        }

        @Override
        public void onStart() {
            super.onStart();
            callback.onStart();
        }

        protected abstract void applyUser(User user);

        @Override
        public void onError(Exception e) {
            super.onError(e);
            callback.onError(e);
        }

        @Override
        public void onSuccess(User user) {
            super.onSuccess(user);
            // A null body skips the merge, yet the current user is still written back and the
            // update event still posted.
            if (user != null) {
                applyUser(user);
            }
            // Runs after applyUser so the cache stores the merged user; getCurrentUser is read
            // again because applyUser may have replaced the object.
            new UserCache().updateUser(getCurrentUser());
            EventBus.getDefault().post(new UserUpdateEvent());
            callback.onSuccess(user);
        }

        @Override
        public void onFinish() {
            super.onFinish();
            callback.onFinish();
        }

        @Override
        public boolean shouldToast() {
            return callback.shouldToast();
        }
    }
}
