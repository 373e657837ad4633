package de.galletix.digiverso.ocr.alto.model.superclasses;

import de.galletix.digiverso.ocr.alto.model.structureclasses.pageareas.PageArea;
import de.galletix.digiverso.ocr.alto.utils.AltoCoords;
import de.galletix.digiverso.ocr.alto.utils.IDManager;

import java.awt.geom.Point2D;
import java.util.List;

import org.jdom2.Element;

/**
 * Abstract Representation of a child that covers a rectangle of the page
 * Its content is the content of its children
 */
public abstract class GeometricParentsChild<P extends Parent, C extends GeometricParentsChild> extends Child<P, C> implements GeometricData {

    /**
     * The ID (unique within its page, when imported)
     */
    protected String id;

    /**
     * The Area this element covers
     */
    private AltoCoords rect;

    /**
     * Constructor
     */
    public GeometricParentsChild() {
        super();
    }

    /**
     * Constructor
     * @param rect The Area this element covers
     */
    public GeometricParentsChild(AltoCoords rect) {
        super();
        this.rect = rect;
    }

    /**
     * Constructor to import from JDOM (ID, HPOS, VPOS, WIDTH and HEIGHT)
     * @param e The Element to import from
     * @param manager The IDManager to handle this
     */
    public GeometricParentsChild(Element e, IDManager manager) {
        super();
        id = manager.getUniqueId(e.getAttributeValue("ID"));
        rect = new AltoCoords(e);
    }

    /**
     * Constructor - copies the ID and the rectangle of the blueprint, not its children
     * @param blueprint
     */
    public GeometricParentsChild(GeometricParentsChild<P, C> blueprint) {
        super();
        id = blueprint.id;
        rect = new AltoCoords(blueprint.getRect());
    }

    @Override
    public AltoCoords getRect() {
        return rect;
    }

    public void setRect(AltoCoords rect) {
        this.rect = rect;
    }

    @Override
    public double minY() {
        return rect.getMinY();
    }

    @Override
    public double maxY() {
        return rect.getMaxY();
    }

    @Override
    public Point2D.Double getMid() {
        return new Point2D.Double(rect.getCenterX(), rect.getCenterY());
    }

    @Override
    public String getContent() {
        return joinContent(getChildren());
    }

    /**
     * Joins the content of the given elements, putting each one's _SEPERATOR() before it
     * @param elements
     * @return
     */
    public static String joinContent(List<? extends GeometricParentsChild> elements) {
        StringBuilder content = new StringBuilder();
        for (GeometricParentsChild e : elements) {
            if (content.length() > 0) {
                content.append(e._SEPERATOR());
            }
            content.append(e.getContent());
        }
        return content.toString();
    }

    /**
     * The text between the content of this and of its sibling before
     * @return a line break when siblings are stacked vertically, else a blank
     */
    public String _SEPERATOR() {
        return _FLOWS_VERTICALLY() ? "\n" : " ";
    }

    /**
     * Is this stacked from top to bottom with its siblings (or placed side by side)?
     * @return
     */
    public boolean _FLOWS_VERTICALLY() {
        return true;
    }

    /**
     * Get the Name of a JDOM Element
     * @return
     */
    public abstract String getJDOMName();

    /**
     * Average vertical gap between neighbouring children (the top of one minus the bottom of the one before)
     * @param noGap the value to return when there are fewer than two children
     * @return
     */
    public double getAverageChildsHSpacing(double noGap) {
        return getAverageChildsSpacing(true, noGap);
    }

    /**
     * Average horizontal gap between neighbouring children (the left of one minus the right of the one before)
     * @param noGap the value to return when there are fewer than two children
     * @return
     */
    public double getAverageChildsWSpacing(double noGap) {
        return getAverageChildsSpacing(false, noGap);
    }

    private double getAverageChildsSpacing(boolean vertical, double noGap) {
        if (length() < 2) {
            return noGap;
        }
        double sum = 0;
        for (int i = 1; i < length(); i++) {
            AltoCoords before = getChild(i - 1).getRect();
            AltoCoords after = getChild(i).getRect();
            sum += vertical ? after.getMinY() - before.getMaxY() : after.getMinX() - before.getMaxX();
        }
        return sum / (length() - 1);
    }

    @Override
    public PageArea getPrintspace() {
        AltoElement e = this;
        while (e != null && !(e instanceof PageArea)) {
            e = e.getParent();
        }
        return (PageArea) e;
    }

}
