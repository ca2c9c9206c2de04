/*
 * Front end for sharing. In test mode, share first builds a DetailModel that classifies the
 * request (image share, link share or invalid) and reports it through LogUtil. It then enforces
 * the main-thread rule, drops requests without an entity or share type, and records a tracking
 * event named after the share type. Last, it asks EfunShareFactory for a delegate and passes the
 * share to it. shouldShareWithType also builds a delegate, and onActivityResult forwards to
 * whichever delegate was created most recently.
 */
package com.talnora.interfaces.feature.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.text.TextUtils;

import com.lannedex.testapp.bean.DetailModel;
import com.lannedex.testapp.util.LogUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.interfaces.common.EfunBaseDelegate;
import com.talnora.interfaces.feature.track.util.EfunEventMgr;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.entity.EfunShareEntity;
import com.talnora.sdk.entrance.entity.EfunTrackingEventEntity;
import com.talnora.sdk.entrance.util.EfunSDKUtil;
import com.talnora.vk.sdk.entrance.VkManager;

/**
 * 分享功能托管
 */

public class EfunShare extends EfunBaseDelegate implements IEfunShare {

    /**
     * Replaced on every share and shouldShareWithType call; it stays null until one of them runs,
     * which is why onActivityResult checks it.
     */
    private IEfunShare mEfunShareDelegate;

    /** ---------------------------------------------------分享平台类型--------------------------------------------------------*/

    /** 分享 - google G+ */
    public static final int SHARE_GPLUS = 3680;

    /** 分享 - twitter推特 */
    public static final int SHARE_TWITTER = 3681;

    /** 分享 - wechat微信 */
    public static final int SHARE_WECHAT = 3682;

    /** 分享 - whatsapp whatsapp */
    public static final int SHARE_WHATSAPP = 3683;

    /** 分享 - Line */
    public static final int SHARE_LINE = 3684;

    /** 分享 - Instagram */
    public static final int SHARE_INSTARRAM = 3685;

    /** 分享 - Messenger */
    public static final int SHARE_MESSENGER = 3686;

    /** ---------------------------------------------------分享平台类型--------------------------------------------------------*/

    @Override
    public void init(Activity context) {
    }

    @Override
    public void onApplicationCreate(Context context) {
        // VK is initialised at application start only when EfunSDKUtil reports it as enabled for
        // this context.
        if (EfunSDKUtil.isVKImp(context)) {
            VkManager.getInstance().vkInit(context);
        }
    }

    @Override
    public void share(Activity context, EfunShareEntity shareEntity) {

        //TODO 【Test】
        if (LogUtil.isTestMode()) {

            // The key starts as the generic "SHARE" and is overwritten below once the share type
            // is known.
            DetailModel detailModel = new DetailModel();

            detailModel.setKey("SHARE");
            detailModel.setDescription("分享");

            //排除非主线程 和 Activity为空的调用
            if (!isMainThread() || null == context) {
                detailModel.setResult("ERROR");
                detailModel
                    .setResultInfo("分享接口的上下文Activity应不为空，且应在主线程调用，主线程：" + Looper.getMainLooper().getThread().getName() + ", 当前线程：" + Thread.currentThread().getName());
            } else {

                //分享参数为空
                if (null == shareEntity) {
                    detailModel.setResult("ERROR");
                    detailModel.setResultInfo("分享接口参数集合EfunShareEntity应不为空，否则影响功能的正常使用");
                } else {

                    //分享的类型为空
                    if (null == shareEntity.getShareType()) {
                        detailModel.setResult("ERROR");
                        detailModel.setResultInfo("分享接口参数的分享类型为空");
                        detailModel.setRemarkJson(shareEntity.toString());
                    } else {

                        // Images take precedence: a non-empty bitmap array or a local picture URL
                        // makes this an image share even if link fields are also set. A
                        // zero-length array with an empty URL falls through to the link check.
                        Bitmap[] localPictureBitmap = shareEntity.getLocalPictureBitmaps();
                        String localPictureUrl = shareEntity.getShareLocalPictureUrl();

                        //分享本地图片
                        if ((null != localPictureBitmap && localPictureBitmap.length > 0) || !TextUtils.isEmpty(localPictureUrl)) {

                            // Starts as UNKNOWN; only the default branch below changes it to
                            // ERROR.
                            detailModel.setResult("UNKNOWN");

                            switch (shareEntity.getShareType()) {

                                case EFUN_SHARE_FACEBOOK:
                                    detailModel.setKey("SHARE_IMAGE_FB");
                                    detailModel.setValue("FB图片分享");
                                    break;

                                case EFUN_SHARE_TWITTER:
                                    detailModel.setKey("SHARE_IMAGE_TWITTER");
                                    detailModel.setValue("Twitter图片分享");
                                    break;

                                case EFUN_SHARE_LINE:
                                    detailModel.setKey("SHARE_IMAGE_LINE");
                                    detailModel.setValue("Line图片分享");
                                    break;

                                case EFUN_SHARE_WECHAT:
                                    // A WeChat subtype outside the three cases leaves the key as
                                    // "SHARE" with no value set.
                                    switch (shareEntity.getWechatShareType()) {
                                        case WxFriend:
                                            detailModel.setKey("SHARE_IMAGE_WECHAT_FRIEND");
                                            detailModel.setValue("Wechat图片朋友分享");
                                            break;

                                        case WxFriendCircle:
                                            detailModel.setKey("SHARE_IMAGE_WECHAT_TIMELINE");
                                            detailModel.setValue("Wechat图片朋友圈分享");
                                            break;

                                        case WxFavorite:
                                            detailModel.setKey("SHARE_IMAGE_WECHAT_FAVORITE");
                                            detailModel.setValue("Wechat图片收藏");
                                            break;
                                        default:
                                            break;
                                    }
                                    break;

                                case EFUN_SHARE_VK:
                                    detailModel.setKey("EFUN_SHARE_VK");
                                    detailModel.setValue("VK图片分享");
                                    break;

                                case EFUN_SHARE_INSTAGRAM:
                                    detailModel.setKey("SHARE_IMAGE_IG");
                                    detailModel.setValue("IG图片分享");
                                    break;

                                case EFUN_SHARE_WHATSAPP:
                                    detailModel.setKey("SHARE_IMAGE_WHATSAPP");
                                    detailModel.setValue("Whatsapp图片分享");
                                    break;

                                case EFUN_SHARE_MESSENGER:
                                    detailModel.setKey("SHARE_IMAGE_MESSENGER");
                                    detailModel.setValue("Messenger图片分享");
                                    break;

                                // Share types with no image case, EFUN_SHARE_KAKAO among them, are
                                // reported as errors here.
                                default:
                                    detailModel.setResult("ERROR");
                                    detailModel.setResultInfo("分享接口参数异常，无法识别可分享图片的分享类型");
                                    break;
                            }

                        }
                        //分享链接
                        else if (!TextUtils.isEmpty(shareEntity.getShareLinkUrl())
                            || !TextUtils.isEmpty(shareEntity.getShareContent())
                            || !TextUtils.isEmpty(shareEntity.getShareDescription())) {

                            detailModel.setResult("UNKNOWN");

                            // EFUN_SHARE_INSTAGRAM has no case in this switch, so an Instagram
                            // link share lands in the default error branch.
                            switch (shareEntity.getShareType()) {

                                case EFUN_SHARE_FACEBOOK:
                                    detailModel.setKey("SHARE_LINK_FB");
                                    detailModel.setValue("FB链接分享");
                                    break;

                                case EFUN_SHARE_TWITTER:
                                    detailModel.setKey("SHARE_LINK_TWITTER");
                                    detailModel.setValue("Twitter链接分享");
                                    break;

                                case EFUN_SHARE_LINE:
                                    detailModel.setKey("SHARE_LINK_LINE");
                                    detailModel.setValue("Line链接分享");
                                    break;

                                // Link shares on WeChat always use the friend key, whatever
                                // getWechatShareType returns.
                                case EFUN_SHARE_WECHAT:
                                    detailModel.setKey("SHARE_LINK_WECHAT_FRIEND");
                                    detailModel.setValue("Wechat链接朋友分享");
                                    break;

                                case EFUN_SHARE_VK:
                                    detailModel.setKey("SHARE_LINK_VK");
                                    detailModel.setValue("VK链接分享");
                                    break;

                                case EFUN_SHARE_WHATSAPP:
                                    detailModel.setKey("SHARE_LINK_WHATSAPP");
                                    detailModel.setValue("Whatsapp链接分享");
                                    break;

                                case EFUN_SHARE_MESSENGER:
                                    detailModel.setKey("SHARE_LINK_MESSENGER");
                                    detailModel.setValue("Messenger链接分享");
                                    break;

                                case EFUN_SHARE_KAKAO:
                                    detailModel.setKey("SHARE_LINK_KK");
                                    detailModel.setValue("Kakao分享");

                                    // A Kakao link share also needs a template id; without one the
                                    // result becomes ERROR, though the key and value stay as set.
                                    if (TextUtils.isEmpty(shareEntity.getTemplateId())) {
                                        detailModel.setResult("ERROR");
                                        detailModel.setResultInfo("Kakao分享参数异常，缺失传入模板ID参数");
                                    }
                                    break;

                                default:
                                    detailModel.setResult("ERROR");
                                    detailModel.setResultInfo("分享接口参数异常，无法识别可分享链接的分享类型");
                                    break;
                            }
                        } else {
                            // Neither pictures nor any text field were given, so nothing shareable
                            // exists.
                            detailModel.setResult("ERROR");
                            detailModel.setResultInfo("分享接口参数异常，缺失传入分享内容的相关参数，具体参考以下的参数详细信息");
                        }

                        // Every request that reaches this point, valid or not, attaches the
                        // entity's string form to the report.
                        detailModel.setRemarkJson(shareEntity.toString());
                    }
                }
            }

            // The report is sent in test mode whatever its result; it does not stop the real share
            // below.
            LogUtil.report(detailModel);
        }
        //TODO 【Test】

        if (!isMainThread()) {
            // Outside test mode this is the first guard, so a wrong-thread call only shows a
            // message.
            showMsg(context);
            return;
        }

        // Without an entity or a share type there is nothing to share; the test report above names it.
        if (null == shareEntity || null == shareEntity.getShareType()) {
            return;
        }

        // Each known share type maps to its own event id; any other type falls back to the generic
        // "share".
        String eventId = "";

        switch (shareEntity.getShareType()) {

            case EFUN_SHARE_FACEBOOK:
                eventId = "share_fb";
                break;

            case EFUN_SHARE_TWITTER:
                eventId = "share_twitter";
                break;

            case EFUN_SHARE_LINE:
                eventId = "share_line";
                break;

            case EFUN_SHARE_WECHAT:
                eventId = "share_wechat";
                break;

            case EFUN_SHARE_VK:
                eventId = "share_vk";
                break;

            case EFUN_SHARE_INSTAGRAM:
                eventId = "share_instagram";
                break;

            case EFUN_SHARE_WHATSAPP:
                eventId = "share_whatsapp";
                break;

            case EFUN_SHARE_MESSENGER:
                eventId = "share_messenger";
                break;

            case EFUN_SHARE_KAKAO:
                eventId = "share_kakao";
                break;

            default:
                eventId = "share";
                break;
        }

        if (!TextUtils.isEmpty(eventId)) {

            // The tracking event is recorded before the delegate runs, so it is logged whether or
            // not the share itself succeeds.
            EfunTrackingEventEntity.TrackingEventBuilder builder = new EfunTrackingEventEntity.TrackingEventBuilder(eventId);
            builder.setTrackingChannel(126);
            EfunTrackingEventEntity trackingEntity = builder.build();
            EfunEventMgr.trackEvent(context, trackingEntity);
        }

        // shareEntity is known to be non-null here because of the earlier return.
        EfunLogUtil.logD("EfunShare", "EfunShareEntity --> " + shareEntity.toString());

        // The factory picks the delegate from the context and entity; the result is kept so that
        // onActivityResult can reach it later.
        mEfunShareDelegate = EfunShareFactory.getInstance().create(context, shareEntity);
        mEfunShareDelegate.share(context, shareEntity);
    }

    /**
     * 根据分享类型判断是否可以分享
     */
    @Override
    public boolean shouldShareWithType(Activity context, EfunShareType shareType) {

        // Only the share type is filled in; the other fields are null or false, so the factory
        // must be able to choose a delegate from the type alone.
        EfunShareEntity shareEntity = new EfunShareEntity(shareType, null, null, null, null, null,
            null, false, null, null, null, null);
        mEfunShareDelegate = EfunShareFactory.getInstance().create(context, shareEntity);
        // This replaces mEfunShareDelegate, so a type check between a share and its activity
        // result would redirect that result to the checking delegate.
        return mEfunShareDelegate.shouldShareWithType(context, shareType);
    }

    @Override
    public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
        // Activity results that arrive before any share or type check are dropped.
        if (null != mEfunShareDelegate) {
            mEfunShareDelegate.onActivityResult(context, requestCode, resultCode, data);
        }
    }
}
