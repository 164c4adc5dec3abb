/*
 * Maps flat adapter positions onto sections, where each section is one header row followed by its
 * item rows, and sends view type, id, creation and binding to section-aware methods. Subclasses
 * supply section and item counts, and every lookup walks the sections adding count + 1 per
 * section. Results are kept in sparse caches, and an observer registered in the constructor clears
 * them on every notify call. Subclasses must therefore call a notify method after changing data,
 * or stale positions are reused.
 */
package com.solvovex.android.core.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.ViewGroup;

public abstract class BaseSectionedRecyclerAdapter<ViewHolderType extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<ViewHolderType> {
    
    /**
     * Both defaults are 0. Headers still get a distinct type because getItemViewType adds
     * getItemViewTypeCount, so by default items are type 0 and headers type 1.
     */
    private static final int ITEM_VIEW_TYPE = 0;
    private static final int HEADER_VIEW_TYPE = 0;
    
    /**
     * Memo caches for position to section, position to index within its section, and section to
     * item count. Entries are only ever added here; resetCaches is the only place they are
     * cleared.
     */
    private final SparseArray<Integer> mSectionCache = new SparseArray<>();
    private final SparseArray<Integer> mPositionInSectionCache = new SparseArray<>();
    private final SparseArray<Integer> mCountForSectionCache = new SparseArray<>();
    
    /**
     * -1 means not yet computed, so a real count of 0 is still cached.
     */
    private int mCount = -1;
    private int mSectionCount = -1;
    
    protected BaseSectionedRecyclerAdapter() {
        registerAdapterDataObserver(new AdapterDataObserver());
    }
    
    protected abstract int getSectionCount();
    
    protected abstract int getCountForSection(int section);
    
    protected abstract ViewHolderType onCreateHeaderViewHolder(ViewGroup parent, int viewType);
    
    protected abstract ViewHolderType onCreateItemViewHolder(ViewGroup parent, int viewType);
    
    private void resetCaches() {
        mSectionCache.clear();
        mPositionInSectionCache.clear();
        mCountForSectionCache.clear();
        mCount = -1;
        mSectionCount = -1;
    }
    
    @Override
    public final int getItemCount() {
        if (mCount >= 0) {
            return mCount;
        }
        
        // Each section adds its header plus its items. For example, counts 2 and 3 give 3 + 4 = 7
        // rows.
        int count = 0;
        for (int i = 0, c = internalGetSectionCount(); i < c; i++) {
            count++; /* For header*/
            count += internalGetCountForSection(i);
        }
        
        mCount = count;
        
        return count;
    }
    
    @Override
    public final long getItemId(int position) {
        return isSectionHeader(position) ? getHeaderId(getSectionForPosition(position)) : getItemId(
                getSectionForPosition(position),
                getPositionInSectionForPosition(position));
    }
    
    private long getHeaderId(int section) {
        // Below NO_ID, so a header's id never equals an item's.
        return -2L - section;
    }
    
    private long getItemId(int section, int position) {
        // Puts the section in the high 32 bits and the in-section index in the low 32 bits, so
        // each pair gets its own id. Section 1, index 2 gives 4294967298.
        return ((long) section << 32) | position;
    }
    
    @Override
    public final int getItemViewType(int position) {
        // Header types are shifted up by getItemViewTypeCount so they never collide with item
        // types, which must lie in 0 to getItemViewTypeCount() - 1. onCreateViewHolder undoes this
        // shift.
        return isSectionHeader(position) ? getItemViewTypeCount() + getHeaderViewType(getSectionForPosition(position))
                : getItemViewType(getSectionForPosition(position), getPositionInSectionForPosition(position));
    }
    
    protected int getHeaderViewType(int section){
        return HEADER_VIEW_TYPE;
    }
    
    protected int getItemViewType(int section, int position){
        return ITEM_VIEW_TYPE;
    }
    
    /**
     * Override this together with getItemViewType(int, int) when using several item types; header
     * types start at this value.
     */
    protected int getItemViewTypeCount() {
        return 1;
    }
    
    @Override
    public final ViewHolderType onCreateViewHolder(ViewGroup parent, int viewType) {
        return isViewTypeHeader(viewType) ? onCreateHeaderViewHolder(parent, getViewTypeForHeader(viewType))
                : onCreateItemViewHolder(parent, viewType);
    }
    
    /**
     * Any type at or above the item type count is treated as a header.
     */
    private boolean isViewTypeHeader(int viewType) {
        return viewType >= getItemViewTypeCount();
    }
    
    private int getViewTypeForHeader(int viewType) {
        return viewType - getItemViewTypeCount();
    }
    
    @Override
    public final void onBindViewHolder(ViewHolderType holder, int position) {
        if (isSectionHeader(position)) {
            onBindHeaderViewHolder(holder, getSectionForPosition(position));
        } else {
            onBindItemViewHolder(holder, getSectionForPosition(position), getPositionInSectionForPosition(position));
        }
    }
    
    protected abstract void onBindHeaderViewHolder(ViewHolderType holder, int section);
    
    protected abstract void onBindItemViewHolder(ViewHolderType holder, int section, int position);
    
    /**
     * Adds count + 1 per section until the position falls inside one. With counts 2 and 3,
     * position 4 lies in [3, 7) and gives section 1. Positions past the last section return 0 and
     * are not cached.
     */
    private int getSectionForPosition(int position) {
        Integer cachedPosition = mSectionCache.get(position);
        
        int result;
        if (cachedPosition == null) {
            int offset = 0;
            for (int i = 0, c = internalGetSectionCount(); i < c; i++) {
                int count = internalGetCountForSection(i);
                int size = count + 1;
                
                if (position >= offset && position < (offset + size)) {
                    result = i;
                    mSectionCache.put(position, result);
                    return result;
                }
                offset += size;
            }
        } else {
            result = cachedPosition;
            return result;
        }
        
        return 0;
    }
    
    private int getPositionInSectionForPosition(int position) {
        Integer cachedPosition = mPositionInSectionCache.get(position);
        
        int result;
        if (cachedPosition == null) {
            int offset = 0;
            for (int i = 0, c = internalGetSectionCount(); i < c; i++) {
                int count = internalGetCountForSection(i);
                int size = count + 1;
                
                if (position >= offset && position < (offset + size)) {
                    // Subtracting the header slot makes the first item index 0 and the header -1.
                    // Position 4 with offset 3 gives 0.
                    result = position - offset - 1;
                    mPositionInSectionCache.put(position, result);
                    return result;
                }
                offset += size;
            }
        } else {
            result = cachedPosition;
            return result;
        }
        
        return 0;
    }
    
    private int internalGetSectionCount() {
        if (mSectionCount >= 0) {
            return mSectionCount;
        }
        
        mSectionCount = getSectionCount();
        
        return mSectionCount;
    }
    
    /**
     * Keyed by section index. Each count is asked of the subclass once until the caches are reset.
     */
    private int internalGetCountForSection(int position) {
        Integer cachedCount = mCountForSectionCache.get(position);
        if (cachedCount != null) {
            return cachedCount;
        }
        
        int count = getCountForSection(position);
        mCountForSectionCache.put(position, count);
        
        return count;
    }
    
    /**
     * Not cached per position, but it reads the cached counts. Returns false for positions past
     * the last section.
     */
    private boolean isSectionHeader(int position) {
        int offset = 0;
        
        for (int i = 0, size = internalGetSectionCount(); i < size; i++) {
            if (position == offset) {
                return true;
            } else if (position < offset) {
                return false;
            }
            
            offset += internalGetCountForSection(i) + 1;
        }
        return false;
    }
    
    /**
     * Every change notification clears the caches before calling super, so the next lookup
     * recomputes from the subclass counts.
     */
    private class AdapterDataObserver extends RecyclerView.AdapterDataObserver {
        
        @Override
        public void onChanged() {
            resetCaches();
            super.onChanged();
        }
        
        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            resetCaches();
            super.onItemRangeChanged(positionStart, itemCount);
        }
        
        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            resetCaches();
            super.onItemRangeInserted(positionStart, itemCount);
        }
        
        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            resetCaches();
            super.onItemRangeRemoved(positionStart, itemCount);
        }
        
        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            resetCaches();
            super.onItemRangeMoved(fromPosition, toPosition, itemCount);
        }
    }
}
