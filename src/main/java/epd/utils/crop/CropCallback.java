package epd.utils.crop;

import android.graphics.Bitmap;

/**
 * Receives the picture the user cropped in {@link CropDialog}.
 */
public interface CropCallback {
    /**
     * Called after the OK tap has dismissed the dialog, and never on cancel.
     */
    void success(Bitmap cropedBitmap);
}
