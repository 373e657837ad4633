package de.galletix.digiverso.ocr.alto.model.structureclasses.blocks;

import de.galletix.digiverso.ocr.alto.model.structureclasses.Line;
import de.galletix.digiverso.ocr.alto.model.structureclasses.pageareas.PageArea;
import de.galletix.digiverso.ocr.alto.model.superclasses.GeometricParentsChild;
import de.galletix.digiverso.ocr.alto.utils.IDManager;

import java.util.ArrayList;
import java.util.List;

import org.jdom2.Element;

/**
 * Abstract Representation of a block within a PageArea
 */
public abstract class AbstractBlock extends GeometricParentsChild<PageArea, Line> {

    /**
     * Constructor to import from JDOM
     * @param e The Element to import from
     * @param manager The IDManager to handle this
     */
    public AbstractBlock(Element e, IDManager manager) {
        super(e, manager);
    }

    /**
     * Constructor - copies the ID and the rectangle of the blueprint
     * @param blueprint
     */
    public AbstractBlock(AbstractBlock blueprint) {
        super(blueprint);
    }

    /**
     * Import the blocks of a PageArea from the JDOM (TextBlocks; other kinds are left out)
     * @param e The PageArea-Element
     * @param manager The IDManager to handle the blocks
     * @return
     */
    public static List<AbstractBlock> JDOMImport(Element e, IDManager manager) {
        List<AbstractBlock> result = new ArrayList<AbstractBlock>();
        for (Element c : e.getChildren(TextBlock._JDOM_NAME, e.getNamespace())) {
            result.add(new TextBlock(c, manager));
        }
        return result;
    }

    /**
     * Creates a deep copy of the given block
     * @param block
     * @return the copy; null for a kind of block that can't be copied
     */
    public static AbstractBlock copy(AbstractBlock block) {
        if (block instanceof TextBlock) {
            return new TextBlock((TextBlock) block);
        }
        return null;
    }

}
