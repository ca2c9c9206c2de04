/*
 * Holds the views of a collection row: root, title, subtitle, item count, cover and new badge. A
 * tap on the root passes the view and adapter position to the shared OnRvItemClickListener, then
 * hides the badge on this row.
 */
package epd.module.video.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import epd.callback.OnRvItemClickListener;
import epd.sea_v3_sdk.R;

class CollectionVideoItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


    LinearLayout root;
    TextView txtTitle;
    TextView txtSubTitle;
    TextView txtCollectionNumber;
    ImageView imgIcon;
    ImageView redDot;

    OnRvItemClickListener listener;

    public CollectionVideoItemViewHolder(View itemView, OnRvItemClickListener listener) {
        super(itemView);
        root = (LinearLayout) itemView.findViewById(R.id.ll_collection_item);
        txtTitle = (TextView) itemView.findViewById(R.id.txt_title);
        txtSubTitle = (TextView) itemView.findViewById(R.id.txt_sub_title);
        txtCollectionNumber = (TextView) itemView.findViewById(R.id.txt_collection_number);
        imgIcon = (ImageView) itemView.findViewById(R.id.img_collection_item);
        redDot = (ImageView) itemView.findViewById(R.id.img_new_badge);
        this.listener = listener;
        root.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        listener.onClick(v, getAdapterPosition());
        // Hidden after the listener runs; a later bind in VideoAdapter may show it again if the
        // red-dot data still matches.
        redDot.setVisibility(View.GONE);
    }
}
