/*
 * Entry point for VK login and sharing, kept as a lazily created singleton whose share state lives
 * in static fields. vkShare wakes up a saved VK session, or logs in and continues from the login
 * callback that vkOnActivityResult fires once the host activity forwards its result. gotoShare
 * stores the callback and a fresh VkShareParam, then either starts VkShareActivity with the given
 * bitmap or downloads the picture URL on a background task, falling back to the app icon.
 * VkShareActivity reads those static fields, so they must be set before it starts.
 */
package com.talnora.vk.sdk.entrance;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.vk.sdk.activity.VkShareActivity;
import com.talnora.vk.sdk.bean.VkShareParam;
import com.talnora.vk.sdk.callback.VkLoginCallback;
import com.talnora.vk.sdk.callback.VkShareCallback;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKCallback;
import com.vk.sdk.VKSdk;
import com.vk.sdk.VKUIHelper;
import com.vk.sdk.api.VKError;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 单例类 用于启动登录或分享
 */
public class VkManager {
    /**
     * Permission scopes requested on every login.
     */
    private static final String[] sMyScope = new String[]{
            "friends",
            "wall",
            "photos",
    };
    /**
     * Static so VkShareActivity can reach it; each gotoShare call replaces the previous callback.
     */
    public static VkShareCallback mVkShareCallback;  //vk分享回调
    public static VkShareParam vkShareParam;//实体类传递参数的单例
    public static VkManager vkManager; //单例
    private ProgressDialog progressDialog;
    private VkLoginCallback mVkLoginCallback;
    private Context mContext;
    private String uid;

    private VkManager() {
    }

    /**
     * Created on the first call and reused afterwards, so the login callback, context and uid held
     * in its fields are shared by every caller.
     */
    public static VkManager getInstance() {
        if (vkManager == null) {
            vkManager = new VkManager();
        }
        return vkManager;
    }

    public void vkInit(Context context) {
        //初始化vk
        VKSdk.initialize(context.getApplicationContext());
    }

    //vk登录
    public void vkLogin(Activity activity, VkLoginCallback loginCallback) {
        // Each login replaces the stored callback; it fires only from vkOnActivityResult, so the
        // host activity must forward its results there.
        mVkLoginCallback = loginCallback;
        VKSdk.login(activity, sMyScope);
    }

    //vk登出
    public void vkLoginOut() {
        if (VKSdk.isLoggedIn()) {
            VKSdk.logout();
        }
    }

    //vk分享
    public void vkShare(final Activity act, final Bitmap bitmap, final String shareContent, final String linkTitle,
                        final String linkUrl, VkShareCallback shareCallback) {
        // wakeUpSession reports whether a saved session can be restored; otherwise the share is
        // deferred until login succeeds.
        if (VKSdk.wakeUpSession(act)) {
            // pictureUrl is passed as null, so gotoShare takes the bitmap branch; with a null
            // bitmap it falls through to loadPicture with a null URL, which does nothing.
            gotoShare(act, bitmap, null, linkTitle, linkUrl, shareContent, shareCallback);
        } else {
            vkLogin(act, new VkLoginCallback() {
                @Override
                public void loginCallback(String userId) {
                    gotoShare(act, bitmap, null, linkTitle, linkUrl, shareContent, shareCallback);

                }
            });
        }
    }

    //分享有附加路径的图片
    public void vkShare(final Activity act, final String pictureUrl, final String shareContent,
                        final String linkTitle, final String linkUrl, VkShareCallback vkShareCallback) {
        // bitmap is passed as null, so this variant always goes through loadPicture and the
        // download task.
        if (VKSdk.wakeUpSession(act)) {
            gotoShare(act, null, pictureUrl, linkTitle, linkUrl, shareContent, vkShareCallback);
        } else {
            vkLogin(act, new VkLoginCallback() {
                @Override
                public void loginCallback(String userId) {
                    gotoShare(act, null, pictureUrl, linkTitle, linkUrl, shareContent, vkShareCallback);
                }
            });
        }
    }

    /**
     * @param context       上下文
     * @param bitmap        分享的图片，传了图片不用传图片路径
     * @param pictureUrl    分享图片路径 传了路径不用传图片
     * @param linkTitle     分享的链接标题
     * @param linkUrl       分享的链接地址
     * @param shareContent  分享的文字
     * @param vkShareCallback 分享后的回调
     */
    private void gotoShare(Context context, Bitmap bitmap, String pictureUrl, String linkTitle, String linkUrl,
                           String shareContent, VkShareCallback vkShareCallback) {
        mVkShareCallback = vkShareCallback;
        mContext = context;
        // A new parameter object per share replaces any earlier one still held in the static
        // field.
        vkShareParam = new VkShareParam();
        vkShareParam.setLinkTitle(linkTitle);
        vkShareParam.setLinkUrl(linkUrl);
        vkShareParam.setShareContent(shareContent);
        if (bitmap != null) {
            vkShareParam.setBitmap(bitmap);
            Intent intent = new Intent(mContext, VkShareActivity.class);
            mContext.startActivity(intent);
        } else {
            loadPicture(context, pictureUrl);
        }
    }

    /**
     * GET request with a 5 second connect timeout (5 * 1000 ms); decodeByteArray returns null for
     * bytes it cannot decode, which onPostExecute treats like a failed download.
     */
    private static Bitmap getImage(String path) throws Exception {
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setRequestMethod("GET");
        conn.setConnectTimeout(5 * 1000);
        InputStream inStream = conn.getInputStream();
        byte[] data = getBytes(inStream);
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1, then closes the input stream.
     */
    private static byte[] getBytes(InputStream is) throws Exception {
        ByteArrayOutputStream outstream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        while ((len = is.read(buffer)) != -1) {
            outstream.write(buffer, 0, len);
        }
        is.close();
        outstream.flush();
        return outstream.toByteArray();
    }

    /**
     * Returns whether VKSdk handled the result; on success the user id is stored before the login
     * callback runs, which for vkShare continues into gotoShare, while an error only logs and no
     * share callback fires.
     */
    public boolean vkOnActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        return VKSdk.onActivityResult(requestCode, resultCode, data, new VKCallback<VKAccessToken>() {
            @Override
            public void onResult(VKAccessToken res) {
                uid = res.userId;
                if (mVkLoginCallback != null) {
                    mVkLoginCallback.loginCallback(uid);
                } else {
                    EfunLogUtil.logE("vk login callback is null");
                }
                EfunLogUtil.logI("vk login success, userId = " + uid);
            }

            @Override
            public void onError(VKError error) {
                EfunLogUtil.logE("vkogin fail!");
            }
        });
    }

    //加载附加地址的图片
    private void loadPicture(Context context, String pictureUrl) {
        // A null or empty URL shows no progress dialog and starts no task, so the share callback
        // never fires.
        if (!TextUtils.isEmpty(pictureUrl)) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("loading...");
            progressDialog.show();
            new LoadPicTask().execute(pictureUrl);
        }
    }

    /**
     * Null until a login succeeds through vkOnActivityResult.
     */
    public String getUid() {
        return uid;
    }

    /**
     * Inner class so it can use the manager's progress dialog and stored context; the download
     * runs off the main thread and the launch happens back on it.
     */
    private class LoadPicTask extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... strings) {
            try {
                // Any failure returns null, which triggers the app-icon fallback below.
                return getImage(strings[0]);
            } catch (Exception error) {
                EfunLogUtil.logD("vk share read http pic fail!");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (bitmap == null) {
                // The icon is looked up through VKUIHelper's application context using the package
                // name of the stored context.
                PackageManager pm = VKUIHelper.getApplicationContext().getPackageManager();
                ApplicationInfo ai;
                try {
                    if (mContext != null) {
                        ai = pm.getApplicationInfo(mContext.getPackageName(), 0);
                        Drawable icon = pm.getApplicationIcon(ai);
                        if (icon instanceof BitmapDrawable) {
                            bitmap = ((BitmapDrawable) icon).getBitmap();
                        } else {
                            // Drawables that are not bitmap-backed are drawn onto a new ARGB_8888
                            // bitmap at their intrinsic size, e.g. an icon 192 wide and 192 high
                            // gives a 192x192 bitmap with bounds 0,0,192,192.
                            bitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(),
                                    Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(bitmap);
                            icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                            icon.draw(canvas);
                        }
                    } else {
                        EfunLogUtil.logD("mContext is null");
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    EfunLogUtil.logE("vk load app icon fail! error = " + e.getMessage());
                    e.printStackTrace();
                }
            }

            // The share screen opens only when the download or the icon fallback produced a
            // bitmap; otherwise only a log line is written and no share callback fires.
            if (bitmap != null) {
                vkShareParam.setBitmap(bitmap);
                Intent intent = new Intent(mContext, VkShareActivity.class);
                mContext.startActivity(intent);
            } else {
                EfunLogUtil.logD("bitmap is null, vk share fail!");
            }

        }
    }
}
