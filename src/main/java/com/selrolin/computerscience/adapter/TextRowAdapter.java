/*
 * Provides a generic RecyclerView adapter that inflates one row_item layout per row and fills its
 * single text view with the string a subclass derives from each item through textOf. Subclasses
 * supply textOf and may extend onBindViewHolder, but they must call super so the text is still
 * set.
 */
package com.selrolin.computerscience.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrolin.computerscience.R;

import java.util.List;

/**
 * Shows each item of a list as one line of text in the row_item layout.
 */
public abstract class TextRowAdapter<T> extends RecyclerView.Adapter<TextRowAdapter.RowHolder> {

    protected List<T> items;

    public TextRowAdapter(List<T> items) {
        this.items = items;
    }

    /**
     * Called on every bind with the item at that position; the returned string is the whole text
     * of the row.
     */
    protected abstract String textOf(T item);

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item, parent, false);
        return new RowHolder(row);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        holder.text.setText(textOf(items.get(position)));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class RowHolder extends RecyclerView.ViewHolder {

        TextView text;

        RowHolder(View row) {
            super(row);
            text = (TextView) row.findViewById(R.id.text);
        }
    }
}
