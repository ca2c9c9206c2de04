/*
 * Combines a square toggle image and a description label in one horizontal row. Tapping the image
 * flips its selected state and then reports the new state to the registered SelectedCallback.
 */
package com.talnora.os.ui.view.base;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.callback.SelectedCallback;
import com.talnora.os.utils.EfunUIHelper;

/**
 * 封装了 2个子控件，用户做选择的组合控件 使用的方式： 1、创建对象，new BaseSelector(context); 2、设置文本
 * setDesc("string"); 3、设置监听事件 setSelectedChangedListener(new
 * SelectedCallback() { public void SelectedChanged(boolean state) { } });
 */
public class BaseSelector extends LinearLayout {

    private TextView tvDesc;
    private ImageView ivSelector;

    private SelectedCallback selectedCallback;

    public BaseSelector(Context context) {
        super(context);
        init(context);
    }

    public void init(Context context) {
        float textSize = EfunUIHelper.getInstance(context).getTextSize();
        this.setOrientation(HORIZONTAL);
        ivSelector = new ImageView(context);
        ivSelector.setSelected(false);
        ivSelector.setImageResource(EfunResourceUtil.findDrawableIdByName(context,
                "efun_ui_efun_agreement"));
        // The image is a square one text size wide with a 10% gap before the label; for a 40 px
        // text size that is 40x40 with a 4 px gap.
        LayoutParams params = new LayoutParams((int) textSize, (int) textSize);
        params.rightMargin = (int) (textSize * 0.1f);
        ivSelector.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The state is flipped first, so the callback receives the new value; without a
                // listener the toggle still happens. Only the image is clickable, not the label.
                ivSelector.setSelected(!ivSelector.isSelected());
                if (selectedCallback != null) {
                    selectedCallback.SelectedChanged(ivSelector.isSelected());
                }
            }
        });
        addView(ivSelector, params);
        tvDesc = new TextView(context);
        // Label text is 70% of the text size, truncated to whole pixels: 40 becomes 28.
        tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (textSize * 0.7f));
        tvDesc.setTextColor(getResources().getColor(
                EfunResourceUtil.findColorIdByName(context, "ui_text_member_phone_number")));
        addView(tvDesc);
    }

    public void setDesc(String desc) {
        tvDesc.setText(desc);
    }

    public boolean getSelectorState() {
        return ivSelector.isSelected();
    }

    /**
     * Sets the state without invoking the callback, unlike a tap.
     */
    public void setSelectorState(boolean state) {
        ivSelector.setSelected(state);
    }

    public void setSelectedImage(int resId) {
        ivSelector.setImageResource(resId);
    }

    public void setSelectedChangedListener(SelectedCallback callback) {
        this.selectedCallback = callback;
    }
}
