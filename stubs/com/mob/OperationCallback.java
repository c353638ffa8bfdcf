/*
 * Plain stand-in for MobSDK's OperationCallback (com.mob), written for this project: the answer of
 * an SDK call.
 */
package com.mob;

public interface OperationCallback<T> {

    void onComplete(T data);

    void onFailure(Throwable t);
}
