/*
 * Feeds a RecyclerView one TextView row per BookItem and reuses ClassAdapter's holder, so both
 * lists bind text the same way. The adapter keeps the caller's list itself, not a copy, and reads
 * its count and rows straight from it.
 */
package razon.nctballprimarybooksfree.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import razon.nctballprimarybooksfree.R;
import razon.nctballprimarybooksfree.model.BookItem;

/**
 * Shows each book by its file name and size.
 */
public class BookAdapter extends RecyclerView.Adapter<ClassAdapter.ViewHolder> {

    private final ArrayList<BookItem> books;
    private final Context context;

    public BookAdapter(ArrayList<BookItem> books, Context context) {
        this.books = books;
        this.context = context;
    }

    @Override
    public ClassAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The root view of item_book must be a TextView, or the cast throws. attachToRoot is false
        // because RecyclerView adds the row itself.
        return new ClassAdapter.ViewHolder((TextView) LayoutInflater.from(context).inflate(R.layout.item_book, parent, false));
    }

    @Override
    public void onBindViewHolder(ClassAdapter.ViewHolder holder, int position) {
        BookItem book = books.get(position);
        // The row shows two lines, file name over size. A book with fileName "math-2.pdf" and size
        // "202 MB" reads "math-2.pdf\n202 MB".
        holder.text.setText(book.getFileName() + "\n" + book.getSize());
    }

    @Override
    public int getItemCount() {
        return books.size();
    }
}
