package de.galletix.digiverso.ocr.alto.model.structureclasses.pageareas;

import de.galletix.digiverso.ocr.alto.utils.AltoCoords;
import de.galletix.digiverso.ocr.alto.utils.IDManager;

import org.jdom2.Element;

/**
 * Class to represent an OuterMargin
 */
public class OuterMargin extends Margin {

    /**
     * Name in a JDOM-Document
     */
    public static final String _JDOM_NAME = "OuterMargin";

    /**
     * Constructor
     * @param rect The Area this margin covers
     */
    public OuterMargin(AltoCoords rect) {
        super(rect);
    }

    /**
     * Constructor
     * @param ps The Printspace (this Margin is in)
     */
    public OuterMargin(PageArea ps) {
        // This builds a copy of the given area: a new AltoCoords for its rectangle and a copy of
        // each block.
        super(ps);
    }

    /**
     * Constructor to import from JDOM
     * @param e The Element to import from
     * @param manager The IDManager to handle this
     */
    public OuterMargin(Element e, IDManager manager) {
        super(e, manager);

    }

    /**
     * PageArea.JDOMImport picks OuterMargin by comparing element names with this value; changing
     * it turns imported outer margins into Printspace objects.
     */
    @Override
    public String getJDOMName() {
        return _JDOM_NAME;
    }

}
