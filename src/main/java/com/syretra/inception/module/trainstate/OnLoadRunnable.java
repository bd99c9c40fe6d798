/*
 * Runnable that, each time it runs, calls the fragment's _lambda$onLoad$120 on whichever thread
 * executes it.
 */
package com.syretra.inception.module.trainstate;

final class OnLoadRunnable implements Runnable {
    private final TrainStateFragment fragment;

    OnLoadRunnable(TrainStateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment._lambda$onLoad$120();
    }
}
