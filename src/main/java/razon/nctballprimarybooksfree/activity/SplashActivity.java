/*
 * Decides at startup whether book data must be fetched before the home screen opens. A local Realm
 * count of BookItem rows chooses between opening HomeActivity at once and, when online, copying
 * the "Books" node of Firebase Realtime Database into Realm first. The Realm instance opened in
 * animationsFinished() is shared with loadBooks() and its callbacks. The Firebase reference and
 * listener are kept in fields, so onDestroy() can release all three. When the store is empty and
 * no connection is found, or the read is cancelled, no navigation happens.
 */
package razon.nctballprimarybooksfree.activity;

import android.app.ProgressDialog;
import android.util.Log;

import com.daimajia.androidanimations.library.Techniques;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.viksaa.sssplash.lib.activity.AwesomeSplash;
import com.viksaa.sssplash.lib.model.ConfigSplash;

import io.realm.Realm;

import razon.nctballprimarybooksfree.R;
import razon.nctballprimarybooksfree.model.BookItem;
import razon.nctballprimarybooksfree.utils.ActivityLauncher;
import razon.nctballprimarybooksfree.utils.ConnectivityChecker;
import razon.nctballprimarybooksfree.utils.NoInternetDialog;

/**
 * Splash screen. animationsFinished() checks the stored books and then either opens
 * HomeActivity straight away or loads the "Books" data first. initSplash sets up the splash
 * display settings.
 */
public class SplashActivity extends AwesomeSplash {
    /**
     * Field used in animationsFinished() and closed in onDestroy. It stays null until
     * animationsFinished() runs, which the close guards rely on.
     */
    Realm realm;
    /**
     * bookRef and bookListener are fields so onDestroy can pass the same listener back to
     * bookRef.removeEventListener. Both stay null unless loadBooks ran.
     */
    DatabaseReference bookRef;
    ValueEventListener bookListener;

    /**
     * The realm parameter hides the field of the same name. The callbacks below use this
     * parameter, which is the same instance animationsFinished() stored in the field.
     */
    private void loadBooks(Realm realm) {
        // This dialog is dismissed in the data callback below, just before navigation, or when the
        // read fails.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait..");
        // The dialog is shown before the listener is registered, so it is already up however soon
        // the first callback arrives.
        progressDialog.show();
        // "Books" is resolved from the database root, and the listener below receives that whole
        // node, every child included, as one snapshot.
        bookRef = FirebaseDatabase.getInstance().getReference("Books");
        // The same listener object is registered here and removed in onDestroy. Replacing it
        // with a new instance there would leave this one registered.
        bookListener = new ValueEventListener() {
            // Firebase calls this on the main thread with the node's current value, and again
            // after each later change until the listener is removed. Realm instances are confined
            // to the thread that opened them, so this relies on animationsFinished() having run on
            // the main thread too.
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each child is converted and handed over one at a time, so there is one
                // executeTransaction block per item. If there are no children, the loop does
                // nothing and HomeActivity still opens.
                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                    // Firebase maps the child's fields onto a BookItem by matching names, which
                    // needs a public no-argument constructor on BookItem. A child whose value is
                    // null gives null here.
                    final BookItem bookItem = ds.getValue(BookItem.class);
                    // executeTransaction runs synchronously and commits before returning, or
                    // cancels and rethrows if execute throws. Each item is therefore written
                    // completely or not at all before the next child is read.
                    realm.executeTransaction(
                            new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    // copyToRealm stores a managed copy. The outer bookItem stays
                                    // an ordinary object, and the returned managed copy is not
                                    // kept.
                                    realm.copyToRealm(bookItem);
                                }
                            });
                    // Writes each id to the debug log under the tag "idfg". getId() is called on
                    // the unmanaged object, not on the stored copy.
                    Log.d("idfg", bookItem.getId());
                }
                // Dismissed before finish() so the dialog window is no longer showing when the
                // activity is destroyed.
                progressDialog.dismiss();
                // Navigation happens only after every child has been handed to copyToRealm.
                ActivityLauncher.openActivity(SplashActivity.this, HomeActivity.class);
                // finish() takes the splash off the back stack, so Back from the next screen does
                // not return here. It also leads to onDestroy, which unregisters this listener.
                finish();
            }

            // Firebase calls this when the server refuses the read, for example under database
            // rules, and does not call the listener again after that.
            @Override
            public void onCancelled(DatabaseError error) {
                // Nothing was read: as offline, the dialog tells so and the splash stays open.
                progressDialog.dismiss();
                // The new dialog is not stored in a variable, so whatever it does happens in its
                // constructor, with this activity as context.
                new NoInternetDialog(SplashActivity.this);
            }
        };
        // Registration returns at once. loadBooks() ends with the dialog showing, and the data
        // arrives later through the callbacks above.
        bookRef.addValueEventListener(bookListener);
    }

    /**
     * Only writes settings into configSplash and reads no stored data. Color arguments are
     * resource ids from R.color, not resolved color values.
     */
    @Override
    public void initSplash(ConfigSplash configSplash) {
        configSplash.setBackgroundColor(R.color.colorPrimary);
        configSplash.setAnimCircularRevealDuration(500);
        configSplash.setRevealFlagX(4);
        configSplash.setRevealFlagY(2);
        // SVG path data: each M starts a subpath, each C is followed by triples of points (two
        // control points and an end point) describing cubic curves, and each Z closes its subpath,
        // so the string holds several closed shapes. Every x and y lies between 66 and 284.
        configSplash.setPathSplash("M 111.19,66.74\n" +
                "           C 111.19,66.74 118.00,66.00 118.00,66.00\n" +
                "             118.00,66.00 140.00,66.00 140.00,66.00\n" +
                "             140.00,66.00 240.00,66.00 240.00,66.00\n" +
                "             240.00,66.00 240.00,70.00 240.00,70.00\n" +
                "             240.00,70.00 231.00,70.96 231.00,70.96\n" +
                "             231.00,70.96 213.00,70.96 213.00,70.96\n" +
                "             213.00,70.96 196.00,70.00 196.00,70.00\n" +
                "             196.00,70.00 118.00,70.00 118.00,70.00\n" +
                "             118.00,70.00 120.31,73.98 120.31,73.98\n" +
                "             120.31,73.98 128.00,75.00 128.00,75.00\n" +
                "             128.00,75.00 146.00,75.00 146.00,75.00\n" +
                "             146.00,75.00 234.00,75.00 234.00,75.00\n" +
                "             234.00,75.00 234.00,78.00 234.00,78.00\n" +
                "             234.00,78.00 133.00,78.00 133.00,78.00\n" +
                "             133.00,78.00 118.00,79.00 118.00,79.00\n" +
                "             118.00,79.00 118.00,82.00 118.00,82.00\n" +
                "             118.00,82.00 234.00,82.00 234.00,82.00\n" +
                "             234.00,82.00 234.00,87.00 234.00,87.00\n" +
                "             234.00,87.00 216.00,86.00 216.00,86.00\n" +
                "             216.00,86.00 158.00,86.00 158.00,86.00\n" +
                "             149.35,86.00 124.81,86.94 118.00,85.00\n" +
                "             118.00,85.00 118.00,90.01 118.00,90.01\n" +
                "             118.00,90.01 211.00,90.01 211.00,90.01\n" +
                "             211.00,90.01 226.00,90.01 226.00,90.01\n" +
                "             228.24,89.99 234.25,89.52 235.93,90.01\n" +
                "             238.83,90.99 238.86,92.40 239.00,95.00\n" +
                "             239.00,95.00 270.00,96.00 270.00,96.00\n" +
                "             268.29,100.88 265.64,99.98 261.00,100.00\n" +
                "             261.00,100.00 261.00,108.00 261.00,108.00\n" +
                "             261.00,108.00 208.00,108.00 208.00,108.00\n" +
                "             208.00,108.00 191.00,107.00 191.00,107.00\n" +
                "             191.00,107.00 97.00,107.00 97.00,107.00\n" +
                "             97.23,109.76 97.20,112.12 100.15,113.40\n" +
                "             102.16,114.28 109.43,114.00 112.00,114.00\n" +
                "             112.00,114.00 136.00,114.00 136.00,114.00\n" +
                "             136.00,114.00 262.00,114.00 262.00,114.00\n" +
                "             262.00,114.00 262.00,121.00 262.00,121.00\n" +
                "             262.00,121.00 97.00,121.00 97.00,121.00\n" +
                "             97.00,121.00 97.00,127.00 97.00,127.00\n" +
                "             97.00,127.00 229.00,127.00 229.00,127.00\n" +
                "             229.00,127.00 263.00,127.00 263.00,127.00\n" +
                "             264.83,127.04 270.71,127.14 268.83,130.63\n" +
                "             266.88,134.25 258.60,132.12 252.00,134.00\n" +
                "             262.71,136.39 260.02,148.54 260.00,157.00\n" +
                "             259.99,159.69 260.32,163.36 258.40,165.49\n" +
                "             256.52,167.57 253.59,167.76 251.00,168.00\n" +
                "             251.00,168.00 251.00,147.00 251.00,147.00\n" +
                "             251.00,147.00 250.00,133.09 250.00,133.09\n" +
                "             250.00,133.09 137.00,133.09 137.00,133.09\n" +
                "             137.00,133.09 101.00,133.09 101.00,133.09\n" +
                "             101.00,133.09 90.00,133.09 90.00,133.09\n" +
                "             90.00,133.09 82.00,130.00 82.00,130.00\n" +
                "             81.98,123.01 79.59,111.07 82.00,105.00\n" +
                "             82.98,110.49 82.99,110.39 83.00,116.00\n" +
                "             83.01,123.82 81.89,129.32 91.00,132.00\n" +
                "             91.00,132.00 91.00,103.00 91.00,103.00\n" +
                "             91.00,103.00 92.60,95.02 92.60,95.02\n" +
                "             92.60,95.02 113.00,94.00 113.00,94.00\n" +
                "             113.00,94.00 113.96,81.00 113.96,81.00\n" +
                "             113.96,81.00 113.96,67.00 113.96,67.00\n" +
                "             113.96,67.00 107.00,72.00 107.00,72.00\n" +
                "             107.00,72.00 111.19,66.74 111.19,66.74 Z\n" +
                "           M 106.00,89.00\n" +
                "           C 106.00,89.00 106.00,84.00 106.00,84.00\n" +
                "             106.00,84.00 106.00,89.00 106.00,89.00 Z\n" +
                "           M 88.00,95.00\n" +
                "           C 88.00,95.00 87.00,96.00 87.00,96.00\n" +
                "             87.00,96.00 87.00,95.00 87.00,95.00\n" +
                "             87.00,95.00 88.00,95.00 88.00,95.00 Z\n" +
                "           M 82.00,101.00\n" +
                "           C 82.00,101.00 85.00,96.00 85.00,96.00\n" +
                "             85.00,96.00 82.00,101.00 82.00,101.00 Z\n" +
                "           M 158.00,99.00\n" +
                "           C 158.00,99.00 142.00,98.00 142.00,98.00\n" +
                "             142.00,98.00 112.00,98.00 112.00,98.00\n" +
                "             112.00,98.00 96.00,99.00 96.00,99.00\n" +
                "             102.35,100.80 117.65,100.00 125.00,100.00\n" +
                "             125.00,100.00 180.00,100.00 180.00,100.00\n" +
                "             186.56,100.00 208.24,100.89 213.00,99.00\n" +
                "             213.00,99.00 158.00,99.00 158.00,99.00 Z\n" +
                "           M 220.00,101.00\n" +
                "           C 220.00,101.00 251.00,100.00 251.00,100.00\n" +
                "             251.00,100.00 220.00,101.00 220.00,101.00 Z\n" +
                "           M 245.00,139.00\n" +
                "           C 245.00,139.00 245.00,146.00 245.00,146.00\n" +
                "             245.00,146.00 180.00,146.00 180.00,146.00\n" +
                "             180.00,146.00 165.00,145.00 165.00,145.00\n" +
                "             165.00,145.00 99.00,145.00 99.00,145.00\n" +
                "             99.00,145.00 99.00,139.00 99.00,139.00\n" +
                "             99.00,139.00 245.00,139.00 245.00,139.00 Z\n" +
                "           M 245.00,150.00\n" +
                "           C 245.00,150.00 245.00,154.00 245.00,154.00\n" +
                "             245.00,154.00 99.00,154.00 99.00,154.00\n" +
                "             99.00,154.00 99.00,150.00 99.00,150.00\n" +
                "             99.00,150.00 245.00,150.00 245.00,150.00 Z\n" +
                "           M 188.00,158.00\n" +
                "           C 188.00,158.00 203.00,159.00 203.00,159.00\n" +
                "             203.00,159.00 245.00,159.00 245.00,159.00\n" +
                "             245.00,159.00 245.00,164.00 245.00,164.00\n" +
                "             245.00,164.00 180.00,164.00 180.00,164.00\n" +
                "             180.00,164.00 165.00,165.00 165.00,165.00\n" +
                "             165.00,165.00 98.00,165.00 98.00,165.00\n" +
                "             98.00,165.00 99.00,158.00 99.00,158.00\n" +
                "             99.00,158.00 188.00,158.00 188.00,158.00 Z\n" +
                "           M 86.00,170.00\n" +
                "           C 86.00,170.00 123.00,170.00 123.00,170.00\n" +
                "             123.00,170.00 182.00,170.00 182.00,170.00\n" +
                "             182.00,170.00 199.00,169.00 199.00,169.00\n" +
                "             199.00,169.00 251.00,169.00 251.00,169.00\n" +
                "             257.28,169.10 255.54,169.80 260.09,170.75\n" +
                "             264.80,171.73 270.05,171.82 273.26,176.21\n" +
                "             275.29,178.98 274.99,182.73 275.00,186.00\n" +
                "             275.01,191.65 276.03,206.63 273.15,210.87\n" +
                "             271.44,213.37 268.57,214.60 266.00,216.00\n" +
                "             268.74,216.00 278.78,215.66 280.69,216.60\n" +
                "             283.22,217.85 283.22,221.15 280.69,222.40\n" +
                "             279.21,223.13 275.71,223.00 274.00,223.00\n" +
                "             274.00,223.00 87.00,223.00 87.00,223.00\n" +
                "             87.00,223.00 87.00,227.00 87.00,227.00\n" +
                "             87.00,227.00 273.00,227.00 273.00,227.00\n" +
                "             273.00,227.00 273.00,231.00 273.00,231.00\n" +
                "             273.00,231.00 87.00,231.00 87.00,231.00\n" +
                "             87.00,231.00 87.00,235.00 87.00,235.00\n" +
                "             87.00,235.00 273.00,235.00 273.00,235.00\n" +
                "             273.00,235.00 273.00,242.00 273.00,242.00\n" +
                "             273.00,242.00 87.00,242.00 87.00,242.00\n" +
                "             87.00,242.00 87.00,247.00 87.00,247.00\n" +
                "             87.00,247.00 273.00,247.00 273.00,247.00\n" +
                "             273.00,247.00 273.00,252.00 273.00,252.00\n" +
                "             273.00,252.00 87.00,252.00 87.00,252.00\n" +
                "             87.00,252.00 87.00,256.00 87.00,256.00\n" +
                "             87.00,256.00 267.00,256.00 267.00,256.00\n" +
                "             267.00,256.00 282.00,257.00 282.00,257.00\n" +
                "             282.11,263.30 279.49,262.96 274.00,263.00\n" +
                "             274.00,263.00 216.00,263.00 216.00,263.00\n" +
                "             216.00,263.00 102.00,263.00 102.00,263.00\n" +
                "             96.99,263.00 78.54,263.47 75.00,262.35\n" +
                "             72.12,261.44 69.71,259.67 68.31,256.96\n" +
                "             66.82,254.07 67.00,250.19 67.00,247.00\n" +
                "             67.00,247.00 67.00,223.00 67.00,223.00\n" +
                "             67.00,223.00 68.00,221.00 68.00,221.00\n" +
                "             68.00,221.00 72.00,220.00 72.00,220.00\n" +
                "             72.86,215.96 74.15,215.83 78.00,215.00\n" +
                "             76.43,210.75 77.05,210.06 81.00,208.00\n" +
                "             84.88,210.74 88.26,209.06 93.00,209.00\n" +
                "             93.00,209.00 137.00,209.00 137.00,209.00\n" +
                "             137.00,209.00 152.00,208.00 152.00,208.00\n" +
                "             152.00,208.00 258.00,208.00 258.00,208.00\n" +
                "             258.00,208.00 257.00,194.00 257.00,194.00\n" +
                "             257.00,194.00 87.00,194.00 87.00,194.00\n" +
                "             87.00,194.00 87.00,191.00 87.00,191.00\n" +
                "             87.00,191.00 127.00,191.00 127.00,191.00\n" +
                "             127.00,191.00 144.00,190.00 144.00,190.00\n" +
                "             144.00,190.00 226.00,190.00 226.00,190.00\n" +
                "             226.00,190.00 241.00,189.00 241.00,189.00\n" +
                "             241.00,189.00 257.00,189.00 257.00,189.00\n" +
                "             257.00,189.00 257.00,186.00 257.00,186.00\n" +
                "             257.00,186.00 87.00,186.00 87.00,186.00\n" +

                "             87.00,186.00 87.00,182.00 87.00,182.00\n" +
                "             87.00,182.00 134.00,182.00 134.00,182.00\n" +
                "             134.00,182.00 151.00,181.00 151.00,181.00\n" +
                "             151.00,181.00 257.00,181.00 257.00,181.00\n" +
                "             257.00,181.00 257.00,177.00 257.00,177.00\n" +
                "             257.00,177.00 135.00,177.00 135.00,177.00\n" +
                "             135.00,177.00 103.00,177.00 103.00,177.00\n" +
                "             97.19,177.00 91.20,176.10 86.00,179.00\n" +
                "             86.00,179.00 80.00,177.00 80.00,177.00\n" +
                "             80.00,177.00 82.00,176.00 82.00,176.00\n" +
                "             82.00,176.00 78.00,176.00 78.00,176.00\n" +
                "             78.48,170.01 80.38,170.08 86.00,170.00 Z\n" +
                "           M 217.00,199.00\n" +
                "           C 217.00,199.00 249.00,199.00 249.00,199.00\n" +
                "             254.18,199.03 255.75,198.58 257.00,204.00\n" +
                "             257.00,204.00 87.00,204.00 87.00,204.00\n" +
                "             87.00,204.00 87.00,199.00 87.00,199.00\n" +
                "             87.00,199.00 217.00,199.00 217.00,199.00 Z");
        // Declares the size of the coordinate space the path string is drawn in. The path's
        // largest coordinate is 283.22, so the shape fits inside this 400 by 400 box with room to
        // spare.
        configSplash.setOriginalHeight(400);
        configSplash.setOriginalWidth(400);
        // Stroke and fill each get 1500 and their own color: colorAccent with width 3 for the
        // stroke, R.color.strokeColor for the fill.
        configSplash.setAnimPathStrokeDrawingDuration(1500);
        configSplash.setPathSplashStrokeSize(3);
        configSplash.setPathSplashStrokeColor(R.color.colorAccent);
        configSplash.setAnimPathFillingDuration(1500);
        configSplash.setPathSplashFillColor(R.color.strokeColor);
        // The title is a literal string rather than a string resource, so it is the same text in
        // every locale.
        configSplash.setTitleSplash("NCTB Primary Books");
        configSplash.setTitleTextColor(R.color.appName);
        configSplash.setTitleTextSize(30f);
        configSplash.setAnimTitleDuration(1000);
        configSplash.setAnimTitleTechnique(Techniques.FlipInX);
        // Given as a path string, not a resource id, so the font file has to exist at that path
        // wherever the library looks it up.
        configSplash.setTitleFont("font/Ubuntu-R.ttf");
    }

    /**
     * Everything database-related starts here; initSplash() touches neither Realm nor Firebase.
     */
    @Override
    public void animationsFinished() {
        // Stored in the field before branching so onDestroy can close it on every path.
        realm = Realm.getDefaultInstance();
        // count() returns a long, so < 1 means the table is empty. On a first run with 0 rows, the
        // fetch or offline branch runs. With, say, 12 rows already stored, HomeActivity opens
        // without any network use.
        if (realm.where(BookItem.class).count() < 1) {
            // Connectivity is checked only on the empty-store path; with stored books the app
            // opens offline.
            ConnectivityChecker checker = new ConnectivityChecker();
            if (checker.isConnected(this)) {
                // The Realm instance just stored in the field is handed over, so onDestroy closes
                // the same instance the callbacks write with.
                loadBooks(realm);
            } else {
                // With no books and no connection nothing further happens here. The splash stays,
                // the Realm stays open, and bookRef and bookListener remain null.
                new NoInternetDialog(this);
            }
        } else {
            // Stored books are never refreshed from Firebase on this path. The Realm opened above
            // stays open until onDestroy.
            ActivityLauncher.openActivity(this, HomeActivity.class);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Loading goes on while the splash is paused or stopped, and ends only with it. The null
        // checks cover paths where loadBooks never ran, i.e. when books were already
        // stored or the device was offline.
        if (bookListener != null && bookRef != null)
            bookRef.removeEventListener(bookListener);
        // Each Realm.getDefaultInstance() call must be matched by one close() to release this
        // activity's reference to the default Realm. The isClosed() check skips the call for an
        // instance that is already closed.
        if (realm != null && !realm.isClosed())
            realm.close();
        // The base class is destroyed last, after the listener and Realm are released.
        super.onDestroy();
    }
}
