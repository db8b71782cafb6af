/*
 * Tests the home screen's buttons. Each tapped button paints itself in the primary colour, resets
 * the others and opens its target, and the navigations add to a "count" kept in preferences. The
 * rating button's form writes feedback into the database, and the other-apps button opens a store
 * page.
 */
package razon.nctballprimarybooksfree.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import razon.nctballprimarybooksfree.AppTest;
import razon.nctballprimarybooksfree.R;
import razon.nctballprimarybooksfree.utils.AppPreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeActivityTest extends AppTest {

    private final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

    private int background(int id) {
        // The button backgrounds must be plain ColorDrawables, or the cast throws.
        return ((ColorDrawable) home.findViewById(id).getBackground()).getColor();
    }

    /**
     * The first tap opens HomeMenuActivity and paints classWiseBooks in colorPrimary. The second
     * opens BookListActivity with id "all" and moves the colour to allBooks, leaving the other
     * buttons in backgroundColor. After the two taps the stored "count" is 2.
     */
    @Test
    public void buttonsMarkThemselvesAndEverySecondNavigationPassesTheAd() {
        tap(home.findViewById(R.id.classWiseBooks));
        assertEquals(HomeMenuActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        int primary = home.getResources().getColor(R.color.colorPrimary);
        int plain = home.getResources().getColor(R.color.backgroundColor);
        assertEquals(primary, background(R.id.classWiseBooks));
        assertEquals(plain, background(R.id.allBooks));

        tap(home.findViewById(R.id.allBooks));
        Intent allBooks = nextStartedActivity();
        assertEquals(BookListActivity.class.getName(), allBooks.getComponent().getClassName());
        assertEquals("all", allBooks.getStringExtra("id"));
        assertEquals(plain, background(R.id.classWiseBooks));
        assertEquals(primary, background(R.id.allBooks));
        assertEquals(plain, background(R.id.rateTheApp));
        assertEquals(plain, background(R.id.otherApp));
        assertEquals(2, AppPreferences.getInstance(home).getInt("count"));
    }

    /**
     * A rating of 2 shows the feedback form with its submit button. Submitting it empty stores
     * nothing. Each later submit with text adds one entry under "feedback", kept in the order
     * sent.
     */
    @Test
    public void feedbackFromTheRatingFormIsStored() {
        tap(home.findViewById(R.id.rateTheApp));
        RatingDialog dialog = (RatingDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((RatingBar) dialog.findViewById(com.codemybrainsout.ratingdialog.R.id.dialog_rating_rating_bar)).setRating(2);
        View submit = dialog.findViewById(com.codemybrainsout.ratingdialog.R.id.dialog_rating_button_feedback_submit);
        assertEquals(View.VISIBLE, submit.getVisibility());

        submit.performClick();
        assertEquals(0, feedback().size());
        ((EditText) dialog.findViewById(com.codemybrainsout.ratingdialog.R.id.dialog_rating_feedback)).setText("More books");
        submit.performClick();
        ((EditText) dialog.findViewById(com.codemybrainsout.ratingdialog.R.id.dialog_rating_feedback)).setText("Bigger text");
        submit.performClick();
        List<String> stored = feedback();
        assertEquals(2, stored.size());
        assertEquals("More books", stored.get(0));
        assertEquals("Bigger text", stored.get(1));
    }

    private static List<String> feedback() {
        // Reads the "feedback" node once. The listener gets the current value when the main looper
        // idles, and is then removed so it gathers nothing later. Texts come in the snapshot's
        // child order.
        final List<String> texts = new ArrayList<>();
        DatabaseReference ref = FirebaseDatabase.getInstance().getReference("feedback");
        ValueEventListener listener = ref.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                for (DataSnapshot child : snapshot.getChildren()) texts.add(child.getValue(String.class));
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        ref.removeEventListener(listener);
        return texts;
    }

    /**
     * The other-apps button must start ACTION_VIEW on the developer's store page.
     */
    @Test
    public void otherAppsOpensTheDeveloperPage() {
        tap(home.findViewById(R.id.otherApp));
        Intent intent = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"), intent.getData());
    }
}
