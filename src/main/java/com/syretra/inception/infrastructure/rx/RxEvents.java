/*
 * Creates click, item-click and checked-change Observables for views. For each Context of a source
 * view, it keeps every Observable it created and every subscriber that subscribed to one of them.
 * A screen can call unsubscribe with its Context to cancel all of those subscribers and drop both
 * lists. The two holders are static, unsynchronized HashMaps, and their entries stay until
 * unsubscribe is called with the same Context.
 */
package com.syretra.inception.infrastructure.rx;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.javatuples.Pair;
import org.javatuples.Quartet;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class RxEvents {

    /**
     * Keyed by the source view's Context. Each entry lists the Observables created for views with
     * that Context, added when they are created whether or not anyone subscribes.
     */
    private static Map<Context, List<Observable>> bindObservableHolder = new HashMap<>();

    /**
     * Keyed by Context. Holds the subscribers of the recorded Observables until unsubscribe is
     * called with that same context.
     */
    private static Map<Context, List<Subscriber>> bindSubscriberHolder = new HashMap<>();

    /**
     * Records the Observable when it is created, and returns one that records each of its
     * subscribers, so that unsubscribe can cancel them.
     */
    private static Observable subscribe(View source, final Observable observable) {
        // Views are grouped by getContext, so all views that share one Context are cancelled
        // together.
        final Context context = source.getContext();
        if (!bindObservableHolder.containsKey(context)) {
            bindObservableHolder.put(context, new ArrayList<>());
        }
        bindObservableHolder.get(context).add(observable);
        // The wrapper records a subscriber only when it subscribes, and each new subscription adds
        // another entry. unsafeSubscribe passes the subscriber straight to the inner source
        // without the extra wrapper subscribe would add. The recorded subscriber is therefore the
        // one the event source registers its cleanup on.
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                if (!bindSubscriberHolder.containsKey(context)) {
                    bindSubscriberHolder.put(context, new ArrayList<Subscriber>());
                }
                bindSubscriberHolder.get(context).add(subscriber);
                observable.unsafeSubscribe(subscriber);
            }
        });
    }

    /**
     * Cancels every subscriber recorded for the context, which runs each source's cleanup and
     * removes its listener. It then drops both lists, so later calls with the same context do
     * nothing.
     */
    public static void unsubscribe(Context context) {
        List<Observable> observables = bindObservableHolder.get(context);

        if (observables != null) {
            for (Observable observable : observables) {
                observable.unsubscribeOn(AndroidSchedulers.mainThread());
            }
        }

        // remove returns the list and clears the entry in one step, and a null result means
        // nothing subscribed for this context.
        List<Subscriber> subscribers = bindSubscriberHolder.remove(context);
        if (subscribers != null) {
            for (Subscriber subscriber : subscribers) {
                subscriber.unsubscribe();
            }
        }

        bindObservableHolder.remove(context);
    }

    /**
     * Each call records a new source. Two calls for the same view give two Observables whose
     * subscriptions replace each other's listener.
     */
    public static Observable<View> onClickEvent(View source) {
        return subscribe(source, Observable.create(new ClickOnSubscribe(source)));
    }

    public static Observable<Quartet<AdapterView<?>, View, Integer, Long>> onItemClickEvent(AdapterView source) {
        return subscribe(source, Observable.create(new ItemClickOnSubscribe(source)));
    }

    public static Observable<Pair<View, Integer>> onItemClickEvent(RecyclerView source) {
        return subscribe(source, Observable.create(new RecyclerViewItemClickOnSubscribe(source)));
    }

    public static Observable<Pair<RadioGroup, Integer>> onCheckedChange(RadioGroup source) {
        return subscribe(source, Observable.create(new CheckedChangeOnSubscribe(source)));
    }
}
