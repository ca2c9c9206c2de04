/*
 * Bridges a host activity and the system gallery through one shared, lazily created instance. init
 * stores the activity, and csPick or userIconPick store a callback and launch a pick with request
 * code 2020 or 2021. The host must forward onActivityResult here. The picked image is downscaled
 * so width plus height is at most 2000. For 2020 it is handed to the callback straight away; for
 * 2021 the user crops it in a dialog, and the crop is shrunk to a sum of at most 600 before
 * delivery. Each callback receives a name and the hex text of the JPEG bytes.
 */
package epd.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunStringUtil;

import epd.module.FragmentContainerActivity;
import epd.utils.crop.CropCallback;
import epd.utils.crop.CropDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 从系统相册选取图片
 */
public class ImagePicker {
    private static final String LOG_TAG = "ImagePicker";

    /**
     * Holds the activity and callbacks between launching a pick and receiving its result.
     */
    private static ImagePicker picker = null;
    private FragmentContainerActivity mPlatformActivity;
    /**
     * Each callback stays registered until the next call of the same pick method replaces it.
     */
    private Callback csCallback, userIconCallback;

    private ImagePicker() {
    }

    public static ImagePicker getInstance() {
        if (picker == null) {
            picker = new ImagePicker();
        }
        return picker;
    }

    /**
     * 初始化picker，设置用于调起相册的activity
     *
     * @param platformActivity
     */
    public void init(FragmentContainerActivity platformActivity) {
        // Must be called before either pick. Without an activity, a pick only stores its callback
        // and launches nothing.
        mPlatformActivity = platformActivity;
    }

    /**
     * 在onActivityResult中转发调用该方法
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes, cancelled picks and empty results are ignored. Exceptions while
        // loading or scaling are printed, and no callback fires.
        if ((requestCode == 2020 || requestCode == 2021) && resultCode == Activity.RESULT_OK && data != null) {
            Uri uri = data.getData();
            EfunLogUtil.logI("test", "uri : " + uri);
            try {
                Bitmap originalBitmap = MediaStore.Images.Media.getBitmap(mPlatformActivity.getContentResolver(), uri);
                if (originalBitmap == null) {
                    return;
                }
                EfunLogUtil.logD(LOG_TAG, "压缩前，大小：" + originalBitmap.getByteCount() / 1024 + "K " +
                        "，宽：" + originalBitmap.getWidth() + " ，高：" + originalBitmap.getHeight());
                BitmapFactory.Options newOpts = new BitmapFactory.Options();
                newOpts.inPreferredConfig = Bitmap.Config.RGB_565;
                int oriBitmapWidth = originalBitmap.getWidth();
                int oriBitmapHeight = originalBitmap.getHeight();
                int newBitmapWidth = oriBitmapWidth;
                int newBitmapHeight = oriBitmapHeight;
                int newBitmapToTalPixels = 2000;
                // 判断分辨率
                while (newBitmapWidth + newBitmapHeight > newBitmapToTalPixels) {
                    newBitmapWidth = (int) (newBitmapWidth * 0.9);
                    newBitmapHeight = (int) (newBitmapHeight * 0.9);
                }
                // Rescales only when both sides got smaller; otherwise the loaded bitmap is used
                // as it is.
                originalBitmap = newBitmapWidth < oriBitmapWidth && newBitmapHeight < oriBitmapHeight ?
                        Bitmap.createScaledBitmap(originalBitmap, newBitmapWidth, newBitmapHeight, true) :
                        originalBitmap;
                Log.i(LOG_TAG, "压缩后，大小：" + originalBitmap.getByteCount() / 1024 + "K " +
                        "，宽：" + originalBitmap.getWidth() + " ，高：" + originalBitmap.getHeight());

                if (requestCode == 2020 && csCallback != null) {
                    String srcString = originalBitmap.toString();
                    // The name is a hash of the bitmap's toString text, not of its pixel data.
                    String fileName = EfunStringUtil.toMd5(srcString, false);
                    EfunLogUtil.logD("ImagePicker", "name:" + fileName);
                    // JPEG at quality 80 is hex-encoded, so the content is twice as many
                    // characters as the JPEG has bytes.
                    String content = byte2hex(bitmap2Bytes(originalBitmap));
                    csCallback.onSuccess(fileName, content);
                } else if (requestCode == 2021 && userIconCallback != null) {
                    // The crop result arrives later in the dialog callback, after onActivityResult
                    // has returned.
                    new CropDialog(mPlatformActivity, originalBitmap, new CropCallback() {
                        @Override
                        public void success(Bitmap cropedBitmap) {
                            int cropedBitmapWidth = cropedBitmap.getWidth();
                            int cropedBitmapHeight = cropedBitmap.getHeight();
                            int newBitmapWidth = cropedBitmapWidth;
                            int newBitmapHeight = cropedBitmapHeight;
                            int newBitmapToTalPixels = 600;
                            // 判断分辨率
                            while (newBitmapWidth + newBitmapHeight > newBitmapToTalPixels) {
                                newBitmapWidth = (int) (newBitmapWidth * 0.9);
                                newBitmapHeight = (int) (newBitmapHeight * 0.9);
                            }
                            cropedBitmap = newBitmapWidth < cropedBitmap.getWidth() && newBitmapHeight < cropedBitmap.getHeight() ?
                                    Bitmap.createScaledBitmap(cropedBitmap, newBitmapWidth, newBitmapHeight, true) :
                                    cropedBitmap;

                            String srcString = cropedBitmap.toString();
                            String fileName = EfunStringUtil.toMd5(srcString, false);
                            Log.d(LOG_TAG, "name:" + fileName);
                            String content = byte2hex(bitmap2Bytes(cropedBitmap));

                            // The callback is read when the crop succeeds, so it is whichever one
                            // userIconPick registered most recently.
                            userIconCallback.onSuccess(fileName, content);
                        }
                    }).show();
                }

            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 调起系统相册
     * 通过设置requestCode=2020，在onActivityResult回调中处理，结果通过callback返回
     *
     * @param callback
     */
    public void csPick(Callback callback) {
        csCallback = callback;
        if (mPlatformActivity != null) {
            final Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            // The request code 2020 routes the result to csCallback in onActivityResult.
            mPlatformActivity.startActivityForResult(intent, 2020);
        }
    }

    /**
     * 调起系统相册选取头像，通过设置requestCode=2021，在onActivityResult回调中裁剪后通过callback返回
     *
     * @param callback
     */
    public void userIconPick(Callback callback) {
        userIconCallback = callback;
        if (mPlatformActivity != null) {
            final Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            // The request code 2021 routes the result to the crop path in onActivityResult.
            mPlatformActivity.startActivityForResult(intent, 2021);
        }
    }

    /**
     * 字节转16进制
     *
     * @param hash 字节数组
     * @return 16进制串
     */
    public static String byte2hex(byte[] hash) {
        // Uses the same encoding as CommonUtil.byte2hex, with two lowercase digits per byte.
        char[] char_array = "0123456789abcdef".toCharArray();
        StringBuilder build = new StringBuilder();
        for (byte b : hash) {
            build.append(char_array[(b & 0xff) >> 4]);// 从左到右，取高4位
            build.append(char_array[b & 0x0f]);// 从左到右，取低4位
        }
        return build.toString();
    }

    // bitmap转成字节
    public byte[] bitmap2Bytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 80 is used for both pick paths.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        return baos.toByteArray();
    }

    /**
     * 回调，传入生成的文件名和图片的16进制内容
     */
    public interface Callback {
        /**
         * content is the hex text of the JPEG bytes, and fileName is the hash built in
         * onActivityResult.
         */
        void onSuccess(String fileName, String content);
    }
}
