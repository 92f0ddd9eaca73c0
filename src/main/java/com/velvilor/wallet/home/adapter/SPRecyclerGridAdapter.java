/*
 * Builds one grid cell per sub app. Each bind sets the name, picks one of three icon URLs, loads
 * it with a fallback drawable and hands the result to SPHomeCatManager. Click and long-click
 * listeners are set once per created cell and pass the cell's view to the item listener, which
 * must work out the item from that view.
 */
package com.velvilor.wallet.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvilor.imageloader.SPEasyImageLoader;
import com.velvilor.wallet.R;
import com.velvilor.wallet.home.advert.util.SPAdvertCache;
import com.velvilor.wallet.home.bean.SPHomeImageType;
import com.velvilor.wallet.home.bean.SPSubApp;
import com.velvilor.wallet.home.iface.SPRecyclerViewItemClickListener;
import com.velvilor.wallet.home.manager.SPHomeCatManager;

import java.util.List;

/**
 * The home grid: one cell per sub app with its icon and name. Taps on a cell go to the item click
 * listener with the cell's view.
 */
public class SPRecyclerGridAdapter extends RecyclerView.Adapter<SPRecyclerGridAdapter.GridHolder> implements View.OnClickListener, View.OnLongClickListener {

    private Context context;
    private List<SPSubApp> subAppList;
    private SPRecyclerViewItemClickListener itemClickListener;

    public SPRecyclerGridAdapter(Context context, List<SPSubApp> subAppList) {
        this.context = context;
        this.subAppList = subAppList;
    }

    public void setItemClickListener(SPRecyclerViewItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public GridHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.wifipay_home_grid_item, parent, false);
        // The adapter is the listener for every cell; the cell's view, not its position, is what
        // reaches the item listener.
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        return new GridHolder(view);
    }

    @Override
    public void onBindViewHolder(GridHolder holder, int position) {
        SPSubApp subApp = subAppList.get(position);
        holder.tvName.setText(subApp.name);
        // The same choice as SPHomeCatManager.homeButtonEvent: the index icon until the entry is
        // first tapped on a day, the activity icon, or the plain icon.
        String iconUrl;
        if (SPHomeImageType.INDEX_ICON.getType().equals(subApp.iconShowType)
                && SPAdvertCache.isNaturalDayCacheExpire(subApp.id + "home5.0.3")) {
            iconUrl = subApp.indexIconUrl;
        } else if (SPHomeImageType.ACTIVITY_ICON.getType().equals(subApp.iconShowType)) {
            iconUrl = subApp.activityIconUrl;
        } else {
            iconUrl = subApp.iconUrl;
        }
        // A defaultIcon of -1 falls back to the grid's shared default drawable.
        int defIcon = subApp.defaultIcon != -1 ? subApp.defaultIcon : R.drawable.wifipay_home_grid_default;
        SPEasyImageLoader.getInstance().bindImageToView(iconUrl, holder.imgIcon, defIcon, 0);
        // Runs on every bind, so a cell scrolled back into view triggers this call again with the
        // URL chosen above.
        SPHomeCatManager.homeGridButtonShow(subApp, position, iconUrl);
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty grid instead of an exception.
        return subAppList == null ? 0 : subAppList.size();
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClickListener(v);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Without an item listener, a long press does nothing here.
        if (itemClickListener != null) {
            itemClickListener.onItemLongClickListener(v);
        }
        // Returning false leaves the long press unconsumed, so Android still delivers the tap on
        // release and onClick runs too.
        return false;
    }

    /**
     * Holds the icon and name views looked up once per cell, so binds avoid repeated findViewById
     * calls.
     */
    static class GridHolder extends RecyclerView.ViewHolder {
        ImageView imgIcon;
        TextView tvName;

        GridHolder(View itemView) {
            super(itemView);
            imgIcon = itemView.findViewById(R.id.wifipay_home_grid_item_icon);
            tvName = itemView.findViewById(R.id.wifipay_home_grid_item_name);
        }
    }
}
