/*
 * Shows a list of tips as an accordion where only one row is open at a time. Titles and HTML
 * descriptions come from two parallel string-array resources, and the inner adapter binds entry n
 * of each array to row n. Tapping a row stores its position in mIntCurrentPos and rebinds the
 * whole list, so only that row's description shows; tapping it again resets the field to -1 and
 * collapses it. onCreate must load the arrays and find the RecyclerView before loadList attaches
 * the adapter.
 */
package com.dalnero.dream11protips.activity;

import android.os.Build;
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

public class TipsActivity extends AppCompatActivity {
    private String[] mStringsTipsTitle;
    private String[] mStringsTipsDesc;
    /**
     * -1 means no row is expanded; otherwise it holds the adapter position of the one open row,
     * read in onBindViewHolder and written in onClick.
     */
    private int mIntCurrentPos=-1;
    private RecyclerView mRecyclerView;
    private TipsListAdapter mTipsListAdapter;
    private AdView adViewT;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tips);
        //enable home button in action bar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //setting the title of action bar
        getSupportActionBar().setTitle(getResources().getString(R.string.menu_Tips));

        // Both arrays are read with the same index, so tips_desc needs at least as many entries as
        // tips_title, whose length alone sets the item count.
        mStringsTipsTitle = getResources().getStringArray(R.array.tips_title);
        mStringsTipsDesc = getResources().getStringArray(R.array.tips_desc);


        //initializing the widget refrence
        getWidgetRefrence();


        //initializing the lists
        loadList();

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow closes the screen, but true is returned for every item, so no
        // selection falls through to default handling.
        if (item.getItemId() == android.R.id.home) {
            //finishing the activity
            finish();
        }
        return true;
    }

    private void getWidgetRefrence() {
        //widget refrence
        mRecyclerView = (RecyclerView) findViewById(R.id.f_list_recyclerview);

    }


    //initializing data into the list from the string resources
    public void loadList() {

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mTipsListAdapter=new TipsListAdapter();
        mRecyclerView.setAdapter(mTipsListAdapter);

    }


    public class TipsListAdapter extends RecyclerView.Adapter<TipsListAdapter.MyViewHolder> {


        @Override
        public TipsListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_list, parent, false);
            return new TipsListAdapter.MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final TipsListAdapter.MyViewHolder holder, int position) {

            holder.mTextViewTitle.setText(mStringsTipsTitle[position]);
            // The two-argument fromHtml exists only from API 24 (N), so older devices use the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                holder.mTextViewDesc.setText(Html.fromHtml(mStringsTipsDesc[position], Html.FROM_HTML_MODE_COMPACT));
            } else {
                holder.mTextViewDesc.setText(Html.fromHtml(mStringsTipsDesc[position]));
            }

            // Visibility is set in both branches because holders are recycled; a holder last bound
            // to the open row would otherwise keep its description showing on another row.
            if (mIntCurrentPos==position){
                holder.mTextViewDesc.setVisibility(View.VISIBLE);
            }else {
                holder.mTextViewDesc.setVisibility(View.GONE);
            }
        }

        //hiding and showing the cards when clicked
        public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView mTextViewTitle;
            TextView mTextViewDesc;

            public MyViewHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);
                mTextViewTitle = (TextView) itemView.findViewById(R.id.r_list_textview_title);
                mTextViewDesc = (TextView) itemView.findViewById(R.id.r_list_textview_desc);

            }

            @Override
            public void onClick(View view) {
                // Example: with row 2 open, tapping row 2 sets -1 and collapses it; tapping row 5
                // sets 5, and the full rebind hides row 2 while showing row 5.
                if (mIntCurrentPos==getAdapterPosition()){
                    mIntCurrentPos=-1;
                    mTipsListAdapter.notifyDataSetChanged();
                }else {
                    mIntCurrentPos=getAdapterPosition();
                    mTipsListAdapter.notifyDataSetChanged();
                }

            }
        }

        @Override
        public int getItemCount() {
            return mStringsTipsTitle.length;
        }
    }
}
