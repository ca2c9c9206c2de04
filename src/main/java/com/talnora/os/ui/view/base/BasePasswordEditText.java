/*
 * Builds a horizontal password input row: a weighted EditText followed by a clear button, a
 * vertical divider and a show/hide toggle, all sized from the screen dimensions. Typing shows or
 * hides the clear button, the clear button empties the field, and the toggle uses its own selected
 * state to switch the field between masked and plain text. Callers choose a background with
 * setBackgroundType and decide with isShowPassword whether the divider and toggle appear. Both can
 * be called any time after construction, because init builds every child in the constructor.
 */
package com.talnora.os.ui.view.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.utils.Constants;
import com.talnora.os.utils.EfunUIHelper;

/**
 * 
 * 使用方法
 * 
 * view.setBackgroundType(type); //设置背景
 * view.getEt().setHint(...); //设置提示文字
 * view.isShowPassword(true); //显示分割线和小眼睛按钮
 * ImageView btn = view.getShowOrNotBtn(); //小眼睛按钮
 * 
 **/

@SuppressLint({ "ViewConstructor", "RtlHardcoded" })
public class BasePasswordEditText extends LinearLayout {

    private EditText et;
    private ImageView showOrNotBtn;
    private ImageView dividingLine;
    private ImageView clearBtn;
    // Kept so that setBackgroundType can look up drawables after construction.
    private Context mContext;

    public BasePasswordEditText(Context context) {
        super(context);
        mContext = context;
        init(context);
    }

    public void setBackgroundType(int type) {

        // Maps a type code to one of six input backgrounds. Codes 2, 3, 5, 6, 8 and 9 have their
        // own drawables, and any other value falls back to the same drawable as 3.
        switch (type) {

        case 3:
            this.setBackgroundResource(
                    EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_inputview_phone_short_bg"));           
            break;

        case 2:
            this.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_inputview_phone_long_bg"));            
            break;
        case 8:
            this.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_inputview_help_long_bg"));
            break;
        case 9:
            this.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_inputview_help_short_bg"));
            break;
        case 6:
            this.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_inputview_efun_short_bg"));
            break;
        case 5:
            this.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_inputview_efun_long_bg"));
            break;
        default:
            this.setBackgroundResource(
                    EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_inputview_phone_short_bg"));
            break;
        }
    }

    public void isShowPassword(boolean isShowPassword) {

        if (isShowPassword) {

            dividingLine.setVisibility(View.VISIBLE);
            showOrNotBtn.setVisibility(View.VISIBLE);
        } else {

            // The divider becomes INVISIBLE rather than GONE, so it still keeps its width and
            // margins in the row, while the hidden toggle takes no space.
            dividingLine.setVisibility(View.INVISIBLE);
            showOrNotBtn.setVisibility(View.GONE);
        }
    }

    @SuppressWarnings("static-access")
    private void init(Context context) {

        int width = EfunUIHelper.getInstance(context).getPxWidth();
        int height = EfunUIHelper.getInstance(context).getPxHeight();
        int index = EfunUIHelper.getInstance(context).isPortrait() ? 1 : 0;
        // Base unit in pixels: 4% of the width in portrait, or of the height in landscape. For
        // example, a portrait width of 1080 gives 43.2, which yields 38.88 px text, 25 px left
        // padding and a divider 64 px tall.
        float size = (float) 0.04 * (index == 1 ? width : height);

        // EditText
        et = new EditText(context);
        et.setSingleLine();
        et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        et.setTypeface(Typeface.DEFAULT);
        et.setTransformationMethod(PasswordTransformationMethod.getInstance());
        et.setHintTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(context, "ui_hint_text_color")));
        et.setTextColor(
                getResources().getColor(EfunResourceUtil.findColorIdByName(context, "ui_edittext_text_color")));
        et.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * 0.9F);
        et.setPadding((int) (size * 0.6), 0, 15, 0);
        et.setBackgroundColor(Color.TRANSPARENT);
        // Weight 1 lets the field take whatever width the three fixed-size children leave.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
        addView(et, lp);
        et.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // clearBtn is read from the field when the text changes, not when the listener is
            // registered, so it is already assigned by then even though it is created after this
            // listener.
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    clearBtn.setVisibility(View.VISIBLE);
                } else {
                    clearBtn.setVisibility(View.GONE);
                }
            }
        });

        // 清空按钮

        clearBtn = new ImageView(context);
        clearBtn.setContentDescription("clearBtn");
        clearBtn.setId(View.generateViewId());
        clearBtn.setImageResource(EfunResourceUtil.findDrawableIdByName(context, "efun_ui_clear_btn"));
        // Element index of BUTTON_CLEAR gives the button width as a fraction of the screen width,
        // and element index + 2 scales that width to get the height.
        float btnWidth = (int) (width * Constants.ViewSize.BUTTON_CLEAR[index]);
        float btnHeight = (int) (btnWidth * Constants.ViewSize.BUTTON_CLEAR[index + 2]);
        lp = new LayoutParams((int) btnWidth, (int) btnHeight);
        lp.gravity = Gravity.CENTER_VERTICAL;
        lp.setMargins(10, 0, 10, 0);
        addView(clearBtn, lp);
        // Starts hidden because the field starts empty; the watcher above shows it once text is
        // entered.
        clearBtn.setVisibility(View.GONE);
        clearBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Emptying the text triggers the watcher, which hides this button again.
                et.setText("");
            }
        });

        // 分割线

        dividingLine = new ImageView(context);
        dividingLine.setContentDescription("dividingLine");
        dividingLine.setId(View.generateViewId());
        dividingLine.setImageResource(EfunResourceUtil.findDrawableIdByName(context, "efun_ui_divide_line_vertical"));
        lp = new LayoutParams(5, (int) (size * 1.5F));
        lp.setMargins(10, 0, 10, 0);
        lp.gravity = Gravity.CENTER_VERTICAL;
        addView(dividingLine, lp);

        // 小眼睛

        showOrNotBtn = new ImageView(context);
        showOrNotBtn.setContentDescription("showOrNotBtn");
        showOrNotBtn.setImageResource(EfunResourceUtil.findDrawableIdByName(context, "efun_ui_show_hide_btn"));

        // Same layout rule as the clear button: element index sets the width, and element index +
        // 2 sets the height ratio.
        btnWidth = (int) (width * Constants.ViewSize.BUTTON_SHOW_HIDE[index]);
        btnHeight = (int) (btnWidth * Constants.ViewSize.BUTTON_SHOW_HIDE[index + 2]);

        lp = new LayoutParams((int) btnWidth, (int) btnHeight);

        lp.gravity = Gravity.CENTER_VERTICAL;
        lp.setMargins(0, 0, 20, 0);
        showOrNotBtn.setId(View.generateViewId());
        addView(showOrNotBtn, lp);
        showOrNotBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Selected means the password is currently shown as plain text. A click swaps
                // between the masking and the plain transformation and then flips the state, so
                // the first click reveals the text.
                boolean selected = showOrNotBtn.isSelected();
                if (selected) {
                    et.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                showOrNotBtn.setSelected(!selected);
            }
        });
    }

    public EditText getEt() {
        return et;
    }

    // The view added to the layout and the text watcher stay on the EditText created in init. The
    // clear and toggle listeners read this field, so after a swap they act on the replacement.
    public void setEt(EditText et) {
        this.et = et;
    }

    public ImageView getClearBtn() {
        return clearBtn;
    }

    public void setClearBtn(ImageView clearBtn) {
        this.clearBtn = clearBtn;
    }

    public ImageView getShowOrNotBtn() {
        return showOrNotBtn;
    }

    public void setShowOrNotBtn(ImageView showOrNotBtn) {
        this.showOrNotBtn = showOrNotBtn;
    }

}
