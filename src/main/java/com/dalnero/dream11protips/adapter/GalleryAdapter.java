/*
 * Displays remote images from GalleryModel entries, each loaded by Picasso into a card. Tapping a
 * card opens FullScreenImageViewActivity, passing the image URL under the "mUrl" extra. Items have
 * no stable ids: getItemId and getItemViewType both return the position.
 */
package com.dalnero.dream11protips.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnero.dream11protips.R;
import com.dalnero.dream11protips.activity.FullScreenImageViewActivity;
import com.dalnero.dream11protips.model.GalleryModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<GalleryModel> arrayList;
    private Context mContext;

    public GalleryAdapter(ArrayList<GalleryModel> arrayList, Context mContext) {
        this.arrayList=arrayList;
        this.mContext=mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.adapter_gallery, parent, false);
        return new Gallery(itemView);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Gallery gallery=(Gallery)holder;
        final GalleryModel model=arrayList.get(position);
        // The logo drawable fills the image view until Picasso delivers the image.
        Picasso.get().load(model.getImage_url()).placeholder(mContext.getResources().getDrawable(R.drawable.ic_logo)).into(gallery.imageAG);

        gallery.linearAG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext,FullScreenImageViewActivity.class);
                // NEW_TASK lets the launch work when mContext is an application context rather
                // than an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("mUrl",model.getImage_url());
                mContext.startActivity(intent);
            }
        });
    }
    @Override
    public int getItemCount() {
        return arrayList.size();
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is reused only for the row it was made
        // for, while onCreateViewHolder inflates the same layout for all of them.
        return position;
    }
    /**
     * Caches the card and image view of one adapter_gallery row; the card carries the click
     * listener.
     */
    public class Gallery extends RecyclerView.ViewHolder{
        private CardView linearAG;
        private ImageView imageAG;

        public Gallery(View itemView) {
            super(itemView);
            linearAG=(CardView)itemView.findViewById(R.id.linearAG);
            imageAG=(ImageView)itemView.findViewById(R.id.imageAG);
        }
    }
}
