/*
 * Shows each descriptive category's name as one row through TextRowAdapter, then colors that row's
 * background by the category's selected flag.
 */
package com.selrolin.computerscience.adapter;

import com.selrolin.computerscience.R;
import com.selrolin.computerscience.utils.CatDescQuestion;

import java.util.List;

/**
 * Lists the categories of descriptive questions; the one the user picked is shown marked.
 */
public class DescCategoryAdapter extends TextRowAdapter<CatDescQuestion> {

    public DescCategoryAdapter(List<CatDescQuestion> categories) {
        super(categories);
    }

    @Override
    protected String textOf(CatDescQuestion category) {
        return category.getCategoryName();
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Rows are reused across positions, so the unselected case must set resource 0 to clear a
        // color left from an earlier bind; skipping it would mark rows that were never picked.
        holder.itemView.setBackgroundResource(items.get(position).isSelected() ? R.color.colorButton : 0);
    }
}
