/*
 * Shows CustomTimeZones in spinners. It inflates the given two-line layout itself and fills text1
 * with the zone's name and text2 with its abbreviation. The closed view and the dropdown share
 * getRow.
 */
package bribevan.android.watchface.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import bribevan.android.watchface.shared.model.CustomTimeZone;

import java.util.List;

/**
 * Shows each zone's name over its abbreviation, in a two-line row.
 */
public class TimeZoneAdapter extends ArrayAdapter<CustomTimeZone> {

    /**
     * Layout for new rows; it must hold android.R.id.text1 and android.R.id.text2, and both must
     * be TextViews.
     */
    private final int mResource;

    public TimeZoneAdapter(Context context, int resource, List<CustomTimeZone> items) {
        super(context, resource, items);
        mResource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getRow(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getRow(position, convertView, parent);
    }

    /**
     * ArrayAdapter's own row wants a TextView at the root, which a two-line row is not.
     */
    private View getRow(int position, View convertView, ViewGroup parent) {
        // Both texts are overwritten on a recycled row, so reuse never shows a stale zone.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(mResource, parent, false);
        CustomTimeZone zone = getItem(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(zone.getName());
        ((TextView) row.findViewById(android.R.id.text2)).setText(zone.getAbbreviation());
        return row;
    }
}
