package de.galletix.digiverso.ocr.alto.model.structureclasses;

import de.galletix.digiverso.ocr.alto.model.structureclasses.blocks.AbstractBlock;
import de.galletix.digiverso.ocr.alto.model.structureclasses.lineelements.LineElement;
import de.galletix.digiverso.ocr.alto.model.structureclasses.lineelements.Word;
import de.galletix.digiverso.ocr.alto.model.superclasses.GeometricParentsChild;
import de.galletix.digiverso.ocr.alto.utils.IDManager;

import org.jdom2.Element;

/**
 * Class to represent a Line of text (ALTO TextLine)
 */
public class Line extends GeometricParentsChild<AbstractBlock, LineElement> {

    /**
     * Name in a JDOM-Document
     */
    public static final String _JDOM_NAME = "TextLine";

    /**
     * Constructor to import from JDOM
     * @param e The Element to import from
     * @param manager The IDManager to handle this
     */
    public Line(Element e, IDManager manager) {
        super(e, manager);
        for (Element c : e.getChildren(Word._JDOM_NAME, e.getNamespace())) {
            addChild(new Word(c, manager));
        }
    }

    /**
     * Constructor - Creates a Copy of the given Line and its words
     * @param blueprint
     */
    public Line(Line blueprint) {
        super(blueprint);
        for (LineElement w : blueprint.getChildren()) {
            addChild(new Word((Word) w));
        }
    }

    @Override
    public Line getPreviousSibling() {
        return (Line) super.getPreviousSibling();
    }

    @Override
    public Line getNextSibling() {
        return (Line) super.getNextSibling();
    }

    @Override
    public String getJDOMName() {
        return _JDOM_NAME;
    }

}
