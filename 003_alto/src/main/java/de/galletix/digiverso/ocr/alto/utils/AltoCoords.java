package de.galletix.digiverso.ocr.alto.utils;

import java.awt.geom.Rectangle2D;

import org.jdom2.Element;

/**
 * The rectangle an ALTO-Element covers (x = HPOS, y = VPOS, growing downwards)
 */
public class AltoCoords extends Rectangle2D.Float {

    /**
     * Constructor - a copy of the given rectangle
     * @param rect
     */
    public AltoCoords(Rectangle2D rect) {
        super((float) rect.getX(), (float) rect.getY(), (float) rect.getWidth(), (float) rect.getHeight());
    }

    /**
     * Constructor to import from JDOM (a missing attribute counts as 0)
     * @param e The Element with HPOS, VPOS, WIDTH and HEIGHT
     */
    public AltoCoords(Element e) {
        super(value(e, "HPOS"), value(e, "VPOS"), value(e, "WIDTH"), value(e, "HEIGHT"));
    }

    private static float value(Element e, String attribute) {
        return java.lang.Float.parseFloat(e.getAttributeValue(attribute, "0"));
    }

}
