/*
 * Binds the three views that RailwayAnnouncementsFragment marks with @Bind by looking each one up
 * by id in the source and casting it to the field's type, and clears them again on unbind.
 */
package com.syretra.inception.module.tripcommonsense;

import android.view.View;

import butterknife.ButterKnife;

import com.syretra.inception.R;

public class RailwayAnnouncementsFragment$$ViewBinder<T extends com.syretra.inception.module.tripcommonsense.RailwayAnnouncementsFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted field if the layout has no view
        // with this id, so the layout and the field ids must stay in sync.
        view = finder.findRequiredView(source, R.id.lv_journey_information, "field 'lvJourneyInformation'");
        target.lvJourneyInformation = finder.castView(view, R.id.lv_journey_information, "field 'lvJourneyInformation'");
        view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
        view = finder.findRequiredView(source, R.id.ll_network, "field 'll_network'");
        target.ll_network = finder.castView(view, R.id.ll_network, "field 'll_network'");
    }

    @Override
    public void unbind(T target) {
        // After unbind these fields are null, which is why the fragment's stopLoading checks
        // refreshLayout before using it.
        target.lvJourneyInformation = null;
        target.refreshLayout = null;
        target.ll_network = null;
    }
}
