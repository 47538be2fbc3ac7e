/*
 * Generic callback that hands one result value of type V to its implementer.
 */
package com.jalrarix.HouseMls.interfaces;

public interface DealResultListener<V> {
    public void dealResult(V v);
}
