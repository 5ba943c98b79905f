/*
 * No getter takes a key, so each instance answers for one config entry, read as a primitive, text,
 * raw object, list or set.
 */
package me.aaron.autoworldbackup;

import java.util.List;
import java.util.Set;

// A config entry read through typed getters.
public interface ConfigOption {

    String getString();

    int getInt();

    long getLong();

    short getShort();

    double getDouble();

    float getFloat();

    boolean getBoolean();

    byte getByte();

    Object get();

    List getList();

    List<String> getStringList();

    Set getSet();
}
