/*
 * Binds nine views from the fragment's layout to the fragment's fields by resource id, then clears
 * those fields again. bind looks up each id in source, casts the view to the field's type and
 * stores it on the target. The quoted text names the field in the error ButterKnife raises when a
 * view is missing or has the wrong type. unbind nulls the same nine fields so the fragment no
 * longer holds views. The fragment reaches these through ButterKnife.bind in onCreateView and
 * ButterKnife.unbind in onDestroyView.
 */
package com.syretra.inception.module.trainnavigation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syretra.inception.R;

public class TrainNavigationFragment$$ViewBinder<T extends TrainNavigationFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each view is found and then cast, in two steps. findRequiredView fails at once if the
        // layout lacks the id, so a renamed or removed view shows up when the screen opens, not
        // later as a null field.
        view = (View) finder.findRequiredView(source, R.id.tv_top, "field 'mTvtop'");
        target.mTvtop = (TextView) finder.castView(view, R.id.tv_top, "field 'mTvtop'");
        view = (View) finder.findRequiredView(source, R.id.iv_indoor_map, "field 'mIvIndoorMap'");
        target.mIvIndoorMap = (ImageView) finder.castView(view, R.id.iv_indoor_map, "field 'mIvIndoorMap'");
        view = (View) finder.findRequiredView(source, R.id.iv_show_img_url, "field 'mIvShowImgUrl'");
        target.mIvShowImgUrl = (ImageView) finder.castView(view, R.id.iv_show_img_url, "field 'mIvShowImgUrl'");
        view = (View) finder.findRequiredView(source, R.id.iv_navigation_to_station, "field 'mIvNavigationToStation'");
        target.mIvNavigationToStation = (ImageView) finder.castView(view, R.id.iv_navigation_to_station, "field 'mIvNavigationToStation'");
        view = (View) finder.findRequiredView(source, R.id.iv_subway_line, "field 'mIvSubwayLine'");
        target.mIvSubwayLine = (ImageView) finder.castView(view, R.id.iv_subway_line, "field 'mIvSubwayLine'");
        view = (View) finder.findRequiredView(source, R.id.iv_park, "field 'mIvPark'");
        target.mIvPark = (ImageView) finder.castView(view, R.id.iv_park, "field 'mIvPark'");
        view = (View) finder.findRequiredView(source, R.id.iv_bus_line, "field 'mIvBusLine'");
        target.mIvBusLine = (ImageView) finder.castView(view, R.id.iv_bus_line, "field 'mIvBusLine'");
        view = (View) finder.findRequiredView(source, R.id.iv_station_around, "field 'mIvStationAround'");
        target.mIvStationAround = (ImageView) finder.castView(view, R.id.iv_station_around, "field 'mIvStationAround'");
        // The field is spelled mIvChageRoad. The quoted name must match it, because it appears in
        // the error text.
        view = (View) finder.findRequiredView(source, R.id.iv_change_road, "field 'mIvChageRoad'");
        target.mIvChageRoad = (ImageView) finder.castView(view, R.id.iv_change_road, "field 'mIvChageRoad'");
    }

    @Override
    public void unbind(T target) {
        // Nulls exactly the fields that bind set, so adding a binding above needs a matching null
        // here.
        target.mTvtop = null;
        target.mIvIndoorMap = null;
        target.mIvShowImgUrl = null;
        target.mIvNavigationToStation = null;
        target.mIvSubwayLine = null;
        target.mIvPark = null;
        target.mIvBusLine = null;
        target.mIvStationAround = null;
        target.mIvChageRoad = null;
    }

}
