/*
 * Flattens the help sections into a single list for a RecyclerView, in which each section
 * contributes its title string followed by its items. The runtime type of a row decides
 * everything: a String is a header, anything else a HelpSection.Item. The layout resource id
 * doubles as the view type, so onCreateViewHolder inflates it directly.
 */
package com.calravel.pma.feature.helpandsupport.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calravel.R;
import com.calravel.commons.func.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Each section's title row, then its items; a tap on an item hands it to the listener.
 */
public class HelpAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Mixed String and Item rows whose indexes are the adapter positions; the list is filled once
     * in the constructor and never changes afterwards.
     */
    private final List<Object> rows = new ArrayList<>();
    private final Consumer<HelpSection.Item> onItemClick;

    public HelpAdapter(List<HelpSection> sections, Consumer<HelpSection.Item> onItemClick) {
        for (HelpSection section : sections) {
            rows.add(section.title);
            // A section without items still adds its title row; two sections with 2 and 3 items
            // give 7 rows.
            rows.addAll(section.items);
        }
        this.onItemClick = onItemClick;
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position) instanceof String ? R.layout.item_help_section : R.layout.item_help_entry;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // An anonymous subclass because RecyclerView.ViewHolder is abstract; all binding goes
        // through itemView.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object row = rows.get(position);
        View view = holder.itemView;
        // The header layout's root view must be a TextView, since it is cast to one directly.
        if (row instanceof String) {
            ((TextView) view).setText((String) row);
            return;
        }
        HelpSection.Item item = (HelpSection.Item) row;
        TextView subtitle = view.findViewById(R.id.help_item_subtitle);
        ((TextView) view.findViewById(R.id.help_item_title)).setText(item.title);
        subtitle.setText(item.subtitle);
        // A null subtitle hides its view; the visibility is set on every bind because recycled
        // views keep their previous state.
        subtitle.setVisibility(item.subtitle == null ? View.GONE : View.VISIBLE);
        // The listener is replaced on each bind so that a recycled view acts on its current item.
        view.setOnClickListener(v -> onItemClick.accept(item));
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }
}
