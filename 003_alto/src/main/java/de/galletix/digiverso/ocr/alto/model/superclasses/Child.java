package de.galletix.digiverso.ocr.alto.model.superclasses;

import de.galletix.digiverso.ocr.alto.model.structureclasses.Page;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Abstract Representation of a child class to Alto
 * It can be a child and a parent at once
 */
public abstract class Child<P extends Parent, C extends Child> extends Parent<C> implements ChildInterface<P, C> {

    /**
     * The Parent of this Child
     */
    P parent = null;

    private static final Logger logger = LoggerFactory.getLogger(Child.class);


    public Child() {
        super();
    }

    public Child(P parent) {
        this.parent = parent;
    }

    public Child(List<C> children) {
        super(children);
    }

    public Child(P parent, List<C> children) {
        super(children);
        this.parent = parent;
    }

    @Override
    public void addParent(P parent) {
        if (hasParent()) {
            // The error is only logged; the new parent is assigned anyway.
            logger.error("Child must be detached before this operation!");
        }
        this.parent=parent;
    }


    /**
     * Move this Alto-Element into another parent
     * (insert this in the end of the targets children)
     * @param parent
     */
    @Override
    public void changeParent(P parent) {
        // This method never sets this.parent itself; passing -1 is meant to append at the end, as
        // described above.
        parent.insertChild(this, -1);
    }

    /**
     * Delete this Alto-Element from its parent
     */
    @Override
    public void removeParent() {
        // Calling this on a detached child does nothing but leave parent null.
        if (parent != null) parent.removeChild(this);
        parent = null;
    }

    /**
     * Get the Parent of this
     * @return the parent; null if not existent
     */
    @Override
    public P getParent() {
        // The missing parent is only logged; callers still receive null.
        if (!hasParent()) logger.error(new StringBuilder("Child +").append(this).append(" has no Parent!").toString());
        return parent;
    }

    @Override
    public boolean hasParent() {
        return parent != null;
    }

    /**
     * Gets the parents child at index-1
     * @return the ALTO-Element at Index-1 of null when this-element is the first alto-element of the parent
     */
    @Override
    public Child<P, C> getPreviousSibling() {
        // isFirstChild calls getParent().getIndex, so a detached child throws NullPointerException
        // here.
        if (isFirstChild()) {
            return null;
        } else {
            int i = getParent().getIndex((C) this);
            return getParent().getChild(i-1);
        }
    }

    /**
     * Gets the parents child at index+1
     * @return the ALTO-Element at Index+1 of null when this-element is the last alto-element of the parent
     */
    @Override
    public Child<P, C> getNextSibling() {
        // isLastChild also needs a parent; a detached child throws NullPointerException here.
        if (isLastChild()) {
            return null;
        } else {
            int i = getParent().getIndex((C) this);
            return getParent().getChild(i+1);
        }
    }

    /**
     * Get the List of Views to the siblings
     * @return
     */
    @Override
    public List<Child<P, C>> getSiblings() {
        return getParent().getChildren();
    }

    @Override
    public boolean isFirstChild() {
        if (getParent().getIndex((C) this) == 0) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isLastChild() {
        // The last child sits at index length - 1; for example, with 3 siblings that is index 2.
        if (getParent().getIndex((C) this) == getParent().length() - 1) {
            return true;
        }
        return false;
    }

    /**
     * The Page, this block is in
     * Search upwards for a AltoElement, which is a Page-instance
     *
     * @return if exists; null if not
     */
    @Override
    public Page getPage() {
        Parent parent = getParent();
        // The walk ends at the first Page. It returns null when an ancestor is not a Child or has
        // no parent.
        while (parent != null && !(parent instanceof Page)) {
            if (parent instanceof Child) parent = ((Child<?, ?>) parent).getParent();
            else {
                return null;
            }
        }
        return (Page) parent;
    }

}
