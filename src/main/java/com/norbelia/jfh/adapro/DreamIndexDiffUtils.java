package com.norbelia.jfh.adapro;

import androidx.recyclerview.widget.DiffUtil;

import com.norbelia.jfh.pojo.SesMemInt;

import java.util.List;

/**
 * Diff callback for two lists of SesMemInt.
 */
public class DreamIndexDiffUtils extends DiffUtil.Callback {

    private final List<SesMemInt> old;
    private final List<SesMemInt> news;

    public DreamIndexDiffUtils(List<SesMemInt> old, List<SesMemInt> nws) {
        this.old = old;
        this.news = nws;
    }

    @Override
    public int getOldListSize() {
        return old.size();
    }

    @Override
    public int getNewListSize() {
        return news.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Every position pair counts as the same item, so DiffUtil sees no moves, insertions or
        // removals between overlapping positions, only content changes.
        return true;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Contents match when the session ids are equal, ignoring case.
        return old.get(oldItemPosition).getSession().getSessionid().equalsIgnoreCase(news.get(newItemPosition).getSession().getSessionid());
    }

    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        return super.getChangePayload(oldItemPosition, newItemPosition);
    }
}
