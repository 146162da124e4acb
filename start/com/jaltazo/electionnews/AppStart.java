/*
 * Resolves each screen from intents instead of naming activity classes: the launcher intent gives
 * the splash, and the intent the splash starts gives the next screen, so the run follows the
 * manifest and the splash code as they stand. Native graphics mode makes draw produce real pixels
 * for the PNG.
 */
package com.jaltazo.electionnews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/**
 * The start: the host's part. Taps the launcher icon (the manifest's MAIN/LAUNCHER activity, found
 * through the PackageManager) with the app pointed at the stub server, follows the splash to the
 * activity it opens, waits for the home feed, then prints the screen's text and writes its PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        // The device's Wi-Fi is connected; the store listing stays out of reach, as on this machine.
        Support.network(true);
        Context context = RuntimeEnvironment.getApplication();
        // Null when the manifest has no launcher activity, which would fail on the next line.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Support.start((Class<Activity>) Class.forName(launcher.getComponent().getClassName()), launcher);
        // The splash must start an activity; that same intent, extras included, starts the next
        // screen.
        Intent next = Support.waitForStartedActivity(splash);
        final Activity main = Support.start((Class<Activity>) Class.forName(next.getComponent().getClassName()), next);
        final RecyclerView feed = main.findViewById(R.id.my_recycler_view);
        // The feed is loaded once it has the featured row, the categories row and a row per category.
        Support.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Five rows means the featured row, the categories row and at least three category
                // rows: 1 + 1 + 3.
                return feed.getAdapter() != null && feed.getAdapter().getItemCount() >= 5;
            }
        });

        View screen = main.getWindow().getDecorView();
        System.out.println("=== " + main.getClass().getSimpleName() + " ===");
        for (String text : Support.texts(screen)) {
            System.out.println(text);
        }
        // The decor view must already be laid out; a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/screens/home.png");
        // The relative path resolves against the working directory; mkdirs creates target/screens
        // when missing.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("=== screenshot: " + png.getAbsolutePath() + " ===");
        Support.SERVER.stop();
    }
}
