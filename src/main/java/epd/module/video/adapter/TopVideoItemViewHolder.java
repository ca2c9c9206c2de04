/*
 * Holds the title and subtitle of a pinned text row. There is no badge, so a tap only forwards the
 * view and adapter position to the listener.
 */
package epd.module.video.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import epd.callback.OnRvItemClickListener;
import epd.sea_v3_sdk.R;

class TopVideoItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    LinearLayout root;
    TextView txtTitle;
    TextView txtSubTitle;

    OnRvItemClickListener listener;

    public TopVideoItemViewHolder(View itemView, OnRvItemClickListener listener) {
        super(itemView);
        root = (LinearLayout) itemView.findViewById(R.id.ll_top_item);
        txtTitle = (TextView) itemView.findViewById(R.id.txt_title);
        txtSubTitle = (TextView) itemView.findViewById(R.id.txt_sub_title);
        this.listener = listener;
        // This call makes the root clickable, but VideoAdapter clears the clickable flag on every
        // bind.
        root.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        listener.onClick(v,getAdapterPosition());
    }
}
