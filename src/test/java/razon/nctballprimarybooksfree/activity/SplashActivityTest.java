/*
 * Tests the launch screen that copies the database's books into Realm and then opens Home. With
 * nothing stored, it loads behind a progress dialog and reads the book list. With books already
 * stored, it goes straight on. Offline with nothing stored, or after a failed read, it shows an
 * alert and stays open.
 */
package razon.nctballprimarybooksfree.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.google.firebase.database.DatabaseError;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import io.realm.Realm;
import razon.nctballprimarybooksfree.AppTest;
import razon.nctballprimarybooksfree.model.BookItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends AppTest {

    /**
     * On a first run, the progress dialog is closed by the end, both books are in Realm, Home is
     * started and the splash finishes. A later start keeps the count at 2 even though a third book
     * was added.
     */
    @Test
    public void firstRunStoresEveryBookThenOpensHome() {
        putBook("101", "1", "bangla-1.pdf");
        putBook("201", "2", "english-2.pdf");
        ActivityController<SplashActivity> splash = startApp();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, Realm.getDefaultInstance().where(BookItem.class).count());
        assertEquals(HomeActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
        // Once the splash has ended, later changes to the book list no longer reach it.
        putBook("301", "3", "math-3.pdf");
        startApp();
        assertEquals(2, Realm.getDefaultInstance().where(BookItem.class).count());
    }

    /** Builds the splash and runs its tasks one by one until n() has asked for the book list. */
    private static ActivityController<SplashActivity> loading() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Runs tasks one at a time so the test can step in between. It stops as soon as
        // bookListener is set, or when the looper reports no later scheduled task.
        while (splash.get().bookListener == null && looper.getNextScheduledTaskTime().toMillis() > 0) {
            looper.runOneTask();
        }
        return splash;
    }

    /**
     * Pausing and stopping after the read was asked for does not halt it: idling finishes the
     * copy, and Home still starts. With Realm emptied, a second load is then made to fail.
     */
    @Test
    public void loadingGoesOnWhileAwayAndAFailedReadEndsTheWait() {
        putBook("101", "1", "bangla-1.pdf");
        ActivityController<SplashActivity> splash = loading().pause().stop();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, Realm.getDefaultInstance().where(BookItem.class).count());
        assertEquals(HomeActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        splash.destroy();

        Realm.getDefaultInstance().deleteAll();
        splash = loading();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // The listener is called directly, as the database would call it on a failed read. That
        // closes the progress dialog and shows an alert instead.
        splash.get().bookListener.onCancelled(new DatabaseError());
        assertFalse(progress.isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        splash.pause().stop().destroy();
    }

    /**
     * After a first run stored one book, a new book in the database is not loaded. The second
     * start shows no dialog, keeps 1 book and opens Home.
     */
    @Test
    public void storedBooksOpenHomeWithoutLoading() {
        putBook("101", "1", "bangla-1.pdf");
        startApp();
        nextStartedActivity();
        putBook("201", "2", "english-2.pdf");
        // Forgets earlier dialogs so the null check sees only the second start.
        ShadowDialog.reset();
        startApp();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(1, Realm.getDefaultInstance().where(BookItem.class).count());
        assertEquals(HomeActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    /**
     * Offline with Realm empty, the no-internet alert shows, no activity is started, and the
     * splash stays open, so startApp leaves it undestroyed.
     */
    @Test
    public void offlineWithNothingStoredShowsNoInternetDialog() {
        goOffline();
        ActivityController<SplashActivity> splash = startApp();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(nextStartedActivity());
        assertFalse(splash.get().isFinishing());
    }
}
