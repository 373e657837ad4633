package de.galletix.digiverso.ocr.alto.model.structureclasses.pageareas;

import de.galletix.digiverso.ocr.alto.utils.AltoCoords;
import de.galletix.digiverso.ocr.alto.utils.IDManager;

import org.jdom2.Element;

/**
 * Class to represent a TopMargin (could be filled with elements)
 */
public class TopMargin extends Margin {

    /**
     * Name in a JDOM-Document
     */
    public static final String _JDOM_NAME = "TopMargin";

    /**
     * Constructor
     * @param rect The Area this margin covers
     */
    public TopMargin(AltoCoords rect) {
        super(rect);
    }

    /**
     * Constructor to import from JDOM
     * @param e The Element to import from
     * @param manager The IDManager to handle this
     */
    public TopMargin(Element e, IDManager manager) {
        super(e, manager);
    }

    /**
     * Constructor
     * @param ps the Printspace (this Margin is in)
     */
    public TopMargin(PageArea ps) {
        // This builds a copy of the given area: a new AltoCoords for its rectangle and a copy of
        // each block.
        super(ps);
    }

    /**
     * PageArea.JDOMImport picks TopMargin by comparing element names with this value; changing it
     * turns imported top margins into Printspace objects.
     */
    @Override
    public String getJDOMName() {
        return _JDOM_NAME;
    }

}
