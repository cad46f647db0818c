/*
 * Gives presenters one teardown point: subclasses register Rx subscriptions and Closeable
 * resources while working, and onDestroy, called from both fragment base classes' onDestroyView,
 * closes the resources first and then unsubscribes all registered subscriptions at once.
 */
package com.ralvevex.app10152.base.fragment;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class BasePresenter {
    private final CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    private List<Closeable> mClosableList = new ArrayList<>();

    protected void addSubscription(Subscription subscription) {
        mCompositeSubscription.add(subscription);
    }

    protected void addCloseable(Closeable closeable) {
        mClosableList.add(closeable);
    }

    public void onDestroy() {
        closeAllRepositories();
        if (!mCompositeSubscription.isUnsubscribed()) {
            mCompositeSubscription.unsubscribe();
        }
    }

    /**
     * Closes in insertion order; an IOException from any close ends the loop there, leaves later
     * entries open and the list uncleared, and is only printed.
     */
    private void closeAllRepositories() {
        try {
            for (Closeable closeable : mClosableList ) {
                closeable.close();
            }
            mClosableList.clear();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
