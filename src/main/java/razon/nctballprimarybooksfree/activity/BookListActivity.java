/*
 * Lists the books of one class, or every book when the id extra is "all", and opens or downloads
 * the tapped one. onCreate reads the class id, builds the toolbar and an empty list, fills that
 * list from Realm and binds it to the recycler. A tap opens the PDF if it is already in the NCTB
 * folder of external storage. Otherwise it offers a download through DownloadManager. Each started
 * download is kept in the static downloads map, and its file name in visitedKeys, until the
 * completion receiver removes both and shows the result. onResume passes the receiver any download
 * that ended while the activity was paused.
 */
package razon.nctballprimarybooksfree.activity;

import android.app.DownloadManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import me.drakeet.materialdialog.MaterialDialog;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import razon.nctballprimarybooksfree.R;
import razon.nctballprimarybooksfree.adapter.BookAdapter;
import razon.nctballprimarybooksfree.model.BookItem;
import razon.nctballprimarybooksfree.utils.ConnectivityChecker;
import razon.nctballprimarybooksfree.utils.MyBookListRecyclerView;
import razon.nctballprimarybooksfree.utils.NoInternetDialog;
import razon.nctballprimarybooksfree.utils.RecyclerItemListener;
import razon.nctballprimarybooksfree.utils.RecyclerItemTouchListener;

public class BookListActivity extends AdActivity {

    MyBookListRecyclerView recyclerView;
    BookAdapter adapter;
    LinearLayoutManager layoutManager;
    Toolbar toolbar;
    /**
     * Class id from the "id" extra. "all" selects every book, and any other value is matched
     * against each book's cls field.
     */
    String classId;
    /**
     * Created in setupToolbar, filled by loadBooks and given unchanged to BookAdapter and the tap
     * handler, so a tapped position indexes the same list the adapter shows.
     */
    ArrayList<BookItem> books;

    /**
     * Folder under the external storage root. The existence check in openBook and the download
     * destination both use it, and PdfActivity reads from a folder of the same name, so all three
     * must match.
     */
    public String downloadFolder = "NCTB";
    public File pdfFile;
    String fileName = "book";

    /**
     * Name of the file from the latest started download. startDownload keeps it in downloads with
     * the new download's id.
     */
    String pendingFileName = "";

    /**
     * File name and book id of each started download that has not ended, by download id. Static
     * like visitedKeys, so a download that ends while no list is shown still clears its name.
     */
    static HashMap<Long, String[]> downloads = new HashMap<>();

    /**
     * Appends to books rather than replacing it, so it relies on the empty list that setupToolbar
     * created; a second call would list each book twice.
     */
    private void loadBooks(String classId) {

        RealmResults<BookItem> bookItems;
        Realm realm = Realm.getDefaultInstance();

        if (classId.equals("all")) {
            bookItems = realm.where(BookItem.class).findAll();
        } else {
            bookItems = realm.where(BookItem.class).equalTo("cls",classId).findAll();
        }
        books.addAll(bookItems);
        initAds();
    }


    /**
     * Stores the book's url, file name and id in fields, then takes one of three paths: a download
     * still under way shows a toast, an existing file opens PdfActivity, and a missing file shows
     * a dialog whose Download button queues the download when the network is up.
     */
    private void openBook(BookItem book){
        url = book.getUrl();
        fileName = book.getFileName();
        // The dialog's click handler runs later, so the file name is fixed here and the download
        // it starts uses this book's name.
        final String name = fileName;
        bookId = book.getId();
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

        // A name in visitedKeys means a download was started for it and has not ended
        // yet. Tapping that book again only shows a toast and queues nothing.
        if (visitedKeys != null && visitedKeys.contains(name)) {
            // Job is currently scheduled
            Toast.makeText(this, "Downloading...", Toast.LENGTH_LONG).show();
        } else {
            // Makes sure the target folder exists before the file check and the download.
            File file = new File(Environment.getExternalStorageDirectory() + "/" + downloadFolder);
            if (!file.exists()) {
                file.mkdirs();
            }
            try {
                // Builds <external root>/NCTB/<fileName>. startDownload writes to the same place,
                // so after a finished download the next tap on this book finds the file and opens
                // it.
                pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + downloadFolder + "/" + fileName);
                if (pdfFile.exists()) {
                    Intent i = new Intent(this, PdfActivity.class);
                    i.putExtra("fileName",fileName);
                    startActivityWithAd(i);
                }else {
                    final MaterialDialog dialog = new MaterialDialog(this);
                    dialog.setMessage("The file \'NCTB/" + fileName + "\' do not exists. Need to download.\nSize:" + book.getSize());
                    dialog.setPositiveButton("Download", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ConnectivityChecker checker = new ConnectivityChecker();
                            if(checker.isNetworkAvailable(BookListActivity.this)){
                                // The name goes into visitedKeys before the download is queued, so
                                // a second tap on this book shows the toast instead of queuing it
                                // again.
                                pendingFileName = name;
                                visitedKeys.add(pendingFileName);
                                startDownload(url, pendingFileName, bookId);
                                dialog.dismiss();
                            }else {
                                // Without a network nothing is queued, visitedKeys is left
                                // unchanged, and NoInternetDialog replaces the dismissed dialog.
                                dialog.dismiss();
                                new NoInternetDialog(BookListActivity.this);
                            }

                        }});

                    dialog.setNegativeButton("Cancel", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }});
                    dialog.show();
                }
            } catch (ActivityNotFoundException ex) {
                Log.d("ignored1", ex.getMessage());
                Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void setupToolbar() {
        toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (classId.equals("all")){
            getSupportActionBar().setTitle("All Books");
        } else {
            getSupportActionBar().setTitle("Class " + classId);
        }

        books = new ArrayList<>();
        recyclerView = findViewById(R.id.book_list_recycler);
    }
    private void setupRecycler() {
        adapter = new BookAdapter(books,this);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        setupClickListener();
    }

    private void setupClickListener() {
        recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(this, recyclerView, new RecyclerItemListener() {
            @Override
            public void onItemClick(View view, int position) {
                openBook(books.get(position));
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }

    /**
     * Order matters: setupToolbar creates books and finds the recycler, loadBooks fills the list,
     * and setupRecycler binds the filled list and adds the tap listener. The intent must carry an
     * "id" extra, because setupToolbar calls classId.equals on it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_book_list);
        Intent i = getIntent();
        classId = i.getStringExtra("id");
        setupToolbar();
        setupShareButton();
        loadBooks(classId);
        setupRecycler();
    }

    /**
     * Set in openBook and again in onResume, so it is set whenever the receiver runs, since the
     * receiver is registered only from onResume to onPause.
     */
    DownloadManager downloadManager;
    /**
     * Holds only the most recently enqueued id. The receiver queries the id its broadcast names.
     */
    long downloadId;
    /**
     * Filled by openBook from the tapped book. The dialog's Download button reads them when it is
     * clicked.
     */
    String url;
    String bookId;

    /**
     * Queues the file with DownloadManager, which writes it to the public external folder named by
     * downloadFolder and shows a system notification while it runs. The returned id keys the
     * downloads entry that holds the file name and book id the receiver needs later. If building
     * or queuing the request throws, a toast shows the message and no entry is made.
     */
    private void startDownload(String downloadUrl, String downloadFileName, String bookId) {
        Uri uri = Uri.parse(downloadUrl);
        try {
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            request.setTitle("Downloading: " + downloadFileName);
            request.setDestinationInExternalPublicDir("/" + downloadFolder, downloadFileName);
            // Together with the next line, this allows Wi-Fi or mobile data but not roaming.
            request.setAllowedOverRoaming(false);
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            downloadId = downloadManager.enqueue(request);
            downloads.put(downloadId, new String[]{downloadFileName, bookId});
        } catch (Exception ex) {
            Log.d("ignored2", ex.getMessage());
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Looks up the download that the broadcast names. If the query returns no row, no toast is
     * shown.
     */
    public BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        // Removing the entry first means each download is handled once: a later broadcast, or
        // onResume replaying the same id, finds nothing and returns. Ids that are not in downloads
        // are ignored.
        @Override
        public void onReceive(Context context, Intent intent) {
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            String[] download = downloads.remove(id);
            if (download == null) return;
            // The download has ended, whatever its status, so its book can be opened or
            // downloaded again.
            visitedKeys.remove(download[0]);
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(id);
            Cursor c = downloadManager.query(query);
            // Only the first row's status is read. It chooses the toast text, and only success
            // also posts the notification.
            if (c.moveToFirst()) {
                String toastMessage = "";

                int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                int status = c.getInt(columnIndex);
                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    toastMessage = "Download successful. You can open " + download[0];
                    // download[0] is the file name and download[1] the book id, in the order
                    // startDownload stored them.
                    showDownloadNotification(download[0], download[1]);
                } else if (status == DownloadManager.STATUS_RUNNING) {
                    toastMessage = "Downloading";
                } else if (status == DownloadManager.STATUS_PENDING) {
                    toastMessage = "Download Pending";
                } else if (status == DownloadManager.STATUS_PAUSED) {
                    toastMessage = "Download Paused";
                } else if (status == DownloadManager.STATUS_FAILED) {
                    toastMessage = "Download failed";
                }
                Toast.makeText(BookListActivity.this, toastMessage, Toast.LENGTH_SHORT).show();
            }
            c.close();
        }
    };

    /**
     * Posts a notification whose tap opens HomeActivity with type "1" and the file name, on top of
     * HomeActivity's parent stack. The book id, parsed as an int, is both the pending intent's
     * request code and the notification id, so each book has one notification that a repeat
     * download replaces. For example, book id "7" uses 7 for both. A non-numeric id makes parseInt
     * throw NumberFormatException.
     */
    private void showDownloadNotification(String downloadFileName, String bookId){
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this);
        mBuilder.setSmallIcon(R.drawable.logo);
        mBuilder.setContentTitle("Download Completed.");
        mBuilder.setContentText("Tap to open "+ downloadFileName);
        Intent resultIntent = new Intent(this, HomeActivity.class).putExtra("type", "1").putExtra("filename", downloadFileName);
// The stack builder object will contain an artificial back stack for the
// started Activity.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
// Adds the back stack for the Intent (but not the Intent itself)
        stackBuilder.addParentStack(HomeActivity.class);
// Adds the Intent that starts the Activity to the top of the stack

        stackBuilder.addNextIntent(resultIntent);
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(Integer.parseInt(bookId), PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(resultPendingIntent);
        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(Integer.parseInt(bookId), mBuilder.build());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Completion broadcasts that arrive while the activity is paused are not received.
        // onResume registers the receiver again and handles the downloads that ended meanwhile.
        unregisterReceiver(downloadReceiver);
    }

    /**
     * Registers the receiver before scanning, then checks each tracked download once.
     */
    @Override
    public void onResume() {
        super.onResume();
        registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        // A download with no row left, or with a status of success or failure, has ended.
        for (long id : new ArrayList<>(downloads.keySet())) {
            Cursor c = downloadManager.query(new DownloadManager.Query().setFilterById(id));
            // Status values are PENDING 1, RUNNING 2, PAUSED 4, SUCCESSFUL 8 and FAILED 16. A
            // paused download (4) stays tracked, while a failed one (16) is passed on just like a
            // successful one (8).
            if (!c.moveToFirst() || c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS)) >= DownloadManager.STATUS_SUCCESSFUL) {
                downloadReceiver.onReceive(this, new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
            }
            c.close();
        }
    }
}
