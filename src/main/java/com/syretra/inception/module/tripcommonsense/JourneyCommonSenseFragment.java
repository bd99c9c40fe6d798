/*
 * Lists common-sense entries by asking CommonSensePresenter for the list. It asks once at start,
 * again on each swipe-to-refresh and again when the network error bar is tapped. setUpData
 * replaces the adapter's contents. onNetError, onNetOk and stopLoading show or hide the error bar
 * and stop the refresh spinner. Tapping a "more" row opens JourneyCommonSenseDetailActivity with
 * that row's upper index as the group id. Any other row that is not a title opens its detail URL
 * in NeighbourActivity.
 */
package com.syretra.inception.module.tripcommonsense;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;

import com.syretra.inception.R;
import com.syretra.inception.common.utils.LogUtils;
import com.syretra.inception.module.BaseFragment;
import com.syretra.inception.module.trainnavigation.NeighbourActivity;
import com.syretra.inception.module.tripcommonsense.adpter.CommonSenseAdpter;
import com.syretra.inception.module.tripcommonsense.presenter.CommonSensePresenter;

import java.util.List;

public class JourneyCommonSenseFragment extends BaseFragment {
    @Bind(R.id.lv_common_sense)
    protected ListView lvCommonSense;
    @Bind(R.id.ll_network)
    LinearLayout llNetwork;
    @Bind(R.id.srf_common_sense)
    SwipeRefreshLayout srfCommonSense;
    private CommonSensePresenter presenter;
    private CommonSenseAdpter adpter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_sense;
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initData() {
        super.initData();
        presenter = new CommonSensePresenter(JourneyCommonSenseFragment.this);
        // The adapter is attached before the first load is requested, so setUpData never meets a
        // null adapter.
        adpter = new CommonSenseAdpter(getActivity());
        lvCommonSense.setAdapter(adpter);
        presenter.getCommonSenseList();
        // Tapping the network error bar retries loading
        llNetwork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.getCommonSenseList();
            }
        });
        lvCommonSense.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // "more" rows open the full list of their group, title rows do nothing
                if ("more".equals(adpter.getList().get(position).getType())) {
                    Intent intent = new Intent(getActivity(), JourneyCommonSenseDetailActivity.class);
                    // The upper index becomes the "commonSenseId" extra that
                    // JourneyCommonSenseDetailActivity reads to load the group.
                    intent.putExtra("commonSenseId", adpter.getList().get(position).getUpperIndex());
                    LogUtils.e(adpter.getList().get(position).getUpperIndex());
                    startActivity(intent);
                } else if (!"title".equals(adpter.getList().get(position).getType())) {
                    String urlDetail = adpter.getList().get(position).getDetailUrl();
                    Intent intentWeb = new Intent(getActivity(), NeighbourActivity.class);
                    intentWeb.putExtra("journeyInformationUrl", urlDetail);
                    startActivity(intentWeb);
                }
            }
        });
        srfCommonSense.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.getCommonSenseList();
            }
        });
    }

    public void setUpData(List list) {
        // Clears first so each reload replaces the list instead of adding to it. For example, a
        // refresh that returns 5 rows after 8 leaves 5 rows, not 13.
        if (adpter.getList().size() > 0) {
            adpter.clearAll();
        }
        adpter.addItem(list);
    }

    /**
     * Shows the error bar, whose click handler requests the list again.
     */
    public void onNetError() {
        llNetwork.setVisibility(View.VISIBLE);
    }

    public void onNetOk() {
        llNetwork.setVisibility(View.GONE);
    }

    /**
     * A swipe turns the spinner on, and SwipeRefreshLayout keeps spinning until it is set back to
     * false here.
     */
    public void stopLoading() {
        srfCommonSense.setRefreshing(false);
    }
}
