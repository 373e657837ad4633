package de.galletix.digiverso.ocr.alto.model.structureclasses.pageareas;

import de.galletix.digiverso.ocr.alto.utils.AltoCoords;
import de.galletix.digiverso.ocr.alto.utils.IDManager;

import org.jdom2.Element;

/**
 * Class to represent a BottomMargin (could be filled with elements)
 */
public class BottomMargin extends Margin {

    /**
     * Name in a JDOM-Document
     */
    public static final String _JDOM_NAME = "BottomMargin";

    /**
     * Constructor
     * @param rect The Area this margin covers
     */
    public BottomMargin(AltoCoords rect) {
        super(rect);
    }

    /**
     * Constructor
     * @param ps The Printspace (this Margin is in)
     */
    public BottomMargin(PageArea ps) {
        // This copies the given area's rectangle into a new AltoCoords and adds copies of its
        // blocks.
        super(ps);
    }

    /**
     * Constructor to import from JDOM
     * @param e The Element to import from
     * @param manager The IDManager to handle this
     */
    public BottomMargin(Element e, IDManager manager) {
        super(e, manager);
    }

    /**
     * This name must match the element name PageArea.JDOMImport compares against, or imported
     * BottomMargin elements would come back as Printspace.
     */
    @Override
    public String getJDOMName() {
        return _JDOM_NAME;
    }

}
