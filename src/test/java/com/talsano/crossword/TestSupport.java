package com.talsano.crossword;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.talsano.crossword.database.CrossWordDatabase;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** Helpers the screen tests share. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Runs the main looper until the condition holds; Room and AsyncTask work on other threads. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            Thread.sleep(10);
        }
    }

    /**
     * Singletons of the app and its libraries outlive a test's Application: the database and the
     * view model factory, which would hand the last test's Application to new view models.
     */
    public static void forgetSingletons() throws Exception {
        clear(CrossWordDatabase.class, "instance");
        clear(ViewModelProvider.AndroidViewModelFactory.class, "sInstance");
    }

    private static void clear(Class<?> owner, String field) throws Exception {
        Field instance = owner.getDeclaredField(field);
        instance.setAccessible(true);
        instance.set(null, null);
    }

    public static SharedPreferences homePrefs() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("com.talsano.crossword.home.SP_HOME", Context.MODE_PRIVATE);
    }

    /** The dialog shown last, or null when it is gone. */
    public static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    public static boolean logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals(message));
    }

    /** The first view of the given type in a view tree, depth first. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
