/*
 * Binds the five view fields of ServiceInStationActivity to views found by id, and clears them
 * again on unbind. For each field, bind first finds the required view in the source and then casts
 * it to the field's type, with the quoted text naming that field in any failure message; unbind
 * nulls the same five fields.
 */
package com.syretra.inception.module.map.inner;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.syretra.inception.R;

public class ServiceInStationActivity$$ViewBinder<T extends com.syretra.inception.module.map.inner.ServiceInStationActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Ids and field names do not line up one to one: the buy-ticket row fills mLlServiceTop
        // and the station grid fills mGvServiceTop.
        view = finder.findRequiredView(source, R.id.ll_service_buy_ticket, "field 'mLlServiceTop'");
        target.mLlServiceTop = finder.castView(view, R.id.ll_service_buy_ticket, "field 'mLlServiceTop'");
        view = finder.findRequiredView(source, R.id.ll_service_equip, "field 'mLlServiceEquip'");
        target.mLlServiceEquip = finder.castView(view, R.id.ll_service_equip, "field 'mLlServiceEquip'");
        view = finder.findRequiredView(source, R.id.gv_service_in_station, "field 'mGvServiceTop'");
        target.mGvServiceTop = finder.castView(view, R.id.gv_service_in_station, "field 'mGvServiceTop'");
        view = finder.findRequiredView(source, R.id.gv_service_in_station_facility, "field 'mGvServiceEquip'");
        target.mGvServiceEquip = finder.castView(view, R.id.gv_service_in_station_facility, "field 'mGvServiceEquip'");
        view = finder.findRequiredView(source, R.id.ll_back, "field 'mLlBack'");
        target.mLlBack = finder.castView(view, R.id.ll_back, "field 'mLlBack'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the activity's references to the bound views.
        target.mLlServiceTop = null;
        target.mLlServiceEquip = null;
        target.mGvServiceTop = null;
        target.mGvServiceEquip = null;
        target.mLlBack = null;
    }
}
