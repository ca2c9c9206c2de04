/*
 * Holds the views of a live row: root, title, a subtitle that VideoAdapter fills with the live
 * state, cover and badge. A tap on the root reports the adapter position to the listener and then
 * hides the badge.
 */
package epd.module.video.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import epd.callback.OnRvItemClickListener;
import epd.sea_v3_sdk.R;

class LiveVideoItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    LinearLayout root;
    TextView txtTitle;
    TextView txtSubTitle;
    ImageView imgIcon;
    ImageView redDot;

    OnRvItemClickListener listener;

    public LiveVideoItemViewHolder(View itemView, OnRvItemClickListener listener) {
        super(itemView);
        root = (LinearLayout) itemView.findViewById(R.id.ll_live_item);
        txtTitle = (TextView) itemView.findViewById(R.id.txt_title);
        txtSubTitle = (TextView) itemView.findViewById(R.id.txt_sub_title);
        imgIcon = (ImageView) itemView.findViewById(R.id.img_live_video_item);
        redDot = (ImageView) itemView.findViewById(R.id.img_live_badge);
        this.listener = listener;
        root.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // getAdapterPosition can return RecyclerView.NO_POSITION while the adapter is updating,
        // and that value is passed on unchanged.
        listener.onClick(v, getAdapterPosition());
        redDot.setVisibility(View.GONE);
    }
}
