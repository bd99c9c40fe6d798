/*
 * Adapts the click listener of one view into an Observable source that emits the clicked view on
 * each click. Subscribing sets the view's single click listener and replaces any earlier one.
 * Unsubscribing removes the listener again through a main-thread subscription.
 */
package com.syretra.inception.infrastructure.rx;

import android.view.View;

import rx.Observable;
import rx.Subscriber;
import rx.android.MainThreadSubscription;

public class ClickOnSubscribe implements Observable.OnSubscribe<View> {

    private final View target;

    public ClickOnSubscribe(View target) {
        this.target = target;
    }

    @Override
    public void call(Subscriber<? super View> subscriber) {
        target.setOnClickListener(view -> {
            if (!subscriber.isUnsubscribed())
                subscriber.onNext(view);
        });

        subscriber.add(new MainThreadSubscription() {
            @Override
            protected void onUnsubscribe() {
                target.setOnClickListener(null);
            }
        });
    }
}
