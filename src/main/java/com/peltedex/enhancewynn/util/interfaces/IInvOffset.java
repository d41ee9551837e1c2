/*
 * Contract exposing one integer through getOffset.
 */
package com.peltedex.enhancewynn.util.interfaces;

public interface IInvOffset {
    int getOffset();
}
