package de.galletix.digiverso.ocr.alto.model.structureclasses.lineelements;

import de.galletix.digiverso.ocr.alto.model.structureclasses.Line;
import de.galletix.digiverso.ocr.alto.model.superclasses.GeometricParentsChild;
import de.galletix.digiverso.ocr.alto.utils.IDManager;

import org.jdom2.Element;

/**
 * Abstract Representation of an element within a Line
 */
public abstract class LineElement extends GeometricParentsChild<Line, LineElement> {

    /**
     * Constructor to import from JDOM
     * @param e The Element to import from
     * @param manager The IDManager to handle this
     */
    public LineElement(Element e, IDManager manager) {
        super(e, manager);
    }

    /**
     * Constructor - copies the ID and the rectangle of the blueprint
     * @param blueprint
     */
    public LineElement(LineElement blueprint) {
        super(blueprint);
    }

    /**
     * Gap between the line above in the block and this
     * @return null if the line is the first in its block
     */
    public Float getMarginTop() {
        Line above = getParent().getPreviousSibling();
        return above == null ? null : (float) (minY() - above.maxY());
    }

    /**
     * Gap between this and the line below in the block
     * @return null if the line is the last in its block
     */
    public Float getMarginBottom() {
        Line below = getParent().getNextSibling();
        return below == null ? null : (float) (below.minY() - maxY());
    }

    /**
     * Gap between the element left of this in the line and this
     * @return null if this is the first in its line
     */
    public Float getMarginLeft() {
        LineElement left = (LineElement) getPreviousSibling();
        return left == null ? null : (float) (getRect().getMinX() - left.getRect().getMaxX());
    }

    /**
     * Gap between this and the element right of it in the line
     * @return null if this is the last in its line
     */
    public Float getMarginRight() {
        LineElement right = (LineElement) getNextSibling();
        return right == null ? null : (float) (right.getRect().getMinX() - getRect().getMaxX());
    }

    /**
     * Elements of a line are placed side by side
     */
    @Override
    public boolean _FLOWS_VERTICALLY() {
        return false;
    }

}
