/*
 * Declares two calls, load and save, with no arguments or results.
 */
package com.peltedex.enhancewynn.logic;

public interface IModSave {

    public void load();
    public void save();

}
