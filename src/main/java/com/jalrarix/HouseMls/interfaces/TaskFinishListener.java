/*
 * Generic callback that receives one value of type T when a task finishes.
 */
package com.jalrarix.HouseMls.interfaces;

public interface TaskFinishListener<T>{
    void onFinish(T s);
}
