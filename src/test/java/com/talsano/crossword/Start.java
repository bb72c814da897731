/*
 * Launches the activity the manifest declares as launcher and runs the work its startup posts. It
 * then prints the application class, the screen, the coin counter and the text of any open dialog.
 * Finally it draws the window, with that dialog centred over it, into a 480 by 800 bitmap and
 * writes it as a PNG. Native graphics mode is what makes the drawing produce real pixels. layOut
 * gives a view a fixed width before it is drawn, and texts flattens a view tree into its text.
 */
package com.talsano.crossword;

import static com.talsano.crossword.TestSupport.shownDialog;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Not a test: the README's start command. Opens the app as a user does (the manifest's launcher
 * activity under App, fresh data), prints what the home screen shows and saves
 * target/screens/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent comes from the package manager, so whichever activity the manifest
        // marks as launcher is opened without naming it here.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start, resume and visible.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Idling runs main-looper tasks posted during startup, such as a reward dialog, before the
        // screen is read.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Application: " + activity.getApplication().getClass().getName());
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        // Requires the launcher's layout to hold homeCoinCount as a TextView; otherwise the cast
        // or the null view throws.
        System.out.println("Coins: " + ((TextView) activity.findViewById(R.id.homeCoinCount)).getText());
        Dialog dialog = shownDialog();
        if (dialog != null) {
            System.out.println("Dialog: " + texts(dialog.getWindow().getDecorView()).trim());
        }

        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A decor view that was never laid out has zero size and would draw nothing, so it is
        // measured and laid out first.
        layOut(decor, 480, 800);
        decor.draw(canvas);
        if (dialog != null) {
            View dialogView = dialog.getWindow().getDecorView();
            // Laid out 420 wide and shifted right by 30, the dialog is centred in 480 (30 + 420 +
            // 30). Vertically it starts at (800 - height) / 2, so a 300-tall dialog starts at y
            // 250.
            layOut(dialogView, 420, 800);
            canvas.translate(30, (800 - dialogView.getMeasuredHeight()) / 2f);
            dialogView.draw(canvas);
        }
        File file = new File("target/screens/home.png");
        // The path is relative to the working directory; the result of mkdirs is ignored, and a
        // missing folder would surface as an exception from FileOutputStream.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getPath());
    }

    private static void layOut(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, width, view.getMeasuredHeight());
    }

    /**
     * Depth first. A TextView, buttons included, contributes its text and a trailing space and its
     * children are not visited; other leaves contribute nothing.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                text.append(texts(group.getChildAt(i)));
            }
        }
        return text.toString();
    }
}
