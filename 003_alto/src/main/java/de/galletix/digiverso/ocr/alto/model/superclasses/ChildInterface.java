package de.galletix.digiverso.ocr.alto.model.superclasses;

import java.util.List;

/**
 * Interface for a child to any ALTO-Parent
 */
public interface ChildInterface<P extends ParentInterface, C extends ChildInterface> extends ParentInterface<C> {

    /**
     * Adds the a new parent to the child
     * @param parent
     */
    public void addParent(P parent);

    /**
     * Move this Alto-Element into another parent
     * (insert this in the end of the targets children)
     * @param parent
     */
    public void changeParent(P parent);

    /**
     * Delete this Alto-Element from its parent
     */
    public void removeParent();

    /**
     * Get the Parent of this
     * @return the parent; null if not existent
     */
    public P getParent();

    /**
     * Is there a parent available
     * @return
     */
    public boolean hasParent();

    /**
     * Gets the parents child at index-1
     * @return the ALTO-Element at Index-1 of null when this-element is the first alto-element of the parent
     */
    public ChildInterface<P, C> getPreviousSibling();

    /**
     * Gets the parents child at index+1
     * @return the ALTO-Element at Index+1 of null when this-element is the last alto-element of the parent
     */
    public ChildInterface<P, C> getNextSibling();

    /**
     * Gets the siblings of this Element
     * @return
     */
    public <T extends ChildInterface<P, C>> List<T> getSiblings();

    /**
     * Is this Element the first in its parent?
     * @return
     */
    public boolean isFirstChild();

    /**
     * Is this Element the last in its parent?
     * @return
     */
    public boolean isLastChild();

}
