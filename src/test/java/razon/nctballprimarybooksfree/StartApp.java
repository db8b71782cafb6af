/*
 * Goes from the manifest to the first real screen without naming an activity class. Both classes
 * come from intents, are resolved by reflection and are built with Robolectric. The printed line
 * also reports what Realm holds after the splash.
 */
package razon.nctballprimarybooksfree;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import io.realm.Realm;
import razon.nctballprimarybooksfree.model.BookItem;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its host does (README: mvn test -Dtest=StartApp): the manifest's launcher
 * activity, with two books in the database, run until the splash ends; prints the screen reached.
 */
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        putBook("101", "1", "bangla-1.pdf");
        putBook("201", "2", "english-2.pdf");
        Context context = RuntimeEnvironment.getApplication();
        // This is null if the manifest has no launcher activity, and the next line would then
        // throw.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // If the splash started nothing, as when offline with nothing stored, next is null and the
        // build below throws.
        Intent next = nextStartedActivity();
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // With the two seeded books and a finished splash, this reports 2 books stored.
        System.out.println("Started " + launch.getComponent().getShortClassName() + "; books stored: "
                + Realm.getDefaultInstance().where(BookItem.class).count() + "; screen reached: " + screen.getLocalClassName());
    }
}
