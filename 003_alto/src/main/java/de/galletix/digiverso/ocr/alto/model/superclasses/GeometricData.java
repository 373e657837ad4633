package de.galletix.digiverso.ocr.alto.model.superclasses;

import java.awt.geom.Point2D;

/**
 * The geometry and content of an element, as the recognizers compare them
 */
public interface GeometricData {

    /**
     * Get the content as a simple String
     * @return
     */
    public String getContent();

    /**
     * Get the upper edge of the covered area
     * @return the smallest y
     */
    public double minY();

    /**
     * Get the lower edge of the covered area
     * @return the largest y
     */
    public double maxY();

    /**
     * Get the centre of the covered area
     * @return
     */
    public Point2D.Double getMid();

}
