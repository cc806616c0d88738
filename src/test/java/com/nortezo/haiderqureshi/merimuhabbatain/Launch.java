package com.nortezo.haiderqureshi.merimuhabbatain;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts activities as Android would: the launcher from the manifest, then what each screen
 * starts.
 */
final class Launch {
    private Launch() {
    }

    /** The intent that starts the launcher activity of the manifest. */
    static Intent launchIntent() {
        Application app = RuntimeEnvironment.getApplication();
        // Null if the manifest has no launcher activity; start() then throws on getComponent().
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** The launcher activity of the manifest, just started. */
    static NovelMenuActivity launcher() {
        return start(launchIntent());
    }

    /** The launcher activity, once its splash has passed. */
    static NovelMenuActivity menu() {
        NovelMenuActivity menu = launcher();
        // The splash ends at 5000 ms, as NovelMenuActivityTest checks.
        idle(5000);
        return menu;
    }

    /** The contents, opened by the menu's Novel button. */
    static ContentsActivity contents() {
        NovelMenuActivity menu = menu();
        menu.findViewById(R.id.btnNovel).performClick();
        // The click only records the intent; next() creates the activity.
        return next(menu);
    }

    /** The reader, opened by a click on the given contents row. */
    static NovelDisplayActivity chapter(int row) {
        ContentsActivity contents = contents();
        shadowOf((ListView) contents.findViewById(R.id.lvContent)).performItemClick(row);
        return next(contents);
    }

    /** Starts the activity that the given one started last. */
    static <T extends Activity> T next(Activity from) {
        // getNextStartedActivity takes the intent off the list, so each started activity is
        // launched once.
        return start(shadowOf(from).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Intent intent) {
        try {
            // Unchecked: the class comes from the intent, so a caller expecting another T fails
            // with ClassCastException where it assigns the result.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            // Runs what the lifecycle posted to the main looper.
            idle(0);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static void idle(long millis) {
        // Moves the paused main looper's clock forward and runs what falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
