// Stand-in for the sectioned-recyclerview library on AndroidX's RecyclerView: lays out each
// section as a header followed by its items; in a grid, headers take the whole row. A section
// with no items shows no header (the adapters label a header with its first item).
package com.afollestad.sectionedrecyclerview;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SectionedRecyclerViewAdapter<VH extends SectionedViewHolder> extends RecyclerView.Adapter<VH> {
    protected static final int VIEW_TYPE_FOOTER = -3;
    protected static final int VIEW_TYPE_HEADER = -2;
    protected static final int VIEW_TYPE_ITEM = -1;

    public abstract int getSectionCount();

    public abstract int getItemCount(int section);

    public abstract void onBindHeaderViewHolder(VH holder, int section, boolean expanded);

    public abstract void onBindFooterViewHolder(VH holder, int section);

    public abstract void onBindViewHolder(VH holder, int section, int relativePosition, int absolutePosition);

    /** Section and place in it of an adapter position; a header's place is -1. */
    ItemCoord getRelativePosition(int position) {
        int start = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            int count = getItemCount(section);
            if (count == 0) continue;
            if (position <= start + count) {
                return new ItemCoord(section, position - start - 1);
            }
            start += count + 1;
        }
        return new ItemCoord(-1, -1);
    }

    @Override
    public final int getItemCount() {
        int total = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            int count = getItemCount(section);
            if (count > 0) total += count + 1;
        }
        return total;
    }

    @Override
    public int getItemViewType(int position) {
        return getRelativePosition(position).relativePos() < 0 ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM;
    }

    @Override
    public final void onBindViewHolder(@NonNull VH holder, int position) {
        holder.adapter = this;
        ItemCoord coord = getRelativePosition(position);
        if (coord.relativePos() < 0) {
            onBindHeaderViewHolder(holder, coord.section(), true);
        } else {
            onBindViewHolder(holder, coord.section(), coord.relativePos(), position);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == VIEW_TYPE_HEADER ? grid.getSpanCount() : 1;
                }
            });
        }
    }
}
