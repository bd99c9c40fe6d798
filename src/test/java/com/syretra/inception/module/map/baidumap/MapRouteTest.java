/*
 * Drives the route screens under Robolectric, each test starting on the outdoor route map to 北京南.
 * The setup fixes the device location, opens that station's navigation screen and taps its route
 * entry. The first test switches between driving, walking and bus and reads each steps screen. The
 * second reroutes through the place search and hands its result back by hand. The third starts the
 * journey route map with route data fetched through the app's API. The private helpers read the
 * polyline that map draws, measure it with DistanceUtil and parse the listed distance, so the
 * drawn and listed lengths can be compared.
 */
package com.syretra.inception.module.map.baidumap;

import static com.syretra.inception.module.trainnavigation.TrainNavigationTest.next;
import static com.syretra.inception.module.trainnavigation.TrainNavigationTest.pick;
import static com.syretra.inception.module.trainnavigation.TrainNavigationTest.routeEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.Gson;
import com.syretra.inception.R;
import com.syretra.inception.Run;
import com.syretra.inception.infrastructure.api.ApiFactory;
import com.syretra.inception.infrastructure.api.DynamicApi;
import com.syretra.inception.infrastructure.bus.IntentBus;
import com.syretra.inception.module.trainnavigation.TrainNavigationActivity;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Outdoor route to a station, the place search it opens, and the journey route map. */
@RunWith(RobolectricTestRunner.class)
public class MapRouteTest {
    /**
     * The outdoor route map opened by the setup; every test starts from it, already past the
     * navigation screen.
     */
    private OutDoorMapBaiduActivity map;

    /** The person stands on 天安门广场 and opens the route to 北京南 from that station's navigation screen. */
    @Before
    public void openRouteToBeijingSouth() {
        // Set before any screen starts, so the route map reads these coordinates as its start; the
        // later test names 天安门广场 as that starting point.
        System.setProperty("baidu.location", "39.9031,116.3976,东长安街,北京");
        TrainNavigationActivity screen = (TrainNavigationActivity) Run.start(new Intent(RuntimeEnvironment.getApplication(),
                TrainNavigationActivity.class).putExtra("stationId", "5bf4f9bab2ec8b67d4725bfd15210b24").putExtra("departStation", "北京南"));
        // The entry is clicked only once it shows, waiting up to 8 s, because the screen fills its
        // entries after loading the station.
        Run.until(() -> screen.findViewById(R.id.iv_navigation_to_station).isShown(), 8000);
        screen.findViewById(R.id.iv_navigation_to_station).performClick();
        map = Run.follow(screen);
    }

    /**
     * First line of the route panel; it stays empty until a route has been laid out, which the
     * tests use as their ready signal.
     */
    private String summary() {
        return ((TextView) map.findViewById(R.id.firstline)).getText().toString();
    }

    /**
     * Text of the screen the route map started last, which is the steps screen after the bottom
     * panel is tapped; next waits for that start before following it.
     */
    private String steps(Activity from) {
        return Run.texts(((Activity) next(from)).getWindow().getDecorView());
    }

    @Test
    public void outdoorRouteDrivesWalksAndRidesWithSteps() {
        Run.until(() -> !summary().isEmpty(), 5000);
        // routeEnd takes the last overlay as the end marker, so the drawn route must end at 北京南's
        // coordinates.
        assertEquals(new LatLng(39.8652, 116.3786).toString(), routeEnd(map).toString());
        // The fare is matched by form rather than amount: any whole number of yuan written with
        // .0, e.g. 打车约15.0元.
        assertTrue(((TextView) map.findViewById(R.id.secondline)).getText().toString().matches("打车约\\d+\\.0元"));
        map.findViewById(R.id.bottom_layout).performClick();
        String drive = steps(map);
        assertTrue(drive, drive.contains("驾车路线详情") && drive.contains("从天安门广场出发") && drive.contains("到达北京南站"));

        // The driving summary is kept so the wait below can tell when the walking route has
        // replaced it; if both summaries were equal the wait would just time out.
        String driving = summary();
        map.findViewById(R.id.route_walk).performClick();
        Run.until(() -> !summary().equals(driving), 5000);
        map.findViewById(R.id.bottom_layout).performClick();
        String walk = steps(map);
        assertTrue(walk, walk.contains("步行路线详情") && walk.contains("步行") && walk.contains("到达北京南站"));

        map.findViewById(R.id.route_bus).performClick();
        // Bus mode shows its plans as pages in this pager; the adapter is set only once the plans
        // have arrived.
        ViewPager pages = (ViewPager) map.findViewById(R.id.bus_result_viewpager);
        Run.until(() -> pages.getAdapter() != null, 5000);
        assertTrue(pages.isShown());
        // The first card's map item opens the steps screen for that plan.
        pages.getChildAt(0).findViewById(R.id.rl_item_map).performClick();
        String ride = steps(map);
        assertTrue(ride, ride.contains("公交路线详情") && ride.contains("乘坐") && ride.contains("到达北京南站"));
    }

    @Test
    public void placeSearchHandsThePickBackAndSaysWhenNothingIsFound() {
        map.findViewById(R.id.route_rechoose).performClick();
        // The request is peeked before next consumes it, so it can be replayed with receiveResult
        // once the search answers.
        Intent request = shadowOf(map).peekNextStartedActivity();
        SubPoiSearchBaiduActivity search = next(map);
        ((AutoCompleteTextView) search.findViewById(R.id.keyword)).setText("火星基地");
        search.findViewById(R.id.search_btn).performClick();
        assertTrue(Run.until(() -> "未找到结果".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertNull(((ListView) search.findViewById(R.id.listView)).getAdapter());

        pick(search, "陶然亭", "陶然亭公园");
        Intent result = shadowOf(search).getResultIntent();
        // The result carries the place as one "latitude,longitude" string plus its name as a
        // separate extra.
        assertEquals("39.8745,116.3807", result.getStringExtra("result"));
        assertEquals("陶然亭公园", result.getStringExtra("name"));
        // The result is delivered to the route map by hand; the map then recomputes the route and
        // the pager adapter is the signal that it has.
        shadowOf(map).receiveResult(request, shadowOf(search).getResultCode(), result);
        ViewPager pages = (ViewPager) map.findViewById(R.id.bus_result_viewpager);
        Run.until(() -> pages.getAdapter() != null, 5000);
        assertEquals(new LatLng(39.8745, 116.3807).toString(), routeEnd(map).toString());
    }

    @Test
    public void journeyRouteMapShowsTheTimelineRouteAndReturnsTheChoice() {
        // Route data is fetched through the same API the app uses, so the extras hold the server's
        // own format; toBlocking().first() waits for the first answer of the observable.
        DynamicApi api = ApiFactory.create(DynamicApi.class);
        Gson gson = new Gson();
        // What the timeline holds after asking the server for the way from 天安门广场 to 北京西.
        String driving = gson.toJson(api.getRouteDetailMessageForDriving(null, 116.3976, 39.9031, 116.322, 39.8946, "driving", "")
                .toBlocking().first().getData().getResult().getRoutes());
        String transit = gson.toJson(api.getRouteDetailMessageForTransit(null, 116.3976, 39.9031, 116.322, 39.8946, "transit", "")
                .toBlocking().first().getData().getResult().getRoutes());
        // The driving list is passed by the id IntentBus.pubParam returns, while the transit run
        // below passes its list inline as routesArr.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrainStateMapActivity.class).putExtra("wayStr", "driving")
                .putExtra("departLon", "116.3976").putExtra("departLat", "39.9031").putExtra("arriveLon", "116.322").putExtra("arriveLat", "39.8946")
                .putExtra("intentId", IntentBus.pubParam(driving));
        TrainStateMapActivity drive = (TrainStateMapActivity) Run.start(intent);
        assertEquals("驾车", ((TextView) drive.findViewById(R.id.tv_top)).getText().toString());
        ViewPager pages = (ViewPager) drive.findViewById(R.id.viewpager);
        // Two driving plans must be listed, one page each.
        Run.until(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 2, 8000);
        assertEquals(new LatLng(39.8946, 116.322).toString(), lineEnd(drive).toString());
        String first = Run.texts(pages);
        // Page 0 draws the 最短路径 plan, so the polyline length must match the km listed for it
        // within 0.01 km.
        assertEquals(listedKm(first, "最短路径"), drawnKm(drive), 0.01);
        // Switching to page 1 redraws the line for the 最短时间 plan.
        pages.setCurrentItem(1);
        assertEquals(listedKm(first, "最短时间"), drawnKm(drive), 0.01);
        assertTrue(first, first.contains("最短路径") && first.contains("分钟"));
        // Leaving by the back key returns result code 101 with wayType 1.
        drive.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(101, shadowOf(drive).getResultCode());
        assertEquals(1, shadowOf(drive).getResultIntent().getIntExtra("wayType", -1));

        // The same intent is reused for transit; removing intentId leaves the inline routesArr as
        // the only route data.
        intent.putExtra("wayStr", "transit").putExtra("routesArr", transit).removeExtra("intentId");
        TrainStateMapActivity ride = (TrainStateMapActivity) Run.start(intent);
        // The transit map draws after start, so the test waits until a polyline exists.
        Run.until(() -> lineEnd(ride) != null, 5000);
        assertEquals(new LatLng(39.8946, 116.322).toString(), lineEnd(ride).toString());
        ViewPager rides = (ViewPager) ride.findViewById(R.id.viewpager);
        assertEquals(2, rides.getAdapter().getCount());
        rides.setCurrentItem(1);
        // The back button returns result code 102, with busIndex equal to the page selected just
        // before, here 1.
        ride.findViewById(R.id.ll_back).performClick();
        assertEquals(102, shadowOf(ride).getResultCode());
        assertEquals(1, shadowOf(ride).getResultIntent().getIntExtra("busIndex", -1));
    }

    /** The route line drawn on the journey map. */
    private static List<LatLng> line(Activity journey) {
        // Returns the points of the first Polyline among the overlays, or null when none is drawn
        // yet.
        List<Overlay> overlays = ((MapView) journey.findViewById(R.id.baidu_map_view)).getMap().getOverlays();
        for (Overlay o : overlays) {
            if (o instanceof Polyline) {
                return ((Polyline) o).getPoints();
            }
        }
        return null;
    }

    /** The last point of the route line drawn on the journey map. */
    private static LatLng lineEnd(Activity journey) {
        List<LatLng> points = line(journey);
        // A null line yields null, so lineEnd also serves as the "not drawn yet" check in waits.
        return points == null ? null : points.get(points.size() - 1);
    }

    /** The length of the route line drawn, in km. */
    private static double drawnKm(Activity journey) {
        // Sums the straight distances between consecutive points in metres and converts to km: two
        // points 1500 m apart give 1.5.
        List<LatLng> points = line(journey);
        double m = 0;
        for (int i = 1; i < points.size(); i++) {
            m += DistanceUtil.getDistance(points.get(i - 1), points.get(i));
        }
        return m / 1000;
    }

    /** The km of the plan that the route map lists under the label ("38分钟(19.062公里)" above "最短路径"). */
    private static double listedKm(String texts, String label) {
        // Group 1 takes the digits and dots before 公里) when the label follows on the next text
        // line, e.g. 19.062 for the documented sample; the assertion fails with the full text if
        // no such pair is found.
        Matcher km = Pattern.compile("([\\d.]+)公里\\)\n" + label).matcher(texts);
        assertTrue(texts, km.find());
        return Double.parseDouble(km.group(1));
    }
}
