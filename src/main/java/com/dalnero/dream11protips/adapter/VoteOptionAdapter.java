/*
 * Shows a poll's options as buttons and keeps a single choice. A tap clears the selected flag on
 * every OptionModel, sets it on the tapped one, and redraws all rows so the filled style moves. It
 * then passes that option's id to the hosting context through VoteSelectInterface. The selection
 * lives in the shared OptionModel objects, so the caller's own list reflects it.
 */
package com.dalnero.dream11protips.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnero.dream11protips.R;
import com.dalnero.dream11protips.helper.VoteSelectInterface;
import com.dalnero.dream11protips.model.OptionModel;

import java.util.ArrayList;

public class VoteOptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private ArrayList<OptionModel> list;
    private VoteSelectInterface voteSelectInterface;

    public VoteOptionAdapter(Context mContext, ArrayList<OptionModel> list) {
        this.mContext = mContext;
        this.list = list;
        // The context must implement VoteSelectInterface. Any other context makes this cast throw
        // ClassCastException while the adapter is being built.
        voteSelectInterface=(VoteSelectInterface)mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_vote, parent, false);
        return new VoteButton(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        final VoteButton holder1 = (VoteButton) holder;
        final  OptionModel option=list.get(i);

        holder1.btnVoteVOA.setText(option.getOption_text());

        // Selected buttons get white text on a filled background; the others get the primary
        // colour on a different rounded drawable. Both branches set both properties, so a rebound
        // button never keeps its old style.
        if(option.isSelected())
        {
            holder1.btnVoteVOA.setTextColor(mContext.getResources().getColor(android.R.color.white));
            holder1.btnVoteVOA.setBackground(mContext.getResources().getDrawable(R.drawable.rounded_button_filled));
        }
        else {
            holder1.btnVoteVOA.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            holder1.btnVoteVOA.setBackground(mContext.getResources().getDrawable(R.drawable.rounded_button_red_cornor));
        }

        holder1.btnVoteVOA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // For example, with three options where the first is selected, tapping the third
                // clears all three and sets the third. The full refresh then redraws the first and
                // third in their new styles, leaving exactly one selected.
                int count=list.size();
                for(int j=0;j<count;j++){
                    list.get(j).setSelected(false);
                }
                option.setSelected(true);
                notifyDataSetChanged();
                // The id is reported only after the list is updated, so the receiver already sees
                // the new selection in place.
                voteSelectInterface.getSelectedOptionId(option.getId());
            }
        });
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class VoteButton extends RecyclerView.ViewHolder {
        private Button btnVoteVOA;

        public VoteButton(View view) {
            super(view);
            btnVoteVOA = view.findViewById(R.id.btnVoteVOA);
        }
    }
}
