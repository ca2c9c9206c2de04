package com.talnora.os.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.utils.EfunUIHelper;

/**
 * The letter index on the right of the country list: draws A-Z top to bottom and reports the
 * letter under the finger while it is touched or dragged.
 */
public class LetterListView extends View {

	private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
			"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
	private final Paint paint = new Paint();
	private int choose = -1;
	private final int letterColor;

	/**
	 * @param sign the page that opened the picker; 7 (help center) takes the help-center colour,
	 *             others the phone-login colour, as the letter overlay does
	 */
	public LetterListView(Context context, int sign) {
		super(context);
		letterColor = context.getResources().getColor(EfunResourceUtil.findColorIdByName(context,
				sign == 7 ? "ui_btn_help_center" : "ui_btn_phone_login"));
		paint.setAntiAlias(true);
		paint.setTextSize(EfunUIHelper.getInstance(context).getTextSize() * 0.7f);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();
		// Each letter gets an equal slice: 520 px high gives 20 px per letter.
		float singleHeight = (float) height / LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(letterColor);
			paint.setFakeBoldText(i == choose);
			float x = width / 2f - paint.measureText(LETTERS[i]) / 2f;
			// The baseline sits at the bottom of slice i, so glyphs stay inside their slice.
			float y = singleHeight * i + singleHeight;
			canvas.drawText(LETTERS[i], x, y, paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// Maps y to a slice, e.g. 250 of 520 px gives 12, "M". Touches past the ends give indices
		// outside 0..25, and small negative fractions truncate to 0.
		int c = (int) (event.getY() / getHeight() * LETTERS.length);
		switch (action) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				// Only a change of letter notifies, so dragging within one slice fires once.
				if (c != choose && c >= 0 && c < LETTERS.length) {
					choose = c;
					if (onTouchingLetterChangedListener != null) {
						onTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[c]);
					}
					invalidate();
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				choose = -1;
				invalidate();
				break;
			default:
				break;
		}
		// Consumes every event, so moves keep arriving after the down.
		return true;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
		this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
	}

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}
}
