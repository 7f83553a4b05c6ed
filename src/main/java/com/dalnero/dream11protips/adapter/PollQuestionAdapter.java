/*
 * Shows a list of poll questions, each as a card with its question text, in one of two modes fixed
 * at construction. With showOption true, each card holds a nested list of the poll's options,
 * built by OptionAdapter. Otherwise, tapping the card opens PollVoteActivity for that poll. The
 * list is held by reference, so changes to it show only after the owner notifies the adapter.
 */
package com.dalnero.dream11protips.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnero.dream11protips.R;
import com.dalnero.dream11protips.activity.PollVoteActivity;
import com.dalnero.dream11protips.model.PollModel;

import java.util.ArrayList;

public class PollQuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private ArrayList<PollModel> list;
    /**
     * Picks the mode for every row: true shows the options inline, false makes each card open the
     * voting screen.
     */
    private boolean showOption=false;

    public PollQuestionAdapter(Context mContext, ArrayList<PollModel> list, boolean showOption) {
        this.mContext = mContext;
        this.list = list;
        this.showOption=showOption;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_pole_question, parent, false);
        return new PoleQuestion(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int i) {
        final PoleQuestion holder1 = (PoleQuestion) holder;
        final PollModel pollModel=list.get(i);

        holder1.textAPQ.setText(pollModel.getQuestion());

        if(showOption)
        {
            // Each bind builds a fresh layout manager and OptionAdapter from this poll's own
            // option list, replacing any the nested list had before.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext.getApplicationContext());
            holder1.recyclerAPQ.setLayoutManager(linearLayoutManager);

            OptionAdapter optionAdapter=new OptionAdapter(mContext,pollModel.getOptionList());
            holder1.recyclerAPQ.setAdapter(optionAdapter);
        }
        else {
            holder1.cardAPO.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent cintent = new Intent(mContext, PollVoteActivity.class);
                    // The flag lets the activity start from a context that may not be an Activity.
                    // The whole PollModel travels as the "poll" extra, so it must be Serializable
                    // or Parcelable for this putExtra call to compile.
                    cintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    cintent.putExtra("poll",pollModel);
                    mContext.startActivity(cintent);
                }
            });
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder is only reused for the same position
        // and never shows another poll's question.
        return position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class PoleQuestion extends RecyclerView.ViewHolder {
        private CardView cardAPO;
        private TextView textAPQ;
        private RecyclerView recyclerAPQ;

        public PoleQuestion(View view) {
            super(view);
            cardAPO = view.findViewById(R.id.cardAPO);
            textAPQ = view.findViewById(R.id.textAPQ);
            recyclerAPQ = view.findViewById(R.id.recyclerAPQ);
        }
    }
}
