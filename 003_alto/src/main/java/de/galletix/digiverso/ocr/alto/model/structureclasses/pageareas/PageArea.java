package de.galletix.digiverso.ocr.alto.model.structureclasses.pageareas;

import de.galletix.digiverso.ocr.alto.model.structureclasses.Line;
import de.galletix.digiverso.ocr.alto.model.structureclasses.Page;
import de.galletix.digiverso.ocr.alto.model.structureclasses.blocks.AbstractBlock;
import de.galletix.digiverso.ocr.alto.model.structureclasses.lineelements.LineElement;
import de.galletix.digiverso.ocr.alto.model.superclasses.Child;
import de.galletix.digiverso.ocr.alto.model.superclasses.GeometricParentsChild;
import de.galletix.digiverso.ocr.alto.utils.AltoCoords;
import de.galletix.digiverso.ocr.alto.utils.IDManager;

import java.util.ArrayList;
import java.util.List;

import org.jdom2.Element;

/**
 * Abstract Representation of a PageArea (can be a Printspace or a Margin), can be split
 */
public abstract class PageArea extends GeometricParentsChild<Page, AbstractBlock> {

    /**
     * Constructor
     */
    public PageArea() {
        super();
    }

    /**
     * Constructor
     * @param rect
     */
    public PageArea(AltoCoords rect) {
        super(rect);
    }

    /**
     * Constructor to import from JDOM
     * @param e The Element to import from
     * @param manager The IDManager to handle this
     */
    public PageArea(Element e, IDManager manager) {
        super(e, manager);

        // Blocks are read after the superclass has imported the element itself; an element without
        // block children leaves this area empty.
        List<AbstractBlock> children = AbstractBlock.JDOMImport(e, manager);
        addChildren(children);
    }

    /**
     * Constructor - Creates a Copy of the given PageArea without the checks
     * @param blueprint
     */
    public PageArea(PageArea blueprint) {
        super(blueprint);
        // The copy gets its own AltoCoords object instead of the blueprint's.
        setRect(new AltoCoords(blueprint.getRect()));

        for (AbstractBlock block : blueprint.getChildren()) {
            AbstractBlock newBlock = AbstractBlock.copy(block);
            // Blocks for which AbstractBlock.copy returns null are dropped, so the copy can have
            // fewer children than the blueprint.
            if (newBlock != null) {
                addChild(newBlock);
            }
        }
    }

    /**
     * Gets a List of all Lines within this PageArea
     * @return List of Lines
     */
    public List<Line> getAllLinesAsList() {
        List<Line> result = new ArrayList<Line>();

        // getDescendants reaches lines at any depth below this area, not only direct children.
        for (Child c : getDescendants()) {
            if (c instanceof Line) {
                result.add((Line)c);
            }
        }

        return result;
    }

    /**
     * Gets a List of all LineElements within this PageArea
     * @return List of LineElements
     */
    public List<LineElement> getAllWordsAsList() {
        List<LineElement> result = new ArrayList<LineElement>();

        List<Line> lines = getAllLinesAsList();
        // Words come out grouped by line, in the order getAllLinesAsList returns the lines.
        for (Line l: lines) {
            for (LineElement w : l.getChildren()) {
                result.add(w);
            }
        }

        return result;
    }

    @Override
    public String _SEPERATOR() {
        // A blank line separates the text of neighbouring page areas.
        return "\n\n";
    }

    @Override
    public boolean _FLOWS_VERTICALLY() {
        // Page areas are treated as stacked from top to bottom.
        return true;
    }

    /**
     * Splits this structure at the given index
     * @param i where to split
     * @return the rest from the split
     */
    public abstract PageArea split(int i);

    /**
     * Get the Name of a JDOM Element
     * for JDOMExport
     * @return
     */
    @Override
    public abstract String getJDOMName();

    /**
     * Import PageAreas from the JDOM
     * @param e
     * @param manager The IDManager to use to manage new Parents
     * @return
     */
    public static List<PageArea> JDOMImport(Element e, IDManager manager) {
        // An element without children gives an empty list.
        List<PageArea> result = new ArrayList<PageArea>();
        // Only the four margin names are checked; every other child element, whatever its name, is
        // imported as a Printspace.
        for (Element c : e.getChildren()) {
            if (c.getName().equals(TopMargin._JDOM_NAME)) {
                result.add(new TopMargin(c, manager));
            } else if (c.getName().equals(BottomMargin._JDOM_NAME)) {
                result.add(new BottomMargin(c, manager));
            } else if (c.getName().equals(InnerMargin._JDOM_NAME)) {
                result.add(new InnerMargin(c, manager));
            } else if (c.getName().equals(OuterMargin._JDOM_NAME)) {
                result.add(new OuterMargin(c, manager));
            } else {
                result.add(new Printspace(c, manager));
            }
        }
        return result;
    }

}
