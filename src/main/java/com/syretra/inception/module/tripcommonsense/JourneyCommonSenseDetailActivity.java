/*
 * Shows the entries of one common-sense group. initData wires the back button to finish, then
 * creates the presenter and adapter. It then reads the group id from the launching intent and asks
 * the presenter for that group's detail. setUpData appends a given list to the adapter. Tapping
 * any row whose type is not "title" opens that row's detail URL in NeighbourActivity under the
 * "journeyInformationUrl" extra.
 */
package com.syretra.inception.module.tripcommonsense;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;

import com.syretra.inception.R;
import com.syretra.inception.module.BaseActivity;
import com.syretra.inception.module.trainnavigation.NeighbourActivity;
import com.syretra.inception.module.tripcommonsense.adpter.CommonSenseAdpter;
import com.syretra.inception.module.tripcommonsense.presenter.JourneyCommonSenseDetailPresenter;

import java.util.List;

public class JourneyCommonSenseDetailActivity extends BaseActivity {
    @Bind(R.id.lv_common_sense)
    protected ListView lvCommonSense;
    @Bind(R.id.ll_back)
    protected LinearLayout llBack;
    private JourneyCommonSenseDetailPresenter presenter;
    private CommonSenseAdpter adpter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_journey_commom_sense_detail;
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initData() {
        super.initData();
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        presenter = new JourneyCommonSenseDetailPresenter(JourneyCommonSenseDetailActivity.this);
        // The adapter is created and attached before the load request, so setUpData finds a
        // non-null adapter even if the presenter replies at once.
        adpter = new CommonSenseAdpter(JourneyCommonSenseDetailActivity.this);
        lvCommonSense.setAdapter(adpter);
        // When the intent carries no "commonSenseId" extra, this is null and is passed to the
        // presenter unchanged.
        String commonSenseId = getIntent().getStringExtra("commonSenseId");
        presenter.getCommonSenseDetailById(commonSenseId);
        lvCommonSense.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Title rows are headers only; other rows open their article page
                if (!"title".equals(adpter.getList().get(position).getType())) {
                    String urlDetail = adpter.getList().get(position).getDetailUrl();
                    Intent intent = new Intent(JourneyCommonSenseDetailActivity.this, NeighbourActivity.class);
                    intent.putExtra("journeyInformationUrl", urlDetail);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Appends without clearing, so calling this twice with 3 rows each leaves 6 rows in the list.
     */
    public void setUpData(List list) {
        adpter.addItem(list);
    }
}
