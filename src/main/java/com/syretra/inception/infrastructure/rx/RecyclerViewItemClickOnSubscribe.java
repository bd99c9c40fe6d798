/*
 * Emits item clicks from a RecyclerView as a Pair of the clicked view and its position.
 * RecyclerView has no item-click listener of its own, so the listener is set on the attached
 * adapter. That adapter must be a RecyclerViewBaseAdapter and must already be set: another adapter
 * type makes the cast throw ClassCastException, and a missing adapter causes a
 * NullPointerException.
 */
package com.syretra.inception.infrastructure.rx;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syretra.inception.infrastructure.rx.support.RecyclerViewBaseAdapter;

import org.javatuples.Pair;

import rx.Observable;
import rx.Subscriber;
import rx.android.MainThreadSubscription;

public class RecyclerViewItemClickOnSubscribe implements Observable.OnSubscribe<Pair<View, Integer>> {

    private final RecyclerView target;

    public RecyclerViewItemClickOnSubscribe(RecyclerView target) {
        this.target = target;
    }

    @Override
    public void call(Subscriber<? super Pair<View, Integer>> subscriber) {
        RecyclerViewBaseAdapter adapter = (RecyclerViewBaseAdapter) target.getAdapter();
        adapter.setOnItemClickListener((view, position) -> {
            if (!subscriber.isUnsubscribed()) {
                subscriber.onNext(new Pair<>(view, position));
            }
        });

        subscriber.add(new MainThreadSubscription() {
            @Override
            protected void onUnsubscribe() {
                // The adapter is read again here instead of being reused from subscription time,
                // so the listener is cleared on whichever adapter is attached when unsubscribe
                // runs.
                RecyclerViewBaseAdapter adapter = (RecyclerViewBaseAdapter) target.getAdapter();
                adapter.setOnItemClickListener(null);
            }
        });
    }
}
