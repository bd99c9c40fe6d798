/*
 * Supplies the main screen's tab fragments by position, building each one lazily from the supplier
 * table and caching it in a static map. Later calls for the same position return the same instance
 * for as long as the process lives, and positions 0 to 4 match the five TAB constants.
 */
package com.syretra.inception.module;

import android.util.SparseArray;

import com.syretra.inception.infrastructure.lambda.Supplier;
import com.syretra.inception.module.home.HomeFragment;
import com.syretra.inception.module.trainstate.TrainStateFragment;
import com.syretra.inception.module.tripservice.TripServiceFragment;
import com.syretra.inception.module.trainnavigation.TrainNavigationFragment;
import com.syretra.inception.module.tripcommonsense.JourneyInformationFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * <fragment管理类>
 */
public class FragmentFactory {
    private static final Map<Integer, BaseFragment> mFragmentMap = new HashMap<Integer, BaseFragment>();

    /**
     * The TAB constants are compile-time constants, so they already hold their values when this
     * initializer runs, even though they are declared below it.
     */
    private static final SparseArray<Supplier<BaseFragment>> fragmentCreationMap = new SparseArray<Supplier<BaseFragment>>() {
        {
            put(TAB_1, () -> new HomeFragment());
            put(TAB_2, () -> new TrainStateFragment());
            put(TAB_3, () -> new TripServiceFragment());
            put(TAB_4, () -> new TrainNavigationFragment());
            put(TAB_5, () -> new JourneyInformationFragment());
        }
    };

    public static final int TAB_1 = 0;
    public static final int TAB_2 = 1;
    public static final int TAB_3 = 2;
    public static final int TAB_4 = 3;
    public static final int TAB_5 = 4;

    /**
     * 返回fragment
     */
    public static BaseFragment createFragment(int position) {
        // A position with no registered supplier makes get return null, so the call throws instead
        // of caching anything.
        if (!mFragmentMap.containsKey(position)) {
            mFragmentMap.put(position, fragmentCreationMap.get(position).call());
        }
        return mFragmentMap.get(position);
    }

}
