// Stand-in for the Baidu search SDK's TransitRouteLine: a transit route and its TransitSteps (walking
// legs have no VehicleInfo; riding legs name their line in it).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.core.VehicleInfo;

import java.util.List;

public class TransitRouteLine extends RouteLine<TransitRouteLine.TransitStep> {
    TransitRouteLine(RouteNode starting, RouteNode terminal, List<TransitStep> steps) {
        super(starting, terminal, steps);
    }

    public static class TransitStep extends RouteStep {
        private VehicleInfo vehicleInfo;

        public TransitStep() {
        }

        TransitStep(String instructions, List<LatLng> wayPoints, double metresPerSecond, VehicleInfo vehicleInfo) {
            super(instructions, wayPoints, metresPerSecond);
            this.vehicleInfo = vehicleInfo;
        }

        public VehicleInfo getVehicleInfo() {
            return vehicleInfo;
        }
    }
}
