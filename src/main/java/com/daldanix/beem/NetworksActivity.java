/*
 * Lists the companies in the cached login data, sorted by name, and switches the user to one when
 * it is tapped. A tap asks BeemTemplate to switch, then runs LoginTask. When that task reports
 * LoginData, the list is rebuilt from the refreshed cache and a local "NETWORK_SWITCHED" broadcast
 * is sent. onResume also starts a login when the inherited NeedsLogin flag is set.
 * CompanyArrayAdapter draws each row and marks the one whose id matches the stored company id.
 */
package com.daldanix.beem;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.daldanix.base.ReturnBlock;
import com.daldanix.beem.asynch.tasks.LoginTask;
import com.daldanix.beem.base.AbstractActivity;
import com.daldanix.beem.commons.AppCache;
import com.daldanix.beem.connection.BeemTemplate;
import com.daldanix.beem.model.darkside.Company;
import com.daldanix.beem.model.darkside.LoginData;
import com.daldanix.beem.settings.AppSettings;
import com.daldanix.core.BeemFont;

import java.util.Arrays;
import java.util.Comparator;

public class NetworksActivity extends AbstractActivity {

    private ListView m_list;

    private ImageView m_buttonBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_networks);

        preventFullScreen();

        findViews();
        setupViews();
        loadNetworks();
    }

    private void findViews() {
        m_list = findViewById(R.id.networksList);
        m_buttonBack = findViewById(R.id.back_button);
    }

    private void setupViews() {
        m_buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void loadNetworks() {
        // The sort works in place on the array from the cache, and because compareTo is
        // case-sensitive, uppercase names come before lowercase ones.
        Company[] companies = AppCache.getInstance()
                .getLoginData().getCompanies();
        // With no companies, no adapter is set and no tap handler is attached.
        if (companies != null && companies.length > 0) {
            Arrays.sort(companies, new Comparator<Company>() {
                @Override
                public int compare(Company o1, Company o2) {
                    return o1.getCompany_name().compareTo(o2.getCompany_name());
                }
            });

            CompanyArrayAdapter listAdapter = new CompanyArrayAdapter(this,
                    companies);
            m_list.setAdapter(listAdapter);
            m_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v,
                                        int position, long id) {
                    // The tap reads the cached array again by position, so it relies on that array
                    // being in the same order as the adapter's.
                    Company company = AppCache.getInstance().getLoginData()
                            .getCompanies()[position];
                    switchNetwork(company.getCompany_id());
                }
            });
        }
    }

    private void switchNetwork(Long networkId) {
        // The blocker covers the screen across both the switch request and the login that follows
        // it.
        showBlocker();
        BeemTemplate.getInstance().switchNetwork(networkId, new ReturnBlock() {
            @Override
            public void success(Object result) {
                LoginTask.Execute(NetworksActivity.this);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the login starts, so a second resume does not start another
        // one.
        if (NeedsLogin) {
            NeedsLogin = false;
            showBlocker();
            LoginTask.Execute(this);
        }
    }

    @Override
    public void onTaskOk(Object result) {
        super.onTaskOk(result);
        // Only a LoginData result marks a finished login; other results leave the list as it is.
        if (result instanceof LoginData) {
            loadNetworks();
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("NETWORK_SWITCHED"));
        }
    }

    public class CompanyArrayAdapter extends ArrayAdapter<Company> {
        private final Context context;
        /**
         * Kept so getView can index the row's company directly.
         */
        private final Company[] values;

        public CompanyArrayAdapter(Context context, Company[] values) {
            super(context, R.layout.network_row, values);
            this.context = context;
            this.values = values;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Company network = values[position];

            View rowView = convertView;
            // A recycled view is reused only if it is a network row; otherwise a fresh one is
            // inflated, not attached to the parent because the list adds it itself.
            if (rowView == null || rowView.getId() != R.id.network_row) {
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                rowView = inflater.inflate(R.layout.network_row, parent, false);
            }

            TextView tv = rowView.findViewById(R.id.network_row_title);
            TextView tvSubtitle = rowView.findViewById(R.id.network_row_subtitle);
            ImageView networkCurrent = rowView.findViewById(R.id.network_row_icon);

            Integer color = AppSettings.getSentimentPositiveColor();
            // Read for every row, so the mark follows the stored id after a switch.
            Long currentNetworkId = AppSettings.getCompanyId();

            tv.setTypeface(BeemFont.INSTANCE.helveticaNeueLightTypeface());
            tvSubtitle.setTypeface(BeemFont.INSTANCE.helveticaNeueLightTypeface());
            tv.setTextColor(color);
            tv.setText(network.getCompany_name());

            // Mark the network the user is currently in
            if (currentNetworkId != null && currentNetworkId.equals(network.getCompany_id())) {
                networkCurrent.setVisibility(View.VISIBLE);
            } else {
                networkCurrent.setVisibility(View.GONE);
            }

            // The subtitle is always hidden.
            tvSubtitle.setVisibility(View.GONE);

            return rowView;
        }
    }
}
