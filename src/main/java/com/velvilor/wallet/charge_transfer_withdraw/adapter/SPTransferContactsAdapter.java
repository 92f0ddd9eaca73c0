/*
 * Feeds a list view of transfer contacts from a list of SPContactsDetail, showing each payee's
 * name and login name in masked form. refreshAdapter sets the list, and getCount and getView read
 * from it. Each row's text views are cached in a ViewHolder stored as the row's tag.
 */
package com.velvilor.wallet.charge_transfer_withdraw.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvilor.core.util.SPStringUtil;
import com.velvilor.wallet.R;
import com.velvilor.wallet.charge_transfer_withdraw.bean.SPContactsDetail;

import java.util.ArrayList;

public class SPTransferContactsAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<SPContactsDetail> contactList;

    public SPTransferContactsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list by reference rather than copying it; a null list gives a count of
     * zero.
     */
    public void refreshAdapter(ArrayList<SPContactsDetail> contacts) {
        this.contactList = contacts;
    }

    @Override
    public int getCount() {
        return contactList == null ? 0 : contactList.size();
    }

    @Override
    public Object getItem(int i) {
        return contactList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Reuses a recycled row by reading its ViewHolder from the tag; otherwise it inflates the row
     * and attaches a new holder, so every row carries a tag before it can be reused.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view != null) {
            viewHolder = (ViewHolder) view.getTag();
        } else {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.wifipay_item_transfer_linkman, viewGroup, false);
            viewHolder.mName = (TextView) view.findViewById(R.id.wifipay_item_transfer_name);
            viewHolder.mPhoneNumber = (TextView) view.findViewById(R.id.wifipay_item_transfer_number);
            view.setTag(viewHolder);
        }
        String maskName = contactList.get(i).payeeName;
        // Empty names are hidden with INVISIBLE, not GONE, so the row keeps its height.
        if (!TextUtils.isEmpty(maskName)) {
            viewHolder.mName.setVisibility(View.VISIBLE);
            // Names longer than two characters keep only their last two: "ABCD" has prefix "AB"
            // and shows "*CD". Shorter names replace the first character, so "AB" shows "*B".
            // replace swaps every occurrence of the prefix, so "AA" shows "**".
            if(maskName.length() > 2) {
                String name = maskName.substring(0, maskName.length() - 2);
                viewHolder.mName.setText(maskName.replace(name, "*"));
            }else {
                String name = maskName.substring(0, 1);
                viewHolder.mName.setText(maskName.replace(name, "*"));
            }
        } else {
            viewHolder.mName.setVisibility(View.INVISIBLE);
        }
        String maskPhoneNumber = contactList.get(i).payeeLoginName;
        // When checkEmail is false the login name needs at least seven characters, because the
        // slice from index 3 to 7 becomes "****": "13812345678" shows "138****5678". Any other
        // place that slice appears is masked too.
        if(!SPStringUtil.checkEmail(maskPhoneNumber)) {
            maskPhoneNumber = maskPhoneNumber.replace(maskPhoneNumber.substring(3, 7), "****");
            viewHolder.mPhoneNumber.setText(maskPhoneNumber);
        }else {
            viewHolder.mPhoneNumber.setText(SPStringUtil.maskEmail(maskPhoneNumber));
        }
        return view;
    }

    class ViewHolder {
        TextView mName;
        TextView mPhoneNumber;
    }

}
