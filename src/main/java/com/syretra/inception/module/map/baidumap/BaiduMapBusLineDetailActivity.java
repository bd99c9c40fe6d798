/*
 * Shows a bus line's details as a vertical list. The title and line name come from intent extras,
 * and each string in the busDetailList extra becomes one inflated row appended to a LinearLayout,
 * with connector lines drawn only between rows.
 */
package com.syretra.inception.module.map.baidumap;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syretra.inception.R;

import java.util.ArrayList;

/**
 * 百度地图公交路线明细页面
 */
public class BaiduMapBusLineDetailActivity extends Activity {
	@Bind(R.id.ll_bus_line_detail)
	protected LinearLayout mLlBusLineDetail;
	@Bind(R.id.tv_busline_name_baidu)
	protected TextView mTvBusLineName;
	@Bind(R.id.ll_back)
	protected LinearLayout mLlback;
	@Bind(R.id.tv_top)
	protected TextView mTvTop;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before ButterKnife.bind, which finds the bound fields in it.
		setContentView(R.layout.activity_busline_detail_baidu_map);
		ButterKnife.bind(this);

		initData();
	}

	private void initData() {
		String text = getIntent().getStringExtra("text");
		String busName = getIntent().getStringExtra("busName");
		mTvBusLineName.setText(busName);
		// The title is the text extra followed by a fixed suffix, so the text extra must be
		// present for the StringBuilder to be built.
		mTvTop.setText(new StringBuilder(text).append("路线详情"));

		mLlback.setOnClickListener(v -> finish());

		// The busDetailList extra is required, and rows are appended in list order.
		ArrayList<String> busDetailList = getIntent().getStringArrayListExtra("busDetailList");
		int size = busDetailList.size();
		for (int i = 0; i < size; i++) {
			View view = View.inflate(this, R.layout.item_bus_line, null);
			TextView tv = (TextView) view.findViewById(R.id.tv_busline_name);
			TextView tvLine = (TextView) view.findViewById(R.id.tv_line);
			TextView tvTopLine = (TextView) view.findViewById(R.id.tv_top_line);
			TextView tvBottomLine = (TextView) view.findViewById(R.id.tv_bottom_line);
			tv.setText(busDetailList.get(i));
			// Connector lines join adjacent rows. With three entries, row 0 hides only its top
			// line, row 1 shows every line, and row 2 hides its bottom line and tvLine, so the
			// chain has no loose ends.
			if (i < (size - 1)) {
				tvLine.setVisibility(View.VISIBLE);
				tvBottomLine.setVisibility(View.VISIBLE);
			} else {
				tvLine.setVisibility(View.INVISIBLE);
				tvBottomLine.setVisibility(View.INVISIBLE);
			}
			if (i == 0) {
				tvTopLine.setVisibility(View.INVISIBLE);
			} else {
				tvTopLine.setVisibility(View.VISIBLE);
			}

			mLlBusLineDetail.addView(view);
		}
	}
}
