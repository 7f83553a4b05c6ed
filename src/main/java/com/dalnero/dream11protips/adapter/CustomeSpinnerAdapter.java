/*
 * Adapts a list of strings for a Spinner. The closed spinner is drawn with the spinner_selected
 * layout and each row of the open list with spinner_dropdown, and both put getItem(position) into
 * a single TextView.
 */
package com.dalnero.dream11protips.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalnero.dream11protips.R;

import java.util.List;

public class CustomeSpinnerAdapter extends ArrayAdapter<String> {
    private Context mContext;

    public CustomeSpinnerAdapter(@NonNull Context context, int resource, List<String> objects) {
        // The resource id is handed to ArrayAdapter, but both overridden view methods inflate
        // their own layouts instead of using it.
        super(context, resource, objects);
        mContext=context;
    }

    public View getCustomView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call; convertView is ignored, so no view is reused.
        View row = LayoutInflater.from(mContext).inflate(R.layout.spinner_selected, parent, false);
        TextView tvAgentName = row.findViewById(R.id.textAgentSelected);
        tvAgentName.setText(getItem(position));

        return row;
    }

    public View getDropView(int position, View convertView, ViewGroup parent) {
        View row = LayoutInflater.from(mContext).inflate(R.layout.spinner_dropdown, parent, false);
        TextView tvAgentName = row.findViewById(R.id.textAgentName);
        tvAgentName.setText(getItem(position));

        return row;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getDropView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }
}
