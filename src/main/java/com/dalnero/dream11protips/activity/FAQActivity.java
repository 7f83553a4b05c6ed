/*
 * Shows a tappable list of questions and answers where at most one answer is open at a time.
 * onCreate loads two parallel string arrays of titles and HTML answers, then builds the list. The
 * inner adapter reads both arrays by row position. The single field mIntCurrentPos is shared
 * between binding and click handling: binding shows only that row's answer, and a tap changes the
 * field and rebinds every row.
 */
package com.dalnero.dream11protips.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.dalnero.dream11protips.R;

public class FAQActivity extends AppCompatActivity {
    /**
     * Index of the row whose answer is expanded, or -1 when all rows are collapsed.
     */
    private int mIntCurrentPos = -1;
    private RecyclerView mRecyclerView;
    private String[] mStringsFAQTitle;
    private String[] mStringsFAQDesc;
    private AdView adViewFAQ;

    private FAQListAdapter mFAQListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.menu_Faq));
        // Both arrays must be loaded before loadList attaches the adapter, because the adapter
        // reads them while binding.
        mStringsFAQTitle = getResources().getStringArray(R.array.faq_title);
        mStringsFAQDesc = getResources().getStringArray(R.array.faq_desc);
        getWidgetRefrence();

        loadList();
        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
    }

    private void getWidgetRefrence() {
        mRecyclerView = (RecyclerView) findViewById(R.id.f_list_recyclerview);
    }

    public void loadList() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mFAQListAdapter = new FAQListAdapter();
        mRecyclerView.setAdapter(mFAQListAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            finish();
        return true;
    }

    public class FAQListAdapter extends RecyclerView.Adapter<FAQListAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_list, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // Each position indexes both arrays, so faq_desc needs at least as many entries as
            // faq_title, whose length sets the row count.
            holder.mTextViewTitle.setText(mStringsFAQTitle[position]);
            // Answers are parsed as HTML: API 24 and above use the compact mode flag, and older
            // releases use the one-argument form.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                holder.mTextViewDesc.setText(Html.fromHtml(mStringsFAQDesc[position], Html.FROM_HTML_MODE_COMPACT));
            } else {
                holder.mTextViewDesc.setText(Html.fromHtml(mStringsFAQDesc[position]));
            }

            // Recycled holders may still show a previous row's visibility, so both branches set it
            // explicitly on every bind.
            if (mIntCurrentPos == position) {
                holder.mTextViewDesc.setVisibility(View.VISIBLE);
            } else {
                holder.mTextViewDesc.setVisibility(View.GONE);
            }

        }

        @Override
        public int getItemCount() {
            return mStringsFAQTitle.length;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView mTextViewTitle;
            TextView mTextViewDesc;

            public MyViewHolder(View view) {
                super(view);
                view.setOnClickListener(this);
                mTextViewTitle = (TextView) view.findViewById(R.id.r_list_textview_title);
                mTextViewDesc = (TextView) view.findViewById(R.id.r_list_textview_desc);
            }

            @Override
            public void onClick(View v) {
                // Tapping the open row collapses it. Tapping any other row opens that row instead.
                // For example, with row 2 open, tapping row 5 sets the index to 5.
                // notifyDataSetChanged then rebinds all rows, which hides row 2 and shows row 5.
                if (mIntCurrentPos == getAdapterPosition()) {
                    mIntCurrentPos = -1;
                    mFAQListAdapter.notifyDataSetChanged();
                } else {
                    mIntCurrentPos = getAdapterPosition();
                    mFAQListAdapter.notifyDataSetChanged();
                }
            }
        }
    }

}
