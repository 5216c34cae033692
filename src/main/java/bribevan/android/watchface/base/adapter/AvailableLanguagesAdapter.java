/*
 * Fills spinner rows with LocaleItems. The inherited ArrayAdapter inflates each row, and both the
 * closed view and the dropdown view are then relabelled with the item's name instead of its
 * toString.
 */
package bribevan.android.watchface.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import bribevan.android.watchface.shared.model.LocaleItem;

import java.util.List;

/**
 * Shows each language by its own name, in a one-line row.
 */
public class AvailableLanguagesAdapter extends ArrayAdapter<LocaleItem> {

    public AvailableLanguagesAdapter(Context context, int resource, List<LocaleItem> items) {
        super(context, resource, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return setText(position, super.getView(position, convertView, parent));
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return setText(position, super.getDropDownView(position, convertView, parent));
    }

    /**
     * The row layout's root must be a TextView, or this cast fails.
     */
    private View setText(int position, View row) {
        ((TextView) row).setText(getItem(position).getName());
        return row;
    }
}
