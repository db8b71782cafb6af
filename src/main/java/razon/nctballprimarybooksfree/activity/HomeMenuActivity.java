/*
 * Shows the five primary classes in a two-column staggered grid and opens BookListActivity for the
 * tapped class. setupToolbar creates the classes list, populateClasses fills it, and setupRecycler
 * hands it to ClassAdapter, so onCreate must keep that order. The tap handler indexes the same
 * list the adapter shows.
 */
package razon.nctballprimarybooksfree.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import java.util.ArrayList;

import razon.nctballprimarybooksfree.R;
import razon.nctballprimarybooksfree.adapter.ClassAdapter;
import razon.nctballprimarybooksfree.model.ClassItem;
import razon.nctballprimarybooksfree.utils.Constants;
import razon.nctballprimarybooksfree.utils.MyRecyclerView;
import razon.nctballprimarybooksfree.utils.RecyclerItemListener;
import razon.nctballprimarybooksfree.utils.RecyclerItemTouchListener;

public class HomeMenuActivity extends AdActivity {

    MyRecyclerView recyclerView;
    ClassAdapter adapter;
    StaggeredGridLayoutManager layoutManager;
    ArrayList<ClassItem> classes;
    Toolbar toolbar;

    private void setupToolbar() {
        toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Class Wise Books");

        classes = new ArrayList<>();
        recyclerView = findViewById(R.id.home_recycler);


    }
    private void setupRecycler() {
        adapter = new ClassAdapter(classes,this);
        layoutManager = new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        setupClickListener();
    }

    private void setupClickListener() {
        recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(this, recyclerView, new RecyclerItemListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The class's identifier becomes the "id" extra, which BookListActivity compares
                // with each book's cls field.
                String classId = classes.get(position).getClsIdentifier();
                Intent i = new Intent(HomeMenuActivity.this, BookListActivity.class);
                i.putExtra("id",classId);
                startActivityWithAd(i);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }

    /**
     * Fixed list in display order: position 0 is Class One, so a tap on the first cell sends
     * Constants.numberOne.
     */
    private void populateClasses() {
        classes.add(new ClassItem("Class One", Constants.numberOne));
        classes.add(new ClassItem("Class Two", Constants.numberTwo));
        classes.add(new ClassItem("Class Three", Constants.numberThree));
        classes.add(new ClassItem("Class Four", Constants.numberFour));
        classes.add(new ClassItem("Class Five", Constants.numberFive));
        initAds();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_home);
        setupToolbar();
        populateClasses();
        setupRecycler();
        setupShareButton();
    }
}
