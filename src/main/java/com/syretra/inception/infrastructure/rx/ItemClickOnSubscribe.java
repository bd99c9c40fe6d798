/*
 * Emits each item click of an AdapterView as a Quartet of the parent, the clicked row view, the
 * position and the row id. Subscribing installs the view's only item-click listener and replaces
 * any previous one, and unsubscribing sets it back to null on the main thread.
 */
package com.syretra.inception.infrastructure.rx;

import android.view.View;
import android.widget.AdapterView;

import org.javatuples.Quartet;

import rx.Observable;
import rx.Subscriber;
import rx.android.MainThreadSubscription;

public class ItemClickOnSubscribe implements Observable.OnSubscribe<Quartet<AdapterView<?>, View, Integer, Long>> {

    private final AdapterView target;

    public ItemClickOnSubscribe(AdapterView target) {
        this.target = target;
    }

    @Override
    public void call(Subscriber<? super Quartet<AdapterView<?>, View, Integer, Long>> subscriber) {
        target.setOnItemClickListener((parent, view, position, id) -> {
            // Drops clicks that arrive after unsubscribe but before the listener has been cleared.
            if (!subscriber.isUnsubscribed()) {
                subscriber.onNext(new Quartet<>(parent, view, position, id));
            }
        });

        subscriber.add(new MainThreadSubscription() {
            @Override
            protected void onUnsubscribe() {
                target.setOnItemClickListener(null);
            }
        });
    }
}
