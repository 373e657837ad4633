package de.galletix.digiverso.ocr.alto.model.structureclasses.lineelements;

import de.galletix.digiverso.ocr.alto.utils.IDManager;

import org.jdom2.Element;

/**
 * Class to represent a Word (ALTO String)
 */
public class Word extends LineElement {

    /**
     * Name in a JDOM-Document
     */
    public static final String _JDOM_NAME = "String";

    private String content;

    /**
     * Constructor to import from JDOM
     * @param e The Element to import from (its CONTENT is the word)
     * @param manager The IDManager to handle this
     */
    public Word(Element e, IDManager manager) {
        super(e, manager);
        content = e.getAttributeValue("CONTENT");
    }

    /**
     * Constructor - Creates a Copy of the given Word
     * @param blueprint
     */
    public Word(Word blueprint) {
        super(blueprint);
        content = blueprint.content;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public String getJDOMName() {
        return _JDOM_NAME;
    }

}
