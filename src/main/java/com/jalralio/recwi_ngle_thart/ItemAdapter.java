/*
 * Binds a list of AdItem rows into a RecyclerView. Each row's view is an ImageView that Picasso
 * fills from the item's image URL, with a placeholder while it loads. The list lives in the static
 * items field, which each new adapter replaces, so other screens read the same list by position. A
 * tap hands the row's current position and that list to the listener set with setClickListener.
 */
package com.jalralio.recwi_ngle_thart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Rows of the mod list, one image each. The list is kept in the static items, which the download
 * and activation screens index with IoAllRwxef.selectedPosition.
 */
public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ViewHolder> {
    /**
     * Shared by every instance, so building a second adapter also swaps the list under the first
     * one.
     */
    public static ArrayList<AdItem> items;
    private final Context context;
    private OnItemClickListener clickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, ArrayList<AdItem> modList);
    }

    public ItemAdapter(Context context, ArrayList<AdItem> items) {
        this.context = context;
        ItemAdapter.items = items;
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // without adding it. The row layout's root must be an ImageView, because ViewHolder casts
        // it.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.fttryitemolxs, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        Picasso.get().load(items.get(position).getImage())
                .placeholder(R.drawable.ftouatzakvixs)
                .fit()
                .centerCrop()
                .into(holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    // The position is read at tap time rather than taken from the bind, so a
                    // reused or moved row reports where it sits now. During a layout change it can
                    // be NO_POSITION (-1).
                    clickListener.onItemClick(holder.getAdapterPosition(), items);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Throws if the adapter was built with a null list.
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView;
        }
    }
}
