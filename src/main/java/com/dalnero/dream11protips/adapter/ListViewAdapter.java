/*
 * Shows a list of TypeModel names for a selection dialog and reports the id of a tapped row to the
 * host through DialogListInterface. The context given to the constructor must implement that
 * interface, or the cast there throws ClassCastException.
 */
package com.dalnero.dream11protips.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnero.dream11protips.R;
import com.dalnero.dream11protips.model.TypeModel;

import java.util.ArrayList;

public class ListViewAdapter extends RecyclerView.Adapter<ListViewAdapter.ListViewHolder> {
    private Context mContext;
    private ArrayList<TypeModel> list;
    private DialogListInterface dialogListInterface;

    /**
     * Callback the host implements to receive the mId of the chosen item.
     */
    public interface DialogListInterface {
        void selectedListDialog(String selectedId);
    }

    public ListViewAdapter(Context mContext, ArrayList<TypeModel> list) {
        this.mContext = mContext;
        this.dialogListInterface=(DialogListInterface) mContext;
        this.list = list;
    }

    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.dialog_list_adapter, parent, false);
        return new ListViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ListViewHolder holder, int position) {
        holder.textName.setText(list.get(position).getmName());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ListViewHolder extends RecyclerView.ViewHolder {
        private TextView textName;


        public ListViewHolder(View itemView) {
            super(itemView);
            textName = (TextView) itemView.findViewById(R.id.textName);
            // The listener is set once per holder and reads getAdapterPosition at click time, so
            // it reports the row the holder shows now, not the one it was first bound to.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogListInterface.selectedListDialog(list.get(getAdapterPosition()).getmId());

                }
            });
        }
    }


}
