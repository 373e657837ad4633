package de.galletix.digiverso.ocr.alto.model.superclasses;

/**
 * Class to represent an AltoFile
 */
public abstract class BookElement implements AltoElement {

    /**
     * Constructor
     */
    public BookElement () {
        // BookElement declares no fields, so construction sets nothing up.
        super();
    }

    /**
     * Constructor
     * @param blueprint
     */
    public BookElement (BookElement blueprint) {

    }

}
