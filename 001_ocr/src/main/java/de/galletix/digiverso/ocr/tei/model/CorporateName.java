/*
 * Holds one name as plain text, returned unchanged by getName; TEIReader.getNames builds it
 * whenever no forename and surname pair is found.
 */
package de.galletix.digiverso.ocr.tei.model;

/**
 * <p>
 * CorporateName class.
 * </p>
 *
 */
public class CorporateName extends Name {

    private String name;

    /**
     * The value is stored as given, with no check for null or blank text.
     */
    public CorporateName(String name) {
        this.name = name;
    }

    /** {@inheritDoc} */
    @Override
    public String getName() {
        return name;
    }
}
