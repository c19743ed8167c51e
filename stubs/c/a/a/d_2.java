/*
 * Stand-in for the image loader's request: decodes the drawable resource and sets it into the
 * view at the size asked with a_6(width, height). The disk cache strategy has nothing to cache
 * for a local resource.
 */
package c.a.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import c.a.a.o.i.b_2;

public class d_2 {
    private final Context context;
    private final int resId;
    private int width;
    private int height;

    d_2(Context context, int resId) {
        this.context = context;
        this.resId = resId;
    }

    public d_2 a_9(b_2 strategy) {
        return this;
    }

    public d_2 a_6(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    /**
     * Decodes and sets the bitmap at once, on the calling thread; Glide loads in the background.
     */
    public void a(ImageView view) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        if (width > 0 && height > 0) {
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        view.setImageBitmap(bitmap);
    }
}
