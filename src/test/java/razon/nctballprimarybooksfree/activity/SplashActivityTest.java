package razon.nctballprimarybooksfree.activity;

import android.app.ProgressDialog;
import android.support.v7.app.AlertDialog;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import io.realm.Realm;
import razon.nctballprimarybooksfree.AppTest;
import razon.nctballprimarybooksfree.model.BookItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends AppTest {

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
        // Once paused, later changes to the book list no longer reach the splash.
        splash.pause();
        putBook("301", "3", "math-3.pdf");
        startApp();
        assertEquals(2, Realm.getDefaultInstance().where(BookItem.class).count());
    }

    @Test
    public void storedBooksOpenHomeWithoutLoading() {
        putBook("101", "1", "bangla-1.pdf");
        startApp().pause();
        nextStartedActivity();
        putBook("201", "2", "english-2.pdf");
        ShadowDialog.reset();
        startApp();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(1, Realm.getDefaultInstance().where(BookItem.class).count());
        assertEquals(HomeActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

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
