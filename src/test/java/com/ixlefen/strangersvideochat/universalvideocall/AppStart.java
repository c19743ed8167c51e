/*
 * Runs under Robolectric with native graphics, so drawing the view fills real pixels.
 */
package com.ixlefen.strangersvideochat.universalvideocall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.ixlefen.strangersvideochat.universalvideocall.activities.SplashActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

// The start command (see README): with the web-services stand-in running, launches the launcher
// activity in Robolectric, follows it to the screen it opens and saves that screen as
// target/screen.png.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        // setupActivity runs SplashActivity's onCreate, which starts LoginActivity and finishes.
        Activity splash = Robolectric.setupActivity(SplashActivity.class);
        // The shadow records the intent that onCreate started instead of launching it.
        Intent next = shadowOf(splash).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        // setup runs create, start and resume with that intent, so the layout is measured before
        // drawing.
        View decor = Robolectric.buildActivity(screen, next).setup().get().getWindow().getDecorView();
        // createBitmap throws IllegalArgumentException if the decor view measured a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream fails if the target
        // folder is missing.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(screen.getSimpleName() + " reached, saved as target/screen.png; web services at " + server.baseUrl());
    }
}
