/*
 * Supplies spinner rows, inflated from a custom layout, that show an AssetItem's bitmap and name.
 * The adapter owns a private copy of the list, and setData replaces that copy in one go. The
 * closed view and the dropdown both go through the same getRow.
 */
package bribevan.android.watchface.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ustwo.clockwise.model.AssetItem;

import bribevan.android.watchface.base.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of icon and name for actions and watch apps. Several spinners may share one adapter.
 */
public class QuickActionAdapter extends ArrayAdapter<AssetItem> {

    /**
     * Layout inflated for new rows; it must contain spinnerRowIv and spinnerRowTv.
     */
    private final int mResource;
    private final int mIconSize;

    /**
     * The list is copied, so setData never clears the caller's list.
     */
    public QuickActionAdapter(Context context, int resource, List<AssetItem> items, float iconSize) {
        super(context, resource, items != null ? new ArrayList<AssetItem>(items) : new ArrayList<AssetItem>());
        mResource = resource;
        // Icon side in pixels, rounded and at least 1. An iconSize of 0.4 gives 1, and 47.6 gives
        // 48.
        mIconSize = Math.max(1, Math.round(iconSize));
    }

    /**
     * Replaces the rows and tells every spinner using this adapter once.
     */
    public void setData(List<AssetItem> data) {
        // With auto-notify off, clear and addAll do not each fire a change; the explicit notify
        // below reports only once. ArrayAdapter's notifyDataSetChanged turns auto-notify back on
        // afterwards.
        setNotifyOnChange(false);
        clear();
        if (data != null) {
            addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getRow(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getRow(position, convertView, parent);
    }

    private View getRow(int position, View convertView, ViewGroup parent) {
        // A recycled row has its icon, size and name all overwritten below, so nothing from an
        // earlier item is left on it.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(mResource, parent, false);
        AssetItem item = getItem(position);
        ImageView icon = row.findViewById(R.id.spinnerRowIv);
        // The size is set on every bind to keep the icon square at mIconSize. Inflating with
        // parent gives the icon layout params that can be changed here.
        icon.getLayoutParams().width = mIconSize;
        icon.getLayoutParams().height = mIconSize;
        icon.setImageBitmap(item.bitmap);
        TextView name = row.findViewById(R.id.spinnerRowTv);
        name.setText(item.name);
        return row;
    }
}
