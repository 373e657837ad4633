/*
 * Tests the ALTO model on small pages built by AltoPages, each written to a temporary directory
 * and read back with AltoParser. The tests cover importing areas, blocks, lines and words. They
 * also cover copying and splitting page areas, and moving and removing children while keeping
 * parent links consistent. The last test checks the average spacing and the per-word margins
 * against positions traced from the generated coordinates.
 */
package de.galletix.digiverso.ocr.alto.model;

import static de.galletix.digiverso.ocr.alto.AltoPages.area;
import static de.galletix.digiverso.ocr.alto.AltoPages.block;
import static de.galletix.digiverso.ocr.alto.AltoPages.page;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import de.galletix.digiverso.ocr.alto.model.structureclasses.Line;
import de.galletix.digiverso.ocr.alto.model.structureclasses.Page;
import de.galletix.digiverso.ocr.alto.model.structureclasses.blocks.AbstractBlock;
import de.galletix.digiverso.ocr.alto.model.structureclasses.lineelements.LineElement;
import de.galletix.digiverso.ocr.alto.model.structureclasses.pageareas.BottomMargin;
import de.galletix.digiverso.ocr.alto.model.structureclasses.pageareas.InnerMargin;
import de.galletix.digiverso.ocr.alto.model.structureclasses.pageareas.OuterMargin;
import de.galletix.digiverso.ocr.alto.model.structureclasses.pageareas.PageArea;
import de.galletix.digiverso.ocr.alto.model.structureclasses.pageareas.Printspace;
import de.galletix.digiverso.ocr.alto.model.structureclasses.pageareas.TopMargin;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class AltoModelTest {

    @Test
    void readsAreasBlocksLinesAndWords(@TempDir Path dir) throws Exception {
        // The assertions below expect the LeftMargin area to be read as a Printspace, and the
        // Illustration to be skipped, since AbstractBlock.JDOMImport only reads TextBlocks.
        Page page = page(dir, 1, area("TopMargin", block(10, "head 1")), area("LeftMargin", block(50, "note")),
                area("PrintSpace", block(100, "a b", "c d e"), "<Illustration/>"), area("BottomMargin"), area("InnerMargin"),
                area("OuterMargin")).getPage();
        assertEquals(List.of(TopMargin.class, Printspace.class, Printspace.class, BottomMargin.class, InnerMargin.class, OuterMargin.class),
                page.getChildren().stream().map(Object::getClass).toList());
        // Index 2 is the real PrintSpace, because the LeftMargin took index 1.
        PageArea printspace = page.getChild(2);
        // There is only one block, because the Illustration element is not a TextBlock.
        assertEquals(1, printspace.length());
        assertEquals("a b\nc d e", printspace.getContent());
        // Four lines in area order: "head 1", "note", "a b", "c d e"; the three empty areas add
        // none.
        assertEquals(4, page.getAllLinesAsList().size());
        assertEquals("head", page.getAllLinesAsList().get(0).getChild(0).getContent());
        // The words of this area are a, b, c, d, e, so index 4 is "e".
        LineElement e = printspace.getAllWordsAsList().get(4);
        assertEquals("e", e.getContent());
        // getPage and getPrintspace walk up the parents from the word.
        assertSame(page, e.getPage());
        assertSame(printspace, e.getPrintspace());
    }

    @Test
    void copiesAndSplitsAreas(@TempDir Path dir) throws Exception {
        PageArea printspace = page(dir, 1, area("PrintSpace", block(100, "a b"), block(200, "c"), block(300, "d"))).getPage().getChild(0);
        // The copy has an equal but separate rectangle and new words, and its blocks name the copy
        // as parent while the original blocks keep theirs.
        TopMargin top = new TopMargin(printspace);
        assertEquals("a b\nc\nd", top.getContent());
        assertEquals(printspace.getRect(), top.getRect());
        assertNotSame(printspace.getRect(), top.getRect());
        assertNotSame(printspace.getAllWordsAsList().get(1), top.getAllWordsAsList().get(1));
        assertSame(top, top.getChild(2).getParent());
        assertSame(printspace, printspace.getChild(2).getParent());

        // split(1) keeps the blocks before index 1 and returns the rest as a new Printspace that
        // becomes the parent of the moved blocks.
        Printspace rest = top.split(1);
        assertEquals("a b", top.getContent());
        assertEquals("c\nd", rest.getContent());
        assertSame(rest, rest.getChild(0).getParent());
        // Splitting the original at 2 moves only "d" out and leaves "a b" and "c".
        assertEquals("d", printspace.split(2).getContent());
        assertEquals("a b\nc", printspace.getContent());
        // The copy now has two blocks, so splitting it at 2 returns an empty Printspace.
        assertEquals(0, new Printspace(printspace).split(2).length());
    }

    @Test
    void movesAndRemovesChildren(@TempDir Path dir) throws Exception {
        // The first block has lines a, b and c at y 100, 140 and 180; the second block holds only
        // d.
        Page page = page(dir, 1, area("PrintSpace", block(100, "a", "b", "c"), block(300, "d"))).getPage();
        AbstractBlock first = page.getChild(0).getChild(0);
        AbstractBlock second = page.getChild(0).getChild(1);
        Line a = first.getChild(0);
        Line b = first.getChild(1);
        Line c = first.getChild(2);
        assertNull(a.getPreviousSibling());
        assertSame(b, a.getNextSibling());
        assertSame(b, c.getPreviousSibling());
        assertNull(c.getNextSibling());

        // changeParent appends b after d in the second block and takes it out of the first.
        b.changeParent(second);
        assertEquals(List.of(a, c), first.getChildren());
        assertSame(second, b.getParent());
        assertSame(b, second.getChild(1));
        // The word in b still reaches the page through its new parent chain.
        assertSame(page, b.getChild(0).getPage());

        c.removeParent();
        assertFalse(c.hasParent());
        assertEquals(List.of(a), first.getChildren());
    }

    @Test
    void measuresSpacingAndMargins(@TempDir Path dir) throws Exception {
        // Lines are at y 100, 140, 180 and 30 high, so both gaps are 140 - 130 = 10; words in "b c
        // d" start at x 100, 200, 300 and are 80 wide, so both gaps are 200 - 180 = 20; block "f"
        // has one line, so noGap 0.5 comes back.
        PageArea printspace = page(dir, 1, area("PrintSpace", block(100, "a", "b c d", "e"), block(300, "f"))).getPage().getChild(0);
        AbstractBlock block = printspace.getChild(0);
        Line middle = block.getChild(1);
        assertEquals(10, block.getAverageChildsHSpacing(0.5));
        assertEquals(20, middle.getAverageChildsWSpacing(0.5));
        assertEquals(0.5, printspace.getChild(1).getAverageChildsHSpacing(0.5));

        LineElement a = block.getChild(0).getChild(0);
        LineElement b = middle.getChild(0);
        // Word a is the only word of the first line: it has no top, left or right neighbour, and
        // its bottom gap is 140 - 130 = 10.
        assertEquals(Arrays.asList(null, 10f, null, null), Arrays.asList(a.getMarginTop(), a.getMarginBottom(), a.getMarginLeft(), a.getMarginRight()));
        // Word b has a top gap of 140 - 130 = 10 and a bottom gap of 180 - 170 = 10; being first
        // in its line, it has no left gap, and its right gap is 200 - 180 = 20.
        assertEquals(Arrays.asList(10f, 10f, null, 20f), Arrays.asList(b.getMarginTop(), b.getMarginBottom(), b.getMarginLeft(), b.getMarginRight()));
    }
}
