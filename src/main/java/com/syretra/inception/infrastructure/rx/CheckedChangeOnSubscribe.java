/*
 * Turns the checked-change callbacks of one RadioGroup into an Observable source that emits the
 * group and the newly checked id as a Pair. Each subscription replaces any listener already on the
 * group, and unsubscribing clears that listener on the main thread.
 */
package com.syretra.inception.infrastructure.rx;

import android.widget.RadioGroup;

import org.javatuples.Pair;

import rx.Observable;
import rx.Subscriber;
import rx.android.MainThreadSubscription;

public class CheckedChangeOnSubscribe implements Observable.OnSubscribe<Pair<RadioGroup, Integer>> {

    private RadioGroup target;

    public CheckedChangeOnSubscribe(RadioGroup target) {
        this.target = target;
    }

    @Override
    public void call(Subscriber<? super Pair<RadioGroup, Integer>> subscriber) {

        // The group holds only one listener, so a later subscriber takes it over and the earlier
        // subscriber stops receiving events.
        target.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            if (!subscriber.isUnsubscribed()) {
                subscriber.onNext(new Pair<>(radioGroup, checkedId));
            }
        });

        subscriber.add(new MainThreadSubscription() {
            @Override
            protected void onUnsubscribe() {
                target.setOnCheckedChangeListener(null);
            }
        });
    }
}
