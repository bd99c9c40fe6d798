/*
 * Behaves exactly like the AdapterView item-click source: it takes an AdapterView, not a
 * RadioGroup, and emits the parent, the row view, the position and the row id for each click.
 * Subscribing replaces the adapter view's single item-click listener.
 */
package com.syretra.inception.infrastructure.rx;

import android.view.View;
import android.widget.AdapterView;

import org.javatuples.Quartet;

import rx.Observable;
import rx.Subscriber;
import rx.android.MainThreadSubscription;

public class RadiogroupItemClickOnSubscribe implements Observable.OnSubscribe<Quartet<AdapterView<?>, View, Integer, Long>> {

    private final AdapterView target;

    public RadiogroupItemClickOnSubscribe(AdapterView target) {
        this.target = target;
    }

    @Override
    public void call(Subscriber<? super Quartet<AdapterView<?>, View, Integer, Long>> subscriber) {
        target.setOnItemClickListener((parent, view, position, id) -> {
            if (!subscriber.isUnsubscribed()) {
                subscriber.onNext(new Quartet<>(parent, view, position, id));
            }
        });

        // MainThreadSubscription runs onUnsubscribe on the main thread, so the listener is cleared
        // there even when unsubscribe is called from another thread.
        subscriber.add(new MainThreadSubscription() {
            @Override
            protected void onUnsubscribe() {
                target.setOnItemClickListener(null);
            }
        });
    }
}
