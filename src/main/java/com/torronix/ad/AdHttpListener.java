/*
 * Hook pair that an ad network wrapper implements around registering its callbacks.
 */
package com.torronix.ad;

/**
 * Sets and clears the listeners of an ad network whose view reports through callbacks.
 */
public interface AdHttpListener {
	public void SetAdListener();
	public void ClearAdListener();
}
