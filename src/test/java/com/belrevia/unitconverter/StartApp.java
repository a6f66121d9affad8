/*
 * Finds the launcher activity through the package manager and starts it with native graphics on a
 * 360 by 640 dp screen. It then walks the decor view twice: once to print visible text, and once
 * to draw that same view into a bitmap that is saved as PNG.
 */
package com.belrevia.unitconverter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Not a test: the README's start command, `mvn -B -q test -Dtest=StartApp`. Under Robolectric it
 * starts the activity that the manifest names MAIN/LAUNCHER, as the launcher does, prints the texts
 * that the first screen shows and writes a screenshot of it to target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when no activity declares MAIN and LAUNCHER, and
        // the next line would then throw a NullPointerException.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException rather than build a class that is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Idling lets posted layout and fragment work finish before the screen is read.
        ShadowLooper.idleMainLooper();

        View screen = activity.getWindow().getDecorView();
        System.out.println("Started " + launcher.getName() + "; the screen shows:");
        printTexts(screen);
        // The bitmap is sized from the laid-out decor view. createBitmap throws if either size is
        // 0. NATIVE graphics mode is what makes draw produce real pixels.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // The path is relative to the working directory. FileOutputStream throws if the target
        // directory does not exist.
        File file = new File("target/home.png");
        try (OutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // isShown is false when the view or any ancestor is hidden, so hidden subtrees are skipped
        // whole.
        if (!view.isShown()) {
            return;
        }
        // Buttons and edit fields are TextViews too, so their labels and contents print as well.
        // Empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
