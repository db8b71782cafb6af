/*
 * Base of the Robolectric tests. Before each test it empties Realm, the database's Books and
 * feedback nodes, and AdActivity.visitedKeys. It also offers helpers that seed books, run the
 * launch flow, cut the network, read started intents and tap views with real touch events. The
 * helpers advance the main looper by time, so work posted with a delay, such as the splash's, runs
 * inside them.
 */
package razon.nctballprimarybooksfree;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import io.realm.Realm;
import razon.nctballprimarybooksfree.activity.AdActivity;
import razon.nctballprimarybooksfree.activity.SplashActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared set-up of the app's tests: empty stores, and the calls a user's steps make.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void emptyStores() {
        Realm.getDefaultInstance().deleteAll();
        FirebaseDatabase.getInstance().getReference("Books").setValue(null);
        FirebaseDatabase.getInstance().getReference("feedback").setValue(null);
        AdActivity.visitedKeys.clear();
    }

    /** Puts a book under "Books" in the database, as the app's backend holds it. */
    public static void putBook(String id, String cls, String fileName) {
        // The book is written under its id, so a second call with the same id replaces it. For
        // putBook("202", "2", "math-2.pdf") the url ends in /math-2.pdf and the size is "202 MB",
        // which the list then shows.
        Map<String, Object> book = new HashMap<>();
        book.put("id", id);
        book.put("cls", cls);
        book.put("url", "https://books.example/" + fileName);
        book.put("fileName", fileName);
        book.put("size", id + " MB");
        FirebaseDatabase.getInstance().getReference("Books").child(id).setValue(book);
    }

    /**
     * Starts the app from its launcher activity and lets the splash run to its end; a splash that
     * finished is destroyed, as the system does.
     */
    public static ActivityController<SplashActivity> startApp() {
        // setup() creates, starts and resumes the activity. Idling 5 seconds of main-looper time
        // then runs the work the splash posted within that span. A splash that did not finish, as
        // when offline with nothing stored, is left alive and returned as is.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        if (splash.get().isFinishing()) {
            splash.pause().stop().destroy();
        }
        return splash;
    }

    public static void goOffline() {
        // With no active network, ConnectivityChecker reports offline for the rest of the test.
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    public static Intent nextStartedActivity() {
        // Each call removes and returns the oldest started intent not yet read, or null when none
        // is left. Set-ups call it to discard intents they do not test.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Taps the list's child at that position. */
    public static void tap(RecyclerView list, int position) {
        // The child must already be laid out, or findViewByPosition gives null. Its left and top
        // are in the list's coordinates, which dispatchTouchEvent on the list expects.
        View child = list.getLayoutManager().findViewByPosition(position);
        tap(list, child.getLeft() + child.getWidth() / 2f, child.getTop() + child.getHeight() / 2f);
    }

    /** Taps the view in its middle, as a finger does. */
    public static void tap(View view) {
        tap(view, view.getWidth() / 2f, view.getHeight() / 2f);
    }

    private static void tap(View view, float x, float y) {
        // Down and up come at the same point 50 ms apart, which makes a tap rather than a long
        // press. The second of idling then runs clicks and other work posted on the main looper.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
