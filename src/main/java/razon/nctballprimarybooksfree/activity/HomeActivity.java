/*
 * Shows the start screen with four menu buttons: class-wise books, all books, rating and other
 * apps. Each button tints itself with the primary color and resets the other three before acting.
 * onCreate also handles a tap on a download notification: that intent carries type "1" and a file
 * name, and the activity goes straight to PdfActivity for that file. Feedback typed into the
 * rating dialog's form is added to the feedback node of the Firebase Realtime Database.
 */
package razon.nctballprimarybooksfree.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.balysv.materialripple.MaterialRippleLayout;
import com.codemybrainsout.ratingdialog.RatingDialog;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import razon.nctballprimarybooksfree.R;

public class HomeActivity extends AdActivity {

    Toolbar toolbar;
    MaterialRippleLayout classWiseButton, allBooksButton, rateButton, otherAppsButton;

    /**
     * Static, and every onCreate overwrites both with the extras of the intent it was started
     * with.
     */
    public static String typeExtra = "";
    public static String fileNameExtra = "";

    /**
     * The four handlers differ only in which button gets colorPrimary and what follows:
     * HomeMenuActivity, BookListActivity with id "all", the rating dialog, or a view intent for
     * the developer's store page.
     */
    private void setupClickListeners() {
        classWiseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                classWiseButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                allBooksButton.setBackgroundColor(getResources().getColor(R.color.backgroundColor));
                rateButton.setBackgroundColor(getResources().getColor(R.color.backgroundColor));
                otherAppsButton.setBackgroundColor(getResources().getColor(R.color.backgroundColor));
                Intent i = new Intent(HomeActivity.this, HomeMenuActivity.class);
                startActivityWithAd(i);
            }
        });
        allBooksButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                classWiseButton.setBackgroundColor(getResources().getColor(R.color.backgroundColor));
                allBooksButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                rateButton.setBackgroundColor(getResources().getColor(R.color.backgroundColor));
                otherAppsButton.setBackgroundColor(getResources().getColor(R.color.backgroundColor));
                Intent i = new Intent(HomeActivity.this, BookListActivity.class);
                // "all" makes BookListActivity load every stored book instead of one class.
                i.putExtra("id", "all");
                startActivityWithAd(i);
            }
        });
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                allBooksButton.setBackgroundColor(getResources().getColor(R.color.backgroundColor));
                classWiseButton.setBackgroundColor(getResources().getColor(R.color.backgroundColor));
                otherAppsButton.setBackgroundColor(getResources().getColor(R.color.backgroundColor));
               showFeedbackDialog();
            }
        });
        otherAppsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                otherAppsButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                allBooksButton.setBackgroundColor(getResources().getColor(R.color.backgroundColor));
                rateButton.setBackgroundColor(getResources().getColor(R.color.backgroundColor));
                classWiseButton.setBackgroundColor(getResources().getColor(R.color.backgroundColor));
                Intent otherApps = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));
                startActivity(otherApps);
            }
        });
    }

    /**
     * Must run before setupClickListeners, which sets listeners on the buttons found here.
     */
    private void setupViews() {
        toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        classWiseButton = findViewById(R.id.classWiseBooks);
        allBooksButton = findViewById(R.id.allBooks);
        rateButton = findViewById(R.id.rateTheApp);
        otherAppsButton = findViewById(R.id.otherApp);
        shareButton = findViewById(R.id.share);
    }

    /**
     * Builds a new rating dialog on each tap and shows it at once. Of the two listeners, only the
     * form listener does any work.
     */
    private void showFeedbackDialog() {
        RatingDialog.Builder builder = new RatingDialog.Builder(this);

        builder
                .icon(getResources().getDrawable(R.drawable.logo))
                .threshold(3.0F)
                .ratingBarBackgroundColor(R.color.backgroundColor)
                .title("How was your experience with us?")
                .titleTextColor(R.color.black)
                .positiveButtonText("Not Now")
                .negativeButtonText("Never")
                .positiveButtonTextColor(R.color.colorPrimary)
                .negativeButtonTextColor(R.color.grey_500)
                .formTitle("Submit Feedback")
                .formHint("Tell us where we can improve")
                .formSubmitText("Submit")
                .formCancelText("Cancel")
                .ratingBarColor(R.color.strokeColor)
                .playstoreUrl("market://details?id=com.example.app")
                .onRatingChanged(new RatingDialog.Builder.RatingDialogListener() {

                    @Override
                    public void onRatingSelected(float rating, boolean thanksPopupCanceled) {

                    }
                })
                .onRatingBarFormSumbit(new RatingDialog.Builder.RatingDialogFormListener() {

                    @Override
                    public void onFormSubmitted(String feedback) {
                        FirebaseDatabase database = FirebaseDatabase.getInstance();
                        DatabaseReference databaseRef = database.getReference();
                        DatabaseReference pushRef = databaseRef.child("feedback");
                        // push() adds each submission as a new child with a generated key under
                        // "feedback", so earlier feedback is kept rather than overwritten.
                        pushRef.push().setValue(feedback);
                    }
                })
                .build()
                .show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        initAds();
        setupViews();
        setupClickListeners();
        // The download notification's tap brings type "1" and the file name: open that book.
        typeExtra = String.valueOf(getIntent().getStringExtra("type"));
        fileNameExtra = getIntent().getStringExtra("filename");
        if (typeExtra.equals("1")) {
            startActivityWithAd(new Intent(this, PdfActivity.class).putExtra("fileName", fileNameExtra));
        }
    }

}
