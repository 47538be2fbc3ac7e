/*
 * Contract for a rising-number view. withNumber sets the target as an int or a float, setDuration
 * and setOnEndListener configure the run, and start begins it.
 */
package com.jalrarix.HouseMls.ui.homepage;

public interface IRiseNumber {
    
    /**
     * set the target number
     * @param number
     */
    public void withNumber(int number);
    public void withNumber(float number);
    
    public void start();
    
    public void setDuration(long duration);
    
    public void setOnEndListener(RiseNumberTextView.EndListener callback);

}
