/*
 * Receives the results that TimeLinePresenter fetches, with one method per request type. The
 * presenter calls these on the Android main thread, passing the bean parsed from each response.
 */
package com.syretra.inception.module.trainstate.presenter;

import com.syretra.inception.module.trainstate.bean.AttentionConfigurationBean;
import com.syretra.inception.module.trainstate.bean.AttentionConfigurationForTransitBean;
import com.syretra.inception.module.trainstate.bean.RouteDetailsMessageDrivingBean;
import com.syretra.inception.module.trainstate.bean.RouteDetailsMessageTransitBean;
import com.syretra.inception.module.trainstate.bean.RouteDetailsMessageWalkingBean;

public interface IGetAttentionConfiguration {
    void getAttentionConfiguration(AttentionConfigurationBean attentionConfigurationBean);
    void getAttentionConfigurationForTransit(AttentionConfigurationForTransitBean attentionConfigurationForTransitBean);
    /**
     * Only one of these three route methods is called per getRouteDetailMessage request, chosen by
     * its traffic value: driving, transit or walking.
     */
    void getRouteDetailMessageForDriving(RouteDetailsMessageDrivingBean routeDetailsMessageDrivingBean);
    void getRouteDetailMessageForTransit(RouteDetailsMessageTransitBean routeDetailsMessageTransitBean);
    void getRouteDetailMessageForWalking(RouteDetailsMessageWalkingBean routeDetailsMessageWalkingBean);
}
