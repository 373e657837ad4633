/*
 * Keeps an ordered, mutable list of children and keeps each child's parent link in step with that
 * list. insertChild is the single path for adding: addChild, addChildren, the list constructor and
 * handChildren all go through it. It first detaches the child from any earlier parent, then places
 * it and links it back. removeChild instead unlinks the child directly. getChildren hands out the
 * live list, so changing that list directly skips the parent links.
 */
package de.galletix.digiverso.ocr.alto.model.superclasses;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract Representation of an ALTO-Element with children
 */
public abstract class Parent<C extends Child> extends BookElement implements ParentInterface<C> {

    /**
     * The children of this
     */
    private final List<C> children = new ArrayList<C>();

    public Parent() {
        super();
    }

    /**
     * Each child goes through addChild in list order, so it is detached from any former parent.
     */
    public Parent(List<C> children) {
        super();
        addChildren(children);
    }

    @Override
    public List<C> getChildren() {
        return children;
    }

    @Override
    public C getChild(int i) {
        return children.get(i);
    }

    @Override
    public int getIndex(C child) {
        return children.indexOf(child);
    }

    @Override
    public int length() {
        return children.size();
    }

    @Override
    public void addChild(C child) {
        // An index of -1 makes insertChild append at the end.
        insertChild(child, -1);
    }

    @Override
    public void addChildren(List<C> children) {
        for (C child : children) {
            addChild(child);
        }
    }

    @Override
    public void removeChild(C child) {
        // Child.removeParent calls this, so the link is cut here without calling back.
        children.remove(child);
        child.parent = null;
    }

    @Override
    public void insertChild(C child, int index) {
        // Detaching first means a child sits in only one list at a time; if it was already a child
        // of this, it is removed before the index is applied.
        if (child.hasParent()) {
            child.removeParent();
        }
        children.add(index == -1 ? children.size() : index, child);
        // The link back comes after the list insert, so getParent of the child returns this.
        child.addParent(this);
    }

    @Override
    public void handChildren(ParentInterface<C> from, List<C> children) {
        // A copy, as the given list may be a view of the children of from.
        for (C child : new ArrayList<C>(children)) {
            from.removeChild(child);
            addChild(child);
        }
    }

    @Override
    public List<Child> getDescendants() {
        List<Child> result = new ArrayList<Child>();
        for (C child : children) {
            result.add(child);
            result.addAll(child.getDescendants());
        }
        return result;
    }

}
