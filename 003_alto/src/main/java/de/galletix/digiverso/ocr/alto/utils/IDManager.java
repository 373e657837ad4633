package de.galletix.digiverso.ocr.alto.utils;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the IDs of one page unique
 */
public class IDManager {

    private final Set<String> ids = new HashSet<String>();

    private int counter = 0;

    /**
     * Registers the ID of an element
     * @param id the ID as read; null if the element has none
     * @return the ID; a new one when it is null or already taken
     */
    public String getUniqueId(String id) {
        while (id == null || !ids.add(id)) {
            id = "ID" + (++counter);
        }
        return id;
    }

}
