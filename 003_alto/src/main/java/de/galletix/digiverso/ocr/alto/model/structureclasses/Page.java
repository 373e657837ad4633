package de.galletix.digiverso.ocr.alto.model.structureclasses;

import de.galletix.digiverso.ocr.alto.model.structureclasses.pageareas.PageArea;
import de.galletix.digiverso.ocr.alto.model.superclasses.AltoElement;
import de.galletix.digiverso.ocr.alto.model.superclasses.GeometricParentsChild;
import de.galletix.digiverso.ocr.alto.model.superclasses.Parent;
import de.galletix.digiverso.ocr.alto.utils.AltoCoords;
import de.galletix.digiverso.ocr.alto.utils.IDManager;

import java.util.ArrayList;
import java.util.List;

import org.jdom2.Element;

/**
 * Class to represent one Page (the root of the structure, holding its PageAreas)
 */
public class Page extends Parent<PageArea> {

    /**
     * Name in a JDOM-Document
     */
    public static final String _JDOM_NAME = "Page";

    private String id;

    private AltoCoords rect;

    /**
     * Constructor to import from JDOM
     * @param e The Page-Element to import from
     */
    public Page(Element e) {
        super();
        // One IDManager for the whole page keeps its IDs unique.
        IDManager manager = new IDManager();
        id = manager.getUniqueId(e.getAttributeValue("ID"));
        rect = new AltoCoords(e);
        addChildren(PageArea.JDOMImport(e, manager));
    }

    /**
     * Get the ID of this page
     * @param manager an IDManager the ID must be unique in (giving a new one if it is taken
     *            there); null for the ID as it is
     * @return
     */
    public String getId(IDManager manager) {
        return manager == null ? id : manager.getUniqueId(id);
    }

    /**
     * Gets a List of all Lines of this Page, area by area
     * @return List of Lines
     */
    public List<Line> getAllLinesAsList() {
        List<Line> result = new ArrayList<Line>();
        for (PageArea area : getChildren()) {
            result.addAll(area.getAllLinesAsList());
        }
        return result;
    }

    /**
     * A Page is the root, it has no parent
     */
    @Override
    public AltoElement getParent() {
        return null;
    }

    @Override
    public AltoElement getPreviousSibling() {
        return null;
    }

    @Override
    public AltoElement getNextSibling() {
        return null;
    }

    @Override
    public AltoCoords getRect() {
        return rect;
    }

    @Override
    public String getContent() {
        return GeometricParentsChild.joinContent(getChildren());
    }

    /**
     * A Page is in no PageArea
     */
    @Override
    public AltoElement getPrintspace() {
        return null;
    }

    @Override
    public Page getPage() {
        return this;
    }

}
