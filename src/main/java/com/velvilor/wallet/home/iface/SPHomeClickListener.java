package com.velvilor.wallet.home.iface;

import android.view.View;

/**
 * A tap on a home entry: viewType names the view it came from ("HomeHeadView", "HomeGridView"),
 * data is the entry and position its place there.
 */
public interface SPHomeClickListener {

    /**
     * data is untyped. Cast it by viewType to the entry class that view holds.
     */
    void onClick(View view, Object data, String viewType, int position);
}
