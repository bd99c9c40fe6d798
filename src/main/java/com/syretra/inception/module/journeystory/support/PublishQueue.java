/*
 * Holds one process-wide FIFO queue of journey stories waiting to be published. It is backed by a
 * ConcurrentLinkedQueue, so the publishing thread and other threads can offer, peek and poll at
 * the same time without extra locking.
 */
package com.syretra.inception.module.journeystory.support;

import com.syretra.inception.infrastructure.persistence.entity.JourneyStory;

import java.util.Iterator;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class PublishQueue {

    public static PublishQueue getInstance() {
        return PublishQueueHolder.instance;
    }

    /**
     * The holder class is initialised on the first getInstance call, and JVM class initialisation
     * creates exactly one instance.
     */
    static class PublishQueueHolder {
        static PublishQueue instance = new PublishQueue();
    }

    public void offer(JourneyStory journeyStory) {
        storage.offer(journeyStory);
    }

    public JourneyStory peek() {
        return storage.peek();
    }

    /**
     * On an empty queue element and remove throw NoSuchElementException, while peek and poll
     * return null.
     */
    public JourneyStory element() {
        return storage.element();
    }

    public JourneyStory poll() {
        return storage.poll();
    }

    public JourneyStory remove() {
        return storage.remove();
    }

    public boolean empty() {
        return storage.isEmpty();
    }

    private Queue<JourneyStory> storage = new ConcurrentLinkedQueue<>();

    /**
     * The iterator is weakly consistent: it does not fail when the queue changes during iteration.
     */
    public Iterator<JourneyStory> getIterator() {
        return storage.iterator();
    }

    @Override
    public String toString() {
        return storage.toString();
    }
}
