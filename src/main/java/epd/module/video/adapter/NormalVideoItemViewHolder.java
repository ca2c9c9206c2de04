/*
 * Holds the title, cover and new badge of a plain video row. A tap on the root reports the adapter
 * position to the shared listener, then hides the badge until the next bind decides its state.
 */
package epd.module.video.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import epd.callback.OnRvItemClickListener;
import epd.sea_v3_sdk.R;

class NormalVideoItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    LinearLayout root;
    TextView txtTitle;
    ImageView imgIcon;
    ImageView redDot;
    OnRvItemClickListener listener;
    public NormalVideoItemViewHolder(View itemView, OnRvItemClickListener listener) {
        super(itemView);
        root = (LinearLayout) itemView.findViewById(R.id.ll_normal_item);
        txtTitle = (TextView) itemView.findViewById(R.id.txt_title);
        imgIcon = (ImageView) itemView.findViewById(R.id.img_normal_video_item);
        redDot = (ImageView) itemView.findViewById(R.id.img_new_badge);
        this.listener = listener;
        root.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The listener is whatever VideoAdapter held when the holder was created, and it may be
        // null.
        listener.onClick(v,getAdapterPosition());
        redDot.setVisibility(View.GONE);
    }
}
