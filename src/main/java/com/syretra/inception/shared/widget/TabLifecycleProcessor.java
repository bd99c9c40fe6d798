/*
 * Turns a subclass's onBeforeShow hook into an Observable: subscribing stores the subscriber and
 * then runs the hook, which may answer through onNext, delivered to the latest subscriber.
 */
package com.syretra.inception.shared.widget;

import rx.Observable;
import rx.Subscriber;

public abstract class TabLifecycleProcessor {

    private final Subscriber[] subscriberHolder = new Subscriber[1];

    public abstract void onBeforeShow();

    public Observable<Boolean> beforeShow() {
        return Observable.create(subscriber -> {
            if (!subscriber.isUnsubscribed()) {
                subscriberHolder[0] = subscriber;
                onBeforeShow();
            }
        });
    }

    public void onNext(boolean enabled) {
        subscriberHolder[0].onNext(enabled);
    }
}
