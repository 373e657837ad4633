/*
 * Base for the margin kinds, whose constructors only forward to PageArea; splitting a margin hands
 * its trailing blocks to a new Printspace, not to another margin.
 */
package de.galletix.digiverso.ocr.alto.model.structureclasses.pageareas;

import de.galletix.digiverso.ocr.alto.utils.AltoCoords;
import de.galletix.digiverso.ocr.alto.utils.IDManager;

import org.jdom2.Element;

/**
 * Abstract Representation of a Margin, can be split
 */
public abstract class Margin extends PageArea {

    public Margin(AltoCoords rect) {
        super(rect);
    }

    public Margin(Element e, IDManager manager) {
        super(e, manager);
    }

    public Margin(PageArea blueprint) {
        super(blueprint);
    }

    @Override
    public Printspace split(int i) {
        Printspace printspace = new Printspace();
        // Passes the children from index i to the end, so with 5 children and i = 2 indices 2, 3
        // and 4 go over; i must lie in 0..length() for subList, and i == length() passes none.
        printspace.handChildren(this, getChildren().subList(i, this.length()));
        return printspace;
    }

}
