/*
 * Tests the class menu and the book list against books seeded in the database and copied into
 * Realm by one splash run. They cover opening a class, the all-books list, sharing and opening a
 * stored PDF. They also cover the download path: the offer dialog, the DownloadManager request,
 * the completion broadcast, the notification that reopens the book, and the offline case.
 * Downloads are followed through the activity's downloadId, AdActivity.visitedKeys and the static
 * BookListActivity.downloads.
 */
package razon.nctballprimarybooksfree.activity;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import razon.nctballprimarybooksfree.AppTest;
import razon.nctballprimarybooksfree.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BookListActivityTest extends AppTest {

    @Before
    public void storeBooks() {
        // downloads is static and so outlives any activity; clearing it keeps an earlier test's
        // entries out of this one.
        BookListActivity.downloads.clear();
        // Class 1 gets one book and class 2 gets two. startApp copies all three into Realm, and
        // nextStartedActivity drops the Home intent the splash started, so later reads see only
        // intents the test causes.
        putBook("101", "1", "bangla-1.pdf");
        putBook("201", "2", "english-2.pdf");
        putBook("202", "2", "math-2.pdf");
        startApp();
        nextStartedActivity();
    }

    private static BookListActivity bookList(String classId) {
        // The "id" extra picks the class id to list, or "all" for every book.
        return Robolectric.buildActivity(BookListActivity.class,
                new Intent().putExtra("id", classId)).setup().get();
    }

    private static RecyclerView books(BookListActivity activity) {
        return (RecyclerView) activity.findViewById(R.id.book_list_recycler);
    }

    private static String shown(RecyclerView list, int position) {
        // The row must already be laid out. Rows are plain TextViews, as both adapters inflate
        // them.
        return ((TextView) list.getLayoutManager().findViewByPosition(position)).getText().toString();
    }

    @Test
    public void classMenuOpensTheBooksOfTheTappedClass() {
        HomeMenuActivity menu = Robolectric.buildActivity(HomeMenuActivity.class).setup().get();
        RecyclerView classes = (RecyclerView) menu.findViewById(R.id.home_recycler);
        assertEquals(5, classes.getAdapter().getItemCount());
        assertEquals(2, ((StaggeredGridLayoutManager) classes.getLayoutManager()).getSpanCount());
        assertEquals("Class Two", shown(classes, 1));
        tap(classes, 1);
        Intent intent = nextStartedActivity();
        assertEquals(BookListActivity.class.getName(), intent.getComponent().getClassName());

        BookListActivity list = Robolectric.buildActivity(BookListActivity.class, intent).setup().get();
        assertEquals("Class 2", list.getSupportActionBar().getTitle());
        assertEquals(2, books(list).getAdapter().getItemCount());
        assertEquals("english-2.pdf\n201 MB", shown(books(list), 0));
        assertEquals("math-2.pdf\n202 MB", shown(books(list), 1));
    }

    @Test
    public void allBooksListsEveryBook() {
        // "all" ignores the class: all three seeded books appear under the title "All Books".
        BookListActivity list = bookList("all");
        assertEquals("All Books", list.getSupportActionBar().getTitle());
        assertEquals(3, books(list).getAdapter().getItemCount());
    }

    @Test
    public void shareOpensAChooserWithTheStoreLink() {
        // The home menu and a book list are both AdActivity screens. Each must answer a click on
        // share by starting a chooser around an ACTION_SEND whose text ends with the app's store
        // link.
        for (AdActivity screen : new AdActivity[]{Robolectric.buildActivity(HomeMenuActivity.class).setup().get(), bookList("1")}) {
            screen.findViewById(R.id.share).performClick();
            Intent chooser = nextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(
                    "https://play.google.com/store/apps/details?id=razon.nctballprimarybooksfree"));
        }
    }

    @Test
    public void storedBookOpensInThePdfScreen() throws Exception {
        // An empty file named like the book, in the NCTB folder of external storage, is enough for
        // the book to count as stored. The tap then opens PdfActivity at once, with no download
        // offer.
        File folder = new File(Environment.getExternalStorageDirectory(), "NCTB");
        folder.mkdirs();
        new File(folder, "bangla-1.pdf").createNewFile();
        BookListActivity list = bookList("1");
        tap(books(list), 0);
        Intent intent = nextStartedActivity();
        assertEquals(PdfActivity.class.getName(), intent.getComponent().getClassName());
        PdfActivity pdf = Robolectric.buildActivity(PdfActivity.class, intent).setup().get();
        assertEquals("bangla-1.pdf, page 1", ((TextView) pdf.findViewById(R.id.pdfView)).getText().toString());
    }

    /**
     * A device gives an app that targets SDK 25 the legacy external storage, where a download may
     * go into any public folder; Robolectric's request takes the standard folders only.
     */
    @Implements(DownloadManager.Request.class)
    public static class LegacyStorageRequest extends ShadowDownloadManager.ShadowRequest {
        /**
         * The request being shadowed; the destination is set on it.
         */
        @RealObject
        DownloadManager.Request request;

        @Implementation
        protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) {
            // The folder is made first. The destination is then set as a file Uri, which the
            // shadow's getDestination reports back.
            File folder = Environment.getExternalStoragePublicDirectory(dirType);
            folder.mkdirs();
            return request.setDestinationUri(Uri.fromFile(new File(folder, subPath)));
        }
    }

    @Test
    @Config(shadows = LegacyStorageRequest.class)
    public void missingBookDownloadsAndItsNotificationOpensIt() {
        // In class 2, position 1 is math-2.pdf, which is not on disk. The tap shows an offer whose
        // message ends with the book's size, "Size:202 MB". The positive button closes the offer
        // and enqueues exactly one request, for the book's url, into the NCTB folder.
        BookListActivity list = bookList("2");
        tap(books(list), 1);
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(me.drakeet.materialdialog.R.id.message)).getText().toString().endsWith("Size:202 MB"));
        dialog.findViewById(me.drakeet.materialdialog.R.id.btn_p).performClick();
        assertFalse(dialog.isShowing());

        DownloadManager downloads = (DownloadManager) list.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        // downloadId holds the id of the last download the activity enqueued.
        DownloadManager.Request request = shadowOf(downloads).getRequest(list.downloadId);
        assertEquals(Uri.parse("https://books.example/math-2.pdf"), shadowOf(request).getUri());
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("/NCTB/math-2.pdf"));

        // A second tap while that download runs only toasts "Downloading..." and enqueues nothing
        // more.
        tap(books(list), 1);
        assertEquals("Downloading...", ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(downloads).getRequestCount());

        // Marking the request successful and then broadcasting its id, as the system does, makes
        // the activity toast the result and drop the file name from visitedKeys.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        ended(list, list.downloadId);
        assertEquals("Download successful. You can open math-2.pdf", ShadowToast.getTextOfLatestToast());
        assertFalse(AdActivity.visitedKeys.contains("math-2.pdf"));

        NotificationManager notifications = (NotificationManager) list.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification id is the book id as a number, 202 here. Its tap intent starts
        // HomeActivity, which goes on to PdfActivity with the file name as an extra.
        Notification notification = shadowOf(notifications).getNotification(202);
        Intent tapped = shadowOf(notification.contentIntent).getSavedIntents()[0];
        Robolectric.buildActivity(HomeActivity.class, tapped).setup();
        Intent opened = nextStartedActivity();
        assertEquals(PdfActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("math-2.pdf", opened.getStringExtra("fileName"));
    }

    private static void ended(BookListActivity list, long downloadId) {
        // The broadcast carries the download id so the activity can tell which book ended; idling
        // runs the receiver on the main looper.
        list.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, downloadId));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the book, then Download in the dialog that offers it; gives the new download's id. */
    private static long download(BookListActivity list, int position) {
        // The tap must bring a new offer dialog, as it does for a book that is neither on disk nor
        // downloading. Its positive button enqueues the download, and downloadId then holds the
        // new id.
        tap(books(list), position);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(me.drakeet.materialdialog.R.id.btn_p).performClick();
        return list.downloadId;
    }

    @Test
    @Config(shadows = LegacyStorageRequest.class)
    public void eachEndedDownloadClearsItsOwnMarkEvenWhileAway() {
        // The controller is kept so the activity can be paused and resumed later.
        ActivityController<BookListActivity> controller = Robolectric.buildActivity(BookListActivity.class,
                new Intent().putExtra("id", "2")).setup();
        BookListActivity list = controller.get();
        DownloadManager downloads = (DownloadManager) list.getSystemService(Context.DOWNLOAD_SERVICE);
        // Both books of class 2 are downloading at the same time.
        long english = download(list, 0);
        long math = download(list, 1);

        // Only english-2.pdf ends here. It leaves visitedKeys and gets notification 201, while
        // math-2.pdf, still running, stays marked and has no notification.
        shadowOf(shadowOf(downloads).getRequest(english)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        ended(list, english);
        assertEquals("Download successful. You can open english-2.pdf", ShadowToast.getTextOfLatestToast());
        assertFalse(AdActivity.visitedKeys.contains("english-2.pdf"));
        assertTrue(AdActivity.visitedKeys.contains("math-2.pdf"));
        NotificationManager notifications = (NotificationManager) list.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).size());
        assertEquals("Tap to open english-2.pdf", shadowOf(shadowOf(notifications).getNotification(201)).getContentText());

        // A failure while the list is away is seen when it comes back, and the book can be tried again.
        controller.pause();
        shadowOf(shadowOf(downloads).getRequest(math)).setStatus(DownloadManager.STATUS_FAILED);
        ended(list, math);
        controller.resume();
        assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
        assertFalse(AdActivity.visitedKeys.contains("math-2.pdf"));
        // The book is offered again after the failure, and the retry gets a download id larger
        // than the failed one, so it is a new request.
        assertTrue(download(list, 1) > math);
    }

    @Test
    public void downloadOfflineShowsNoInternetDialogAndCancelCloses() {
        // Class 1 holds only bangla-1.pdf, which is not on disk here, so the tap offers a
        // download; the negative button just closes the offer.
        BookListActivity list = bookList("1");
        tap(books(list), 0);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(me.drakeet.materialdialog.R.id.btn_n).performClick();
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // Offline, the positive button shows NoInternetDialog, a support AlertDialog, and the
        // request count stays 0.
        goOffline();
        tap(books(list), 0);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(me.drakeet.materialdialog.R.id.btn_p).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        DownloadManager downloads = (DownloadManager) list.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(0, shadowOf(downloads).getRequestCount());
    }
}
