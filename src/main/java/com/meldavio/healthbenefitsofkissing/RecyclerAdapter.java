/*
 * Binds two parallel arrays to recycler_item cards: the card at position p shows text[p] and the
 * drawable whose resource name is img[p]. The item count comes from text alone, so img must be at
 * least as long, or binding throws ArrayIndexOutOfBoundsException.
 */
package com.meldavio.healthbenefitsofkissing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One card a chapter: its title and the drawable named by its img entry; a name with no drawable shows no icon.
 */
public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.Holder> {

    private final Context context;
    private final String[] text;
    private final String[] img;

    public RecyclerAdapter(Context context, String[] text, String[] img) {
        this.context = context;
        this.text = text;
        this.img = img;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the card to the list itself.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.recycler_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Holders are reused, so both the title and the icon are set on every bind; setting only
        // one would leave the other from an earlier card.
        holder.title.setText(text[position]);
        // getIdentifier answers 0 for a name with no drawable, and resource 0 clears the icon.
        holder.image.setImageResource(context.getResources().getIdentifier(img[position], "drawable", context.getPackageName()));
    }

    @Override
    public int getItemCount() {
        return text.length;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final ImageView image;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            image = itemView.findViewById(R.id.image);
        }
    }
}
