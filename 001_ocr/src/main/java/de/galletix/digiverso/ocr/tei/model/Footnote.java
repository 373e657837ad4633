package de.galletix.digiverso.ocr.tei.model;

/**
 * <p>
 * Footnote interface.
 * </p>
 * 
 */
public interface Footnote {

    /**
     * <p>
     * getReferenceRegex.
     * </p>
     *
     * @return a {@link java.lang.String} object.
     */
    public String getReferenceRegex();

    /**
     * <p>
     * getNoteRegex.
     * </p>
     *
     * @param referenceId
     * @return a {@link java.lang.String} object.
     */
    public String getNoteRegex(String referenceId);
}
