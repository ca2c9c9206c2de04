/*
 * Crops once, in the constructor, and builds the whole layout in code. A vertical column holds the
 * preview and a row with two buttons below it. OK closes the dialog and then passes the cropped
 * bitmap to the callback. Cancel only closes it.
 */
package epd.utils.crop;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Shows the picked picture and, on confirm, hands its centred square (the avatar crop) to the
 * callback; cancel closes the dialog without a result.
 */
public class CropDialog extends Dialog {
    private final Bitmap square;
    private final CropCallback callback;

    public CropDialog(Activity activity, Bitmap source, CropCallback callback) {
        super(activity);
        // Runs before any view exists, so the source bitmap must be non-null and already decoded
        // when the dialog is created.
        this.square = crop(source);
        this.callback = callback;

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView preview = new ImageView(activity);
        preview.setAdjustViewBounds(true);
        preview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        preview.setImageBitmap(square);
        // A height of 0 with weight 1 lets the preview take all the height the button row leaves
        // free.
        root.addView(preview, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout buttons = new LinearLayout(activity);
        Button cancel = new Button(activity);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Button ok = new Button(activity);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the callback runs. The callback still receives the
                // square bitmap that was made when the dialog was built.
                dismiss();
                // Without a callback, OK just closes the dialog.
                if (CropDialog.this.callback != null) {
                    CropDialog.this.callback.success(square);
                }
            }
        });
        // Equal weights with a width of 0 split the row in half between cancel and OK.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttons);
        setContentView(root);
    }

    /**
     * Takes the largest centred square. For example, 400×300 gives side 300, x = 50 and y = 0. For
     * 300×401, x = 0 and y = (401−300)/2 = 50, because integer division drops the odd pixel.
     */
    private static Bitmap crop(Bitmap source) {
        int side = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - side) / 2;
        int y = (source.getHeight() - side) / 2;
        return Bitmap.createBitmap(source, x, y, side, side);
    }
}
