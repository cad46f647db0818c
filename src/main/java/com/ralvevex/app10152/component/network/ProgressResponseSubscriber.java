/*
 * Extends ResponseSubscriber with an onProgress callback that receives an integer percentage.
 */
package com.ralvevex.app10152.component.network;

public abstract class ProgressResponseSubscriber<T> extends ResponseSubscriber<T> {

    public abstract void onProgress(int percents);

}
