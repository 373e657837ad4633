package de.galletix.digiverso.ocr.alto.model.structureclasses.pageareas;

import de.galletix.digiverso.ocr.alto.utils.AltoCoords;
import de.galletix.digiverso.ocr.alto.utils.IDManager;

import org.jdom2.Element;

/**
 * Class to represent a Printspace
 * (The area of text content on the page)
 */
public class Printspace extends PageArea {

    /**
     * Name in a JDOM-Document
     */
    public static final String _JDOM_NAME = "PrintSpace";

    /**
     * Constructor
     */
    public Printspace() {
        super();
    }

    /**
     * Constructor
     * @param rect
     */
    public Printspace(AltoCoords rect) {
        super(rect);
    }

    /**
     * Constructor to import from JDOM
     * @param e The Element to import from
     * @param manager The IDManager to handle this
     */
    public Printspace(Element e, IDManager manager) {
        super(e, manager);
    }

    /**
     * Constructor - Creates a Copy of the given PageArea without the checks
     * @param ps
     */
    public Printspace(PageArea ps) {
        // This copies the rectangle and each block of the given area, whether that area is a
        // margin or a Printspace.
        super(ps);
    }

    @Override
    public Printspace split(int i) {
        // The new Printspace gets no rectangle; it only receives the children from index i to the
        // end of this one.
        Printspace printspace = new Printspace();
        // subList throws IndexOutOfBoundsException unless 0 <= i <= length; i == length returns an
        // empty Printspace.
        printspace.handChildren(this, getChildren().subList(i, this.length()));
        return printspace;
    }

    @Override
    public String getJDOMName() {
        return _JDOM_NAME;
    }

}
