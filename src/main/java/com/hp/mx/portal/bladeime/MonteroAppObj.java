package com.hp.mx.portal.bladeime;

/**
 * 
 * 
 * ClassName:MonteroAppObj 
 * Function: Class to keep the time of the last change of the visual tree and table 
 * 
 *
 */
public class MonteroAppObj {

	/** The time at which the tree or table data is changed */
	public long TimeOfLastChange = 4321;

	/**
	 * This method returns time of last change.
	 *
	 * @return long
	 * 			Returns the time at which the tree or table data is last modified
	 */
	public long GetTimeOfLastChange() {
		return TimeOfLastChange;
	}

	/**
	 * This method will set the time change.
	 *
	 * @return void
	 */
	public void TreeChanged() {
		// Stores wall-clock milliseconds, so a caller can compare a saved GetTimeOfLastChange
		// value with the current one to see whether a change happened in between.
		TimeOfLastChange = System.currentTimeMillis();
	}

}
