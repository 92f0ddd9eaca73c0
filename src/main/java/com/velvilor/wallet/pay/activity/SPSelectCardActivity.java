/*
 * Builds one label per tool from the intent's list and the balance, and appends a new-card row
 * last. A tap picks the tool at the same position, so the labels and mCardList must stay in the
 * same order.
 */
package com.velvilor.wallet.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.velvilor.wallet.R;
import com.velvilor.wallet.bizbase.bean.SPPayCard;
import com.velvilor.wallet.bizbase.ui.SPBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the payment tools given in "card_list" (with the balance "sp_balance") and a last row for paying
 * with a new card (SPPayCard.newCard of "select_card_type"); disabled tools can't be picked. The picked one goes back with result code 2.
 */
public class SPSelectCardActivity extends SPBaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Holds the given tools in their order, then the new-card row, so each row's position indexes
     * this list.
     */
    protected List<SPPayCard> mCardList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifipay_activity_select_card);
        setTitleContent(getString(R.string.wifipay_select_payment));
        mCardList = new ArrayList<>();
        // When "card_list" is missing, only the new-card row is listed.
        List<SPPayCard> cards = (List<SPPayCard>) getIntent().getSerializableExtra("card_list");
        if (cards != null) {
            mCardList.addAll(cards);
        }
        // The new-card row always comes last. With two tools, positions 0 and 1 are the tools and
        // 2 is the new card.
        mCardList.add(SPPayCard.newCard(getIntent().getStringExtra("select_card_type")));
        String balance = getIntent().getStringExtra("sp_balance");
        List<String> names = new ArrayList<>();
        for (SPPayCard card : mCardList) {
            names.add(card.getName(balance));
        }
        ListView listView = (ListView) findViewById(R.id.wifipay_select_card_list);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap on a disabled tool does nothing, and the list stays open.
        SPPayCard card = mCardList.get(position);
        if (card.isEnable()) {
            onCardSelected(card);
        }
    }

    /**
     * Protected, so a subclass can handle the pick its own way. Here it returns "card_current"
     * with result code 2 and finishes.
     */
    protected void onCardSelected(SPPayCard card) {
        Intent data = new Intent();
        data.putExtra("card_current", card);
        setResult(2, data);
        finish();
    }
}
