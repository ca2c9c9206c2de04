/*
 * Provides a single-line text input with a background picked by a sign code and a clear button at
 * its right edge. The clear button starts hidden, a text watcher shows it whenever the field holds
 * text, and clicking it empties the field, which hides it again through the same watcher. Sizes
 * and text size come from the shared UI helper and the orientation index, like the other base
 * views.
 */
package com.talnora.os.ui.view.base;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.utils.Constants;
import com.talnora.os.utils.EfunUIHelper;

/**
 * 文本输入框
 */
public class BaseEditText extends RelativeLayout {

    private ImageView ivClear;
    private EditText editText;
    /** 标记输入框背景样式 */
    private int sign;
    private float mTextSize;
    private int index;

    public BaseEditText(Context context, int sign) {
        super(context);
        this.sign = sign;
        initView(context);
    }

    private void initView(Context context) {

        EfunUIHelper efunUIHelper = EfunUIHelper.getInstance(context);
        int screenWidth = efunUIHelper.getPxWidth();
        efunUIHelper.getPxHeight();
        mTextSize = efunUIHelper.getTextSize();
        index = efunUIHelper.isPortrait() ? 1 : 0;

        //处理背景
        switch (sign) {
            case 5: {
                setBackgroundResource(EfunResourceUtil.findDrawableIdByName(context, "efun_ui_inputview_efun_long_bg"));
                break;
            }
            case 6: {
                setBackgroundResource(EfunResourceUtil.findDrawableIdByName(context, "efun_ui_inputview_efun_short_bg"));
                break;
            }
            case 2: {
                setBackgroundResource(EfunResourceUtil.findDrawableIdByName(context, "efun_ui_inputview_phone_long_bg"));
                break;
            }
            case 3: {
                setBackgroundResource(EfunResourceUtil.findDrawableIdByName(context, "efun_ui_inputview_phone_short_bg"));
                break;
            }
            case 8: {
                setBackgroundResource(EfunResourceUtil.findDrawableIdByName(context, "efun_ui_inputview_help_long_bg"));
                break;
            }
            case 9: {
                setBackgroundResource(EfunResourceUtil.findDrawableIdByName(context, "efun_ui_inputview_help_short_bg"));
                break;
            }
            default: {
                setBackgroundResource(EfunResourceUtil.findDrawableIdByName(context, "efun_ui_inputview_phone_short_bg"));
                break;
            }
        }

        // 添加清除按钮
        int clearWidth = (int) (screenWidth * Constants.ViewSize.BUTTON_CLEAR[index]);
        int clearHeight = (int) (clearWidth * Constants.ViewSize.BUTTON_CLEAR[index + 2]);

        ivClear = new ImageView(context);
        // A generated id is needed because the text field is positioned with a LEFT_OF rule that
        // refers to this view by id.
        ivClear.setId(View.generateViewId());
        ivClear.setImageResource(EfunResourceUtil.findDrawableIdByName(context, "efun_ui_clear_btn"));
        LayoutParams params = new LayoutParams(clearWidth, clearHeight);
        params.addRule(ALIGN_PARENT_RIGHT);
        params.addRule(CENTER_VERTICAL);
        params.rightMargin = (int) (mTextSize * 0.8);
        params.leftMargin = (int) (mTextSize * 0.3);
        addView(ivClear, params);

        // Hidden initially since the field starts empty; the text watcher below toggles it
        // afterwards.
        ivClear.setVisibility(GONE);
        ivClear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // editText is assigned later in initView, but the listener only runs on a click,
                // after construction has finished.
                editText.setText("");
            }
        });

        editText = new EditText(context);
        editText.setSingleLine();
        // A transparent field background lets the drawable chosen by sign show through.
        editText.setBackgroundColor(0);

        // Left padding scales with the text size while the right padding is a fixed 15 raw pixels.
        editText.setPadding((int) (mTextSize * 0.6), 0, 15, 0);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize * 0.9f);

        editText.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(context, "ui_edittext_text_color")));
        editText.setHintTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(context, "ui_hint_text_color")));

        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Placing the field left of the clear button stops typed text from running under the icon.
        params.addRule(LEFT_OF, ivClear.getId());
        params.addRule(CENTER_VERTICAL);
        addView(editText, params);

        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Runs after every edit, including the clear button's setText(""), so visibility
                // always matches whether the field is empty.
                if (s.length() > 0) {
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    ivClear.setVisibility(View.GONE);
                }
            }
        });
    }

    public ImageView getIvClear() {
        return ivClear;
    }

    public EditText getEditText() {
        return editText;
    }
}
