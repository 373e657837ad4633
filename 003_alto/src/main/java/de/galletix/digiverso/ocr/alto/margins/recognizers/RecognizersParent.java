/*
 * Gives each new instance a sequential integer KEY from a static counter that starts at 0, and
 * appends every issued key to a shared static list that getKey reads by position, returning null
 * for out-of-range indices.
 */
package de.galletix.digiverso.ocr.alto.margins.recognizers;

import java.util.ArrayList;
import java.util.List;

public class RecognizersParent {

    private static int mainKey = 0;
    private static List<Integer> allKeys = new ArrayList<>();

    public final int KEY;

    public RecognizersParent() {
        this.KEY = mainKey++;
        allKeys.add(KEY);
    }

    public static Integer getKey(int index) {
        if (index >= 0 && index < allKeys.size()) {
            return allKeys.get(index);
        } else {
            return null;
        }
    }

    public static int getKeysLength() {
        return allKeys.size();
    }
}
