package com.calravel.pma.feature.helpandsupport.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calravel.R;
import com.calravel.commons.func.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * One list of rows: each section's title, then its items (title, and subtitle when there is
 * one). A tap on an item hands it to the listener.
 */
public class HelpAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_SECTION = 0;
    private static final int TYPE_ITEM = 1;

    /** HelpSection (its title row) or HelpSection.Item, in display order. */
    private final List<Object> rows = new ArrayList<>();
    private final Consumer<HelpSection.Item> onItemClick;

    public HelpAdapter(List<HelpSection> sections, Consumer<HelpSection.Item> onItemClick) {
        for (HelpSection section : sections) {
            rows.add(section);
            rows.addAll(section.getItems());
        }
        this.onItemClick = onItemClick;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // The list is a plain vertical one unless the layout set a manager.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        }
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position) instanceof HelpSection ? TYPE_SECTION : TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_SECTION) {
            return new SectionHolder(inflater.inflate(R.layout.item_help_section, parent, false));
        }
        return new ItemHolder(inflater.inflate(R.layout.item_help_entry, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object row = rows.get(position);
        if (holder instanceof SectionHolder) {
            ((SectionHolder) holder).title.setText(((HelpSection) row).getTitle());
        } else {
            ((ItemHolder) holder).bind((HelpSection.Item) row);
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    static class SectionHolder extends RecyclerView.ViewHolder {

        final TextView title;

        SectionHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.help_section_title);
        }
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        final TextView title;
        final TextView subtitle;

        ItemHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.help_item_title);
            subtitle = itemView.findViewById(R.id.help_item_subtitle);
        }

        void bind(HelpSection.Item item) {
            title.setText(item.getTitle());
            subtitle.setText(item.getSubtitle());
            subtitle.setVisibility(item.getSubtitle() == null ? View.GONE : View.VISIBLE);
            itemView.setOnClickListener(v -> onItemClick.accept(item));
        }
    }
}
