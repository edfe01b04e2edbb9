/*
 * Flat list positions are mapped to sections by walking the sections in order, each taking one
 * header slot plus its items. Every ListView call (count, item, id, view type, view) is answered
 * from that mapping and routed to the per-section abstract methods. The walk is repeated on every
 * call, so each lookup takes time linear in the number of sections.
 */
package so.contacts.hub.widget.PinnedHeaderListView;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * A list adapter of sections: each section is one header row followed by its items. Subclasses
 * give the sections, their items and both kinds of views; list positions are worked out here.
 */
public abstract class SectionedBaseAdapter extends BaseAdapter {

    public abstract Object getItem(int section, int position);

    public abstract long getItemId(int section, int position);

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    @Override
    public final int getCount() {
        int count = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            // Example: sections of 2 and 3 items give (1+2) + (1+3) = 7 positions; an empty
            // section still takes one header position.
            count += 1 + getCountForSection(i);
        }
        return count;
    }

    /**
     * The section the list position falls in.
     */
    public final int getSectionForPosition(int position) {
        int start = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            int end = start + 1 + getCountForSection(i);
            // With the sections above, positions 0 to 2 are section 0 and 3 to 6 are section 1,
            // with position 3 being section 1's header.
            if (position < end) {
                return i;
            }
            start = end;
        }
        // Positions past the end fall into the last section, and 0 is returned when there are no
        // sections.
        return Math.max(0, getSectionCount() - 1);
    }

    /**
     * The item's position within its section; -1 for a section's header row.
     */
    public final int getPositionInSectionForPosition(int position) {
        int start = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            int end = start + 1 + getCountForSection(i);
            if (position < end) {
                // Example: position 5 lies in section 1, which starts at 3, giving 5 - 3 - 1 = 1;
                // the header at 3 gives -1.
                return position - start - 1;
            }
            start = end;
        }
        // Past the end -1 is returned too, so such a position counts as a header.
        return -1;
    }

    public final boolean isSectionHeader(int position) {
        return getPositionInSectionForPosition(position) == -1;
    }

    @Override
    public final Object getItem(int position) {
        int inSection = getPositionInSectionForPosition(position);
        return inSection < 0 ? null : getItem(getSectionForPosition(position), inSection);
    }

    @Override
    public final long getItemId(int position) {
        int inSection = getPositionInSectionForPosition(position);
        return inSection < 0 ? 0 : getItemId(getSectionForPosition(position), inSection);
    }

    @Override
    public final int getViewTypeCount() {
        // Two view types, so ListView recycles header views only into header rows and item views
        // only into item rows; type 0 is a header and 1 an item.
        return 2;
    }

    @Override
    public final int getItemViewType(int position) {
        return isSectionHeader(position) ? 0 : 1;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        int section = getSectionForPosition(position);
        int inSection = getPositionInSectionForPosition(position);
        if (inSection < 0) {
            return getSectionHeaderView(section, convertView, parent);
        }
        return getItemView(section, inSection, convertView, parent);
    }
}
