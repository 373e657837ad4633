package de.galletix.digiverso.ocr.alto.model.structureclasses.blocks;

import de.galletix.digiverso.ocr.alto.model.structureclasses.Line;
import de.galletix.digiverso.ocr.alto.utils.IDManager;

import org.jdom2.Element;

/**
 * Class to represent a block of text lines
 */
public class TextBlock extends AbstractBlock {

    /**
     * Name in a JDOM-Document
     */
    public static final String _JDOM_NAME = "TextBlock";

    /**
     * Constructor to import from JDOM
     * @param e The Element to import from
     * @param manager The IDManager to handle this
     */
    public TextBlock(Element e, IDManager manager) {
        super(e, manager);
        for (Element c : e.getChildren(Line._JDOM_NAME, e.getNamespace())) {
            addChild(new Line(c, manager));
        }
    }

    /**
     * Constructor - Creates a Copy of the given TextBlock and its lines
     * @param blueprint
     */
    public TextBlock(TextBlock blueprint) {
        super(blueprint);
        for (Line l : blueprint.getChildren()) {
            addChild(new Line(l));
        }
    }

    @Override
    public String getJDOMName() {
        return _JDOM_NAME;
    }

}
