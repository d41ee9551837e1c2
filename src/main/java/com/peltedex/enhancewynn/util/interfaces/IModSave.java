/*
 * Contract with paired load and save operations, both without arguments or results.
 */
package com.peltedex.enhancewynn.util.interfaces;

public interface IModSave {
    void load();
    void save();
}
