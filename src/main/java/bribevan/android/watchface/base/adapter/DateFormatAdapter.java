/*
 * Fills spinner rows with DateFormatItems. Each row is relabelled after ArrayAdapter builds it, so
 * the user sees a sample date instead of the raw pattern.
 */
package bribevan.android.watchface.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import bribevan.android.watchface.shared.model.DateFormatItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Shows each pattern as today's date, upper-cased the way the preview shows it.
 */
public class DateFormatAdapter extends ArrayAdapter<DateFormatItem> {

    public DateFormatAdapter(Context context, int resource, List<DateFormatItem> items) {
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

    private View setText(int position, View row) {
        // The pattern is formatted in English with the current time at bind time, so month and day
        // names stay English whatever the device locale. For example, "EEE dd" shows like "MON
        // 05", and "dd.MM.yyyy" keeps its digits unchanged.
        String pattern = getItem(position).getDateFormat();
        ((TextView) row).setText(new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date()).toUpperCase());
        return row;
    }
}
