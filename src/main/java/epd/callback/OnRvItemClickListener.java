/*
 * Callback contract for a RecyclerView item click with its adapter position.
 */
package epd.callback;

import android.view.View;

public interface OnRvItemClickListener {
    void onClick(View view, int position);
}
