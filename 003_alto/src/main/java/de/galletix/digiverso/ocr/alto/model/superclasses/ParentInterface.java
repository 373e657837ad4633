package de.galletix.digiverso.ocr.alto.model.superclasses;

import java.util.List;

/**
 * Interface for any ALTO-Element that holds children
 */
public interface ParentInterface<C extends ChildInterface> {

    /**
     * Get the children of this
     * @return the List of children itself (no copy)
     */
    public List<C> getChildren();

    /**
     * Get the child at the given index
     * @param i
     * @return the child
     */
    public C getChild(int i);

    /**
     * Get the index of the given child
     * @param child
     * @return the index; -1 if it is no child of this
     */
    public int getIndex(C child);

    /**
     * Get the number of children
     * @return
     */
    public int length();

    /**
     * Append a child (it leaves its old parent)
     * @param child
     */
    public void addChild(C child);

    /**
     * Append the given children (they leave their old parents)
     * @param children
     */
    public void addChildren(List<C> children);

    /**
     * Remove the given child from this
     * @param child
     */
    public void removeChild(C child);

    /**
     * Insert a child at the given index; it leaves its old parent first
     * @param child
     * @param index where to insert; -1 appends
     */
    public void insertChild(C child, int index);

    /**
     * Move the given children of another parent to the end of this
     * @param from the parent the children are in
     * @param children the children to move (may be a view of the children of from)
     */
    public void handChildren(ParentInterface<C> from, List<C> children);

    /**
     * Get the children, their children and so on, each one before its own children
     * @return
     */
    public List<? extends ChildInterface> getDescendants();

}
