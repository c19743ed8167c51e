/*
 * Stand-in for the image picker library: a(activity, title) opens the system picker for an image,
 * a(context, request, result, data) decodes the picked one (null for any other result), no
 * smaller than the minimum size set with a(width, height).
 */
package c.e.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class a_2 {
    static final int PICK_IMAGE = 234;
    private static int minWidth;
    private static int minHeight;

    public static void a(int width, int height) {
        minWidth = width;
        minHeight = height;
    }

    public static void a(Activity activity, String title) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        activity.startActivityForResult(Intent.createChooser(pick, title), PICK_IMAGE);
    }

    public static Bitmap a(Context context, int requestCode, int resultCode, Intent data) {
        if (requestCode != PICK_IMAGE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decode(context, data, options);
            int sample = 1;
            while (options.outWidth / (sample * 2) >= minWidth && options.outHeight / (sample * 2) >= minHeight) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            return decode(context, data, options);
        } catch (IOException e) {
            return null;
        }
    }

    private static Bitmap decode(Context context, Intent data, BitmapFactory.Options options) throws IOException {
        try (InputStream in = context.getContentResolver().openInputStream(data.getData())) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }
}
