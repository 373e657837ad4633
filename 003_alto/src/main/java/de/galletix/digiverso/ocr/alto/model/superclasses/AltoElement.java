package de.galletix.digiverso.ocr.alto.model.superclasses;

import java.awt.geom.Rectangle2D;

/**
 * All classes of ALTO-Structure have common functions
 * These are defined in the AltoElement-interface
 */
public interface AltoElement {

    /**
     * Get the next higher ALTO-Level
     * @return next higher ALTO-Level
     */
    public AltoElement getParent();

    /**
     * Get the first sibling before the current, if it exists
     * @return the sibling before; null if not existing
     */
    public AltoElement getPreviousSibling();

    /**
     * Get the geometric Rectangle this Element covers
     * @return the geometric Rectangle
     */
    public Rectangle2D getRect();

    /**
     * Get the first sibling after the current, if it exists
     * @return the sibling after; null if not existing
     */
    public AltoElement getNextSibling();

    /**
     * Get the content as a simple String
     * Differs from the normal toString-Method
     * @return
     */
    public String getContent();

    /**
     * Get the Printspace/PageArea, this element is in
     * @return
     */
    public AltoElement getPrintspace();

    /**
     * Get the Page, this element is in
     * @return
     */
    public AltoElement getPage();
}
