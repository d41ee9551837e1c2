/*
 * Contract with one query, shouldDrop, answered by each implementing class.
 */
package com.peltedex.enhancewynn.logic;

public interface IDropLocker {
	public boolean shouldDrop();
}
