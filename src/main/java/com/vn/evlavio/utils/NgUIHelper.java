/*
 * Shows a modal payment-result dialog with a message and an OK button. The method works out a
 * width from orientation and screen size and shows the dialog. It then sets the window width and
 * layout, enlarges the message text and makes OK dismiss the dialog before calling the caller's
 * listener.
 */
package com.vn.evlavio.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunScreenUtil;

public class NgUIHelper {

    public static void showResultDialog(final Activity mActivity, String paymentResult, View.OnClickListener clickListener) {

        boolean isLandscape = !EfunScreenUtil.getInStance(mActivity).isPortrait(mActivity);
        int screenWidth = (int) (EfunScreenUtil.getInStance(mActivity).getPxWidth());
        int screenHeight = (int) (EfunScreenUtil.getInStance(mActivity).getPxHeight());

        int dialogWidth;

        // Portrait uses 85% of the width, and landscape uses 85% of the height scaled by 1.1486.
        // For a 1080-pixel landscape height: 1080*0.85 = 918, and 918*1.1486 ≈ 1054. The window
        // then adds 40, giving 1094.
        if (!isLandscape) {
            // Portrait
            dialogWidth = (int) (screenWidth * 0.85);
        } else {
            // Landscape
            dialogWidth = (int) (screenHeight * 0.85);
            dialogWidth = (int) (dialogWidth * 1.1486);
        }

        final Dialog mResultDialog = new Dialog(mActivity);
        mResultDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The title feature is requested before show() and before the layout is set, because a
        // window refuses feature requests once it has content.
        mResultDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Back and outside touches cannot close the dialog, so the OK button is the way out.
        mResultDialog.setCancelable(false);
        mResultDialog.show();

        Window window = mResultDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.alpha = 1.0f;
        params.width = dialogWidth + 40;
        window.setAttributes(params);
        window.setContentView(EfunResourceUtil.findLayoutIdByName(mActivity, "egn_dialog_pay_result"));

        TextView tvEgnMsg = (TextView) mResultDialog.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "tv_egn_pay_result_info"));

        // getTextSize is in pixels, and dividing by density gives dp. For example, 42px at density
        // 3.0 gives 14, and setTextSize then applies 17 in sp.
        float fFontSize = tvEgnMsg.getTextSize() / mActivity.getResources().getDisplayMetrics().density;

        EfunLogUtil.logD("getFontSize(), Font size is " + fFontSize);
        float fFinalFs = fFontSize + 3.0f;
        tvEgnMsg.setTextSize(fFinalFs);

        // An empty or null result keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(paymentResult)) {
            tvEgnMsg.setText("" + paymentResult);
        }

        View tvEgnDiagComfirm = mResultDialog.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "tv_egn_pay_result_ok"));
        tvEgnDiagComfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Dismisses first, so the listener runs with the dialog already gone. A null
                // listener just closes the dialog.
                mResultDialog.dismiss();
                if (clickListener != null) {
                    clickListener.onClick(view);
                }
            }
        });
    }
}
