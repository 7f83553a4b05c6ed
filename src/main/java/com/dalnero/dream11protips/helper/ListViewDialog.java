/*
 * Each showDialog call builds a new list dialog titled "Select sport", binds a ListViewAdapter
 * over the given TypeModel list and shows it. The dialog is kept in a field so that close can
 * dismiss it later.
 */
package com.dalnero.dream11protips.helper;

import android.app.Dialog;
import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnero.dream11protips.R;
import com.dalnero.dream11protips.adapter.ListViewAdapter;
import com.dalnero.dream11protips.model.TypeModel;

import java.util.ArrayList;

/**
 * A dialog listing TypeModel names; a tap reports the row's id to the context, which must
 * implement ListViewAdapter.DialogListInterface.
 */
public class ListViewDialog {
    private Context mContext;
    private Dialog dialog;

    public ListViewDialog(Context mContext) {
        this.mContext = mContext;
    }

    public void showDialog(ArrayList<TypeModel> list) {
        // Overwrites the field, so close reaches only the most recently shown dialog.
        dialog = new Dialog(mContext);
        dialog.setTitle("Select sport");
        dialog.setContentView(R.layout.dialog_list);
        RecyclerView recyclerDialogList = dialog.findViewById(R.id.recyclerDialogList);
        recyclerDialogList.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerDialogList.setAdapter(new ListViewAdapter(mContext, list));
        dialog.show();
    }

    public void close() {
        // Calling close before any showDialog, or twice, does nothing, because the null and
        // isShowing checks skip the dismiss.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
