/*
 * Supplies an inventory offset; ContainerChestLocks and ContainerPlayerLocks implement it.
 */
package com.peltedex.enhancewynn.logic;

public interface IInvOffset {
	public int getOffset();
}
