/*
 * Contract with one query, shouldDrop, giving a yes-or-no answer.
 */
package com.peltedex.enhancewynn.util.interfaces;

public interface IDropLocker {
    boolean shouldDrop();
}
