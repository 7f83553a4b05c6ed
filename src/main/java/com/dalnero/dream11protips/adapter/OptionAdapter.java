/*
 * Shows poll options as rows, each holding the option's text and a NumberProgressBar set to its
 * vote percentage, with one Option holder per row inflated from adapter_option.
 */
package com.dalnero.dream11protips.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.dalnero.dream11protips.R;
import com.dalnero.dream11protips.model.OptionModel;

import java.util.ArrayList;

public class OptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private ArrayList<OptionModel> list;

    public OptionAdapter(Context context, ArrayList<OptionModel> list) {
        super();
        this.mContext = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_option, parent, false);
        return new Option(view);

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        Option option = (Option)holder;
        final OptionModel model = list.get(position);
        option.textAO.setText(model.getOption_text());
        // The vote percentage goes through Integer.valueOf, so it must hold an integer; a value of
        // 45 sets the bar's progress to 45.
        option.ProgressAO.setProgress(Integer.valueOf(model.getVotPercent()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Ids equal positions, so an id shifts when options before it are inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Each position is its own view type, so a holder is reused only for the same position;
     * onCreateViewHolder ignores it.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Holds the option's text view and its progress bar, looked up once when the holder is
     * created.
     */
    public class Option extends RecyclerView.ViewHolder{
        private TextView textAO,textCountAO;
        private NumberProgressBar ProgressAO;

        public Option(@NonNull View itemView) {
            super(itemView);
            textAO = itemView.findViewById(R.id.textAO);
            ProgressAO = itemView.findViewById(R.id.ProgressAO);
        }
    }


}
