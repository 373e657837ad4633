package de.galletix.digiverso.ocr.tei.model;

/**
 * <p>
 * A name read from a TEI document, with an optional suffix that the reader attaches.
 * </p>
 *
 */
public abstract class Name {

    private String nameSuffix;

    /**
     * @return the name as one string
     */
    public abstract String getName();

    /**
     * @return the nameSuffix; null if none was set
     */
    public String getNameSuffix() {
        return nameSuffix;
    }

    /**
     * @param nameSuffix the nameSuffix to set
     */
    public void setNameSuffix(String nameSuffix) {
        this.nameSuffix = nameSuffix;
    }
}
