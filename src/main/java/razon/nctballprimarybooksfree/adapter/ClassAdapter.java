/*
 * Binds ClassItem names to TextView rows of item_class and defines the single-TextView holder that
 * BookAdapter also uses. Rows follow the order of the given list, which the adapter reads directly
 * rather than copying.
 */
package razon.nctballprimarybooksfree.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import razon.nctballprimarybooksfree.R;
import razon.nctballprimarybooksfree.model.ClassItem;

/**
 * Shows each class by its name.
 */
public class ClassAdapter extends RecyclerView.Adapter<ClassAdapter.ViewHolder> {

    private final ArrayList<ClassItem> classes;
    private final Context context;

    public ClassAdapter(ArrayList<ClassItem> classes, Context context) {
        this.classes = classes;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The root view of item_class must be a TextView, since the holder takes it as one and the
        // cast throws otherwise.
        return new ViewHolder((TextView) LayoutInflater.from(context).inflate(R.layout.item_class, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only the name is shown; the class id stays in the item for whoever handles the tap.
        holder.text.setText(classes.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return classes.size();
    }

    /**
     * Package-private, so only adapters in this package can create it. It keeps the row's
     * TextView, so binding needs no view lookup.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView text;

        ViewHolder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
