/*
 * Base screen that shows tenders in a list. It sets the add-payment layout and sends item clicks
 * to the subclass's onItemClick.
 */
package com.garroto.base.activities;

import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garroto.R;
import com.garroto.resources.StringResources;
import com.google.inject.Inject;

import roboguice.inject.InjectView;

public abstract class BaseTendersListActivity extends BaseTendersActivity implements AdapterView.OnItemClickListener {
    @InjectView(R.id.list_add_payment) ListView listView;
    @InjectView(R.id.header) public TextView headerView;
    @Inject public StringResources textSetter;

    @Override public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The @InjectView fields are filled when the content view is set, so listView can only be
        // used after this call. super.onCreate has already created the tenders loader.
        this.setContentView(R.layout.activity_add_payment);
        listView.setOnItemClickListener(this);
    }

    public final void setTendersAdapter(final BaseAdapter baseAdapter) {
        this.listView.setAdapter(baseAdapter);
    }
}
