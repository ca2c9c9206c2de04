package epd.widget.recyclerView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls {@link #onLoadMore()} when the list is scrolled down to its last item (load the next page).
 */
public abstract class EndLessOnScrollListener extends RecyclerView.OnScrollListener {
    private final LinearLayoutManager layoutManager;

    public EndLessOnScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Only downward scrolls count. A dy of 0, such as the one reported after a layout, never
        // loads.
        if (dy <= 0) {
            return;
        }
        int itemCount = layoutManager.getItemCount();
        // An empty list never loads. Every scroll step while the last item shows calls onLoadMore
        // again, so onLoadMore must tolerate repeated calls for the same page.
        if (itemCount > 0 && layoutManager.findLastVisibleItemPosition() >= itemCount - 1) {
            onLoadMore();
        }
    }

    public abstract void onLoadMore();
}
