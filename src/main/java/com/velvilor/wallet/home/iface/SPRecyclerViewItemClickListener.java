package com.velvilor.wallet.home.iface;

import android.view.View;

/**
 * Taps on the item views of a RecyclerView.
 */
public interface SPRecyclerViewItemClickListener {

    /**
     * view is the tapped item view. Its adapter position comes from the RecyclerView.
     */
    void onItemClickListener(View view);

    void onItemLongClickListener(View view);
}
