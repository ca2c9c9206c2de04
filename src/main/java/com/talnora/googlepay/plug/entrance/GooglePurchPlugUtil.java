/*
 * Entry point that loads the payment-plugin config, downloads and installs the plugin APK, and
 * routes each payment either to the game's own billing or to the plugin app.
 * initGooglePurchPlugBean fetches the "plug" switch config, stores it as the shared static bean
 * and starts downloadFile. checkPlugAndPurch then picks one of four outcomes: native billing,
 * downloading, launching the plugin with payment extras, or installing the saved APK. Static state
 * shared across calls includes the bean, the downloading flag that guards duplicate downloads, and
 * at most one result receiver, which is registered before the plugin is launched and released when
 * its result arrives.
 */
package com.talnora.googlepay.plug.entrance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.EfunCommandExecute;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunFileUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.PermissionUtil;
import com.talnora.googlepay.plug.beans.GooglePurchPlugBean;
import com.talnora.googlepay.plug.callback.GooglePurchPlugCallBack;
import com.talnora.googlepay.plug.receiver.GooglePurchReceiver;
import com.talnora.googlepay.plug.task.DownloadGooglePurchPlugCmd;
import com.talnora.googlepay.plug.task.GooglePurchPlugBeanCmd;
import com.talnora.googlepay.plug.util.FileUtil;
import com.talnora.os.extra.IGoolgePruch;
import com.talnora.platform.login.comm.bean.SwitchParameters;
import com.talnora.platform.login.comm.callback.OnEfunSwitchCallBack;
import com.talnora.platform.login.comm.utils.EfunSwitchHelper;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class GooglePurchPlugUtil implements IGoolgePruch, Serializable {

    /**
     * Fixed serial version for this Serializable entry class.
     */
    private static final long serialVersionUID = 6301711596295136607L;

    // 插件支付结果的广播接收器
    private static volatile GooglePurchReceiver googlePurchReceiver = null;
    // 插件的bean变量
    private static volatile GooglePurchPlugBean googlePurchPlugBean = null;
    // 下载插件状态
    private static volatile boolean downloading=false;

    // 是否显示调试提示，由外部存储中的efunlog.properties控制
    private static volatile boolean can_log_debug=false;
    static {
        try {
            // Debug toasts are enabled only when external storage is mounted and
            // efunlog/efunlog.properties has debug=true, compared case-sensitively; a missing file
            // or key leaves the flag false.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String path = Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator+"efunlog" + File.separator
                        + "efunlog.properties";
                Properties properties = EfunFileUtil.readProterties(path);
                if(properties!=null){
                    String log_debug_state  = properties.getProperty("debug",  "");
                    if(log_debug_state.equals("true")){
                        can_log_debug=true;
                    }else {
                        can_log_debug=false;
                    }
                }
            }
          Log.i("efun", "efun-google-pay-plugutil-4.0.0.jar");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // 存储权限的请求码
    public static int request_permission_code = 55;

    /**
     * @desc 初始化插件数据
     * @param gamePackageName
     * @param efunUserName
     * @param callBack
     */
    @Override
    public void initGooglePurchPlugBean(final EfunCommandCallBack callBack, final Activity activity, final String gamePackageName, final String efunUserName, String str2) {
        // Loading is asynchronous, so the shared bean may still be unset when this returns;
        // payments made before then use the empty bean and fall back to native billing.
        if (can_log_debug) {
            Toast.makeText(activity, "调用钱包初始化接口！", Toast.LENGTH_LONG).show();
        }
        improved(activity);
    }

    /**
     * Asks EfunSwitchHelper for the "plug" switch; code "e1000" means the value is a JSON plugin
     * config. Missing JSON keys become "" or 0, and gameVersionCode and gameCode stay unset.
     */
    private void improved(final Activity activity) {
        String switchTypeNames = "plug";
        EfunSwitchHelper.switchInitByTypeNames(activity, switchTypeNames, new OnEfunSwitchCallBack() {
            @Override
            public void switchCallBack(final SwitchParameters switchParameters) {

                if("e1000".equals(switchParameters.getCode())){
                    String plug = switchParameters.getSwitchByKey(switchTypeNames);
                    try {
                        // A parse failure only logs, so any bean stored earlier is kept.
                        JSONObject json = new JSONObject(plug);
                        GooglePurchPlugBean googlePurchPlugBean=new GooglePurchPlugBean();
                        googlePurchPlugBean.setPlugActionName(json.optString("plugActionName",""));
                        googlePurchPlugBean.setPlugPackageName(json.optString("plugPackageName",""));
                        googlePurchPlugBean.setPlugVersionCode(json.optInt("plugVersionCode",0));
                        googlePurchPlugBean.setPlugUrl(json.optString("plugUrl",""));
                        googlePurchPlugBean.setGamePackageName(json.optString("gamePackageName",""));
                        EfunLogUtil.logD(googlePurchPlugBean.toString());
                        EfunLogUtil.logD("=======已初始化完成========");
                        msgToast(activity,switchParameters.getCode());
                        // The static field is qualified because the local bean shadows it, and it
                        // is replaced only after every field is filled, so readers never see a
                        // half-built bean.
                        GooglePurchPlugUtil.googlePurchPlugBean=googlePurchPlugBean;
                        // The download starts right away so the plugin is ready before the first
                        // payment.
                        downloadFile(activity, null, googlePurchPlugBean);
                    } catch (JSONException e) {
                        EfunLogUtil.logD("=======获取插件信息失败========");
                    }

                }else {
                    EfunLogUtil.logD("=======获取插件信息失败========");
                    // Other codes, such as closed or unconfigured, store no bean and only show a
                    // debug toast.
                    if(!TextUtils.isEmpty(switchParameters.getCode())){
                        msgToast(activity,switchParameters.getCode());
                    }
                }

            }
        });
    }


    /**
     * Older command-based loader: runs GooglePurchPlugBeanCmd asynchronously, stores its result as
     * the shared bean, tries a download, then forwards the finished command to the caller's
     * callback.
     */
    @Deprecated
    private static void initGooglePurchPlugBean(final Activity activity, final String gamePackageName, final String efunUserName, final EfunCommandCallBack callBack) {
        // 调用初始化接口，接口可以获取到插件的相关信息。
        GooglePurchPlugBeanCmd googlePurchPlugBeanCmd = new GooglePurchPlugBeanCmd();
        // 设置插件获取url
        googlePurchPlugBeanCmd.setGooglePurchPlugUrl(gamePackageName);
        googlePurchPlugBeanCmd.setSaveFilePath(activity.getFilesDir().getAbsolutePath());
        googlePurchPlugBeanCmd.setActivity(activity);
        googlePurchPlugBeanCmd.setEfunUserName(efunUserName);
        googlePurchPlugBeanCmd.setShowProgress(false);
        googlePurchPlugBeanCmd.setCallback(new EfunCommandCallBack() {

            @Override
            public void cmdCallBack(EfunCommand command) {
                // The result may be null; downloadFile skips a null bean.
                googlePurchPlugBean = ((GooglePurchPlugBeanCmd) command).getResult();
                downloadFile(activity, null, googlePurchPlugBean);
                if (callBack != null) {
                    callBack.cmdCallBack(command);
                }
            }
        });
        EfunCommandExecute.getInstance().asynExecute(activity, googlePurchPlugBeanCmd);
    }

    /**
     * Synchronized with the other static entry points so the permission check, downloading flag
     * and start of the download happen as one step.
     */
    public static synchronized void downloadFile(Activity activity, String apkUrl, GooglePurchPlugBean googlePurchPlugBean) {
        //检验权限
        if (!PermissionUtil.requestPermissions_STORAGE(activity, request_permission_code)) {
            EfunLogUtil.logI( "----------------请求权限中！------------------" );
            return;
        }
        //1、保证插件可用
        if (googlePurchPlugBean != null && googlePurchPlugBean.isNTD(activity, null)) {
            //下载中的时候直接返回
            if (downloading) {
                EfunLogUtil.logI( "----------------下载插件中------------------" );
                return;
            }
            //2、保证保存路径可用
            try {
                String paths = FileUtil.getRealPath(activity,"ggplug",true);
                // An empty directory usually means storage is unavailable; the flag is not set
                // yet, so a later call can retry.
                if(TextUtils.isEmpty(paths)){
                    EfunLogUtil.logI( "----------------保存位置为空，请检查是否授予了存储权限！------------------" );
                    return;
                }

                // Set before the async command runs so any call arriving meanwhile returns early.
                downloading = true;
                //3、下载插件
                DownloadGooglePurchPlugCmd downloadGooglePurchPlugCmd = new DownloadGooglePurchPlugCmd();
                // 设置插件下载url
                downloadGooglePurchPlugCmd.setDownLoadFileUrl(googlePurchPlugBean.getPlugUrl());
                downloadGooglePurchPlugCmd
                        .setActivity(activity);
                downloadGooglePurchPlugCmd
                        .setSaveFilePath((paths+googlePurchPlugBean.getPlugPackageName()+"_v"+googlePurchPlugBean.getPlugVersionCode()+".apk"));
                downloadGooglePurchPlugCmd.setCallback(new EfunCommandCallBack() {
                    @Override
                    public void cmdCallBack(EfunCommand command) {
                        EfunLogUtil.logI( "----------------下载插件结束回调------------------" );
                        // Reset whatever the outcome; if the file is missing or does not parse,
                        // isExists fails and the next isNTD check asks for a fresh download.
                        downloading = false;
                    }
                });
                EfunCommandExecute.getInstance().asynExecute(activity,
                        downloadGooglePurchPlugCmd);
            } catch (Exception e) {
                // Clears the flag if building or submitting the command throws, so downloads are
                // not blocked forever.
                downloading = false;
                e.printStackTrace();
            }
        }
    }

    /**
     * 下载成功后安装APK
     *
     * @param context 上下文
     * @param path    APK路径
     */
    private static synchronized void installApk(Context context, String path) {
        // Hands the saved APK to the system package installer, where the user confirms; nothing
        // happens if the file is absent.
        EfunLogUtil.logI( "installApk："+ path);
        File file = new File(path);
        if (!file.exists()) {
            EfunLogUtil.logI( "---------------没有发现要安装的文件------------------" );
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed when the context is not an Activity, since starting an activity from such a
        // context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Log.w("efun","应用目标版本:"+context.getApplicationInfo().targetSdkVersion+"===========设备版本："+Build.VERSION.SDK_INT);
        if (Build.VERSION.SDK_INT >= 24) { //判读版本是否在7.0以上
            Log.w("efun","版本大于 N ，开始使用 fileProvider 进行安装");
            //参数1 上下文, 参数2 Provider url 参数3 共享的文件
            Uri apkUri = FileProvider.getUriForFile(context, context.getPackageName()+".fileprovider", file);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            // Lets the installer read the content URI.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }else{
            Log.w("efun","正常进行安装");
            // Before API 24 a plain file URI is accepted by the installer.
            intent.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");
        }

        context.startActivity(intent);
    }

    /** 注销插件的broadcast **/
    public static synchronized void unregisterReceiver(Context context) {
        // Does nothing when no receiver is registered.
        if(googlePurchReceiver==null){
            return ;
        }
        try {
            context.unregisterReceiver(googlePurchReceiver);
            // Cleared only after a successful unregister; if it throws, the reference is kept.
            googlePurchReceiver = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /** 获取GooglePurchPlugBean的实例化对象 **/
    public static synchronized GooglePurchPlugBean getGooglePurchPlugBean(Activity activity) {

        // A newly created bean has a null plugUrl, so isNeedPurchPlug returns false and payments
        // use native billing until the config loads.
        if (googlePurchPlugBean == null) {
            googlePurchPlugBean = new GooglePurchPlugBean();
        }
        return googlePurchPlugBean;
    }

    /**
     * Debug-only toasts for the known switch codes; any other code shows nothing.
     */
    private static void msgToast(Context context, String code) {
        if (can_log_debug) {
            if ("e1000".equals(code)) {
                Toast.makeText(context, "钱包已处于开启状态", Toast.LENGTH_LONG).show();
            } else if ("e1009".equals(code)) {
                Toast.makeText(context, "钱包处于关闭状态", Toast.LENGTH_LONG).show();
            } else if ("e1001".equals(code)) {
                Toast.makeText(context, "钱包没有配置数据", Toast.LENGTH_LONG).show();
            }
        }
    }



    /**
     * Checks run in order: plugin not needed leads to native billing; needs download leads to
     * downloading; installed at the right version leads to launching the plugin; otherwise the
     * saved APK is installed. Each branch reports through exactly one callback method, or none
     * when the plugin activity is launched, whose result arrives later through the receiver.
     */
    @Override
    public synchronized void checkPlugAndPurch(final Activity activity, final String packageName, final String gameCode, final String paramSku,final String userid, final String productId, final String serverid, final String level, final String roleid, final String extend, final GooglePurchPlugCallBack callBack) {
        if (can_log_debug) {
            Toast.makeText(activity, "调用钱包检查储值接口！", Toast.LENGTH_LONG).show();
        }
        final GooglePurchPlugBean purchPlugBean = getGooglePurchPlugBean(activity);

        //判断是否需要插件
        boolean isNeedPurchPlug=purchPlugBean!=null&&purchPlugBean.isNeedPurchPlug(activity,packageName);
        // Covers no config yet, the host app not in the allow-list, or a non-http URL.
        if (!isNeedPurchPlug) {
            EfunLogUtil.logI("----------------使用游戏包内储值------------------");
            callBack.nativePurch();
            return;
        }

        //判断是否需要下载
        if (purchPlugBean != null&&purchPlugBean.isNTD(activity, null)) {
            // Only one download runs; the caller is told the plugin is downloading either way and
            // should retry the payment later.
            if(!downloading){
                downloadFile(activity, null, purchPlugBean);
            }else {
                EfunLogUtil.logI( "----------------下载插件中------------------" );
            }
            callBack.downloading();
            return;
        }


        // 2.判断插件是否存在，并执行支付
        if (purchPlugBean != null && purchPlugBean.isIntentAvailable(activity)) {

            EfunLogUtil.logI("----------------使用插件进行储值------------------");
            // 插件包可用时才进行注册广播
            unregisterReceiver(activity);
            // 设置回调action，插件获取回调的action
            String resultAction = purchPlugBean.getPlugPackageName() + ".pay.result";
            googlePurchReceiver = new GooglePurchReceiver(new GooglePurchReceiver.GooglePurchListener() {

                @Override
                public void onPayReturn(Intent intent) {
                    String efunOrderId = intent.getStringExtra("efunOrderId");
                    // 1001 is the state reported when the broadcast carries no purchaseState
                    // extra.
                    int purchaseState = intent.getIntExtra("purchaseState", 1001);
                    EfunLogUtil.logI("onPayReturn efunOrderId: " + efunOrderId + " purchaseState: " + purchaseState);

                    // 释放
                    GooglePurchPlugUtil.unregisterReceiver(activity);
                    callBack.finishedPurch(efunOrderId,purchaseState);
                }

            });

            IntentFilter callbackFilter = new IntentFilter();
            callbackFilter.addAction(resultAction); // 插件的回调action
            // Registered before the plugin is launched so a fast result broadcast is not missed.
            activity.registerReceiver(googlePurchReceiver, callbackFilter);

            Intent intent = new Intent(purchPlugBean.getPlugActionName());

            //指定插件包名，intent需要放到registerReceiver后面，否则可能没机会注册广播，导致无法收到回调信息
            intent.setPackage(purchPlugBean.getPlugPackageName());
            // 设置支付参数
            intent.putExtra("userId", userid);
            // Extra keys are the plugin's own names: productId is sent as creditId, serverid as
            // serverCode, roleid as role and extend as remark.
            intent.putExtra("creditId", productId);
            intent.putExtra("serverCode", serverid);
            intent.putExtra("level", level);
            intent.putExtra("role", roleid);
            intent.putExtra("remark", extend);
            //GOOGLEPL的参数
            intent.putExtra("gameCode", gameCode);
            intent.putExtra("paramSku", paramSku);
            // The explicit package makes only the plugin app handle this action.
            activity.startActivity(intent);
        } else if (purchPlugBean != null) {

            //保存apk的fullpath
            final String apkSaveParh = FileUtil.getRealPath(activity,"ggplug",true)+purchPlugBean.getPlugPackageName()+"_v"+purchPlugBean.getPlugVersionCode()+".apk";
            // Reached when the plugin is needed, not installed at the configured version and no
            // download is needed, which normally means a matching APK is already saved.
            EfunLogUtil.logI("apkSaveParh：" + apkSaveParh);

            // This check only logs; installApk runs either way and does nothing if the file is
            // absent.
            if(purchPlugBean.isExists(activity,apkSaveParh)){
                EfunLogUtil.logI( "----------------安装插件------------------" );
            }

            try{
                // Exceptions from the caller's installing callback are swallowed so the installer
                // still launches.
                callBack.installing();
            }catch (Exception e){
                e.printStackTrace();
            }

            //安装本地的插件apk
            installApk(activity,apkSaveParh);

        }
    }
}
