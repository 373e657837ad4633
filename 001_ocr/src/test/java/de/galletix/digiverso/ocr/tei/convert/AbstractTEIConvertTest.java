/*
 * Exercises each conversion step of AbstractTEIConvert on short inputs through an anonymous
 * subclass whose one footnote type supplies references and notes. Each assertion calls a single
 * step, or two in order for headers with align, so a failure points at one regex.
 */
package de.galletix.digiverso.ocr.tei.convert;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.galletix.digiverso.ocr.tei.model.Footnote;

import java.util.List;

import org.junit.jupiter.api.Test;

public class AbstractTEIConvertTest {

    /**
     * References like [1], with notes like <p>{1} text</p>.
     */
    private final AbstractTEIConvert convert = new AbstractTEIConvert() {
        @Override
        protected List<Footnote> getAllFootnoteTypes() {
            // The note regex puts the number captured by the reference regex into the pattern. Its
            // own group 1 is the note text that replaceReferences moves to the reference.
            return List.of(new Footnote() {
                @Override
                public String getReferenceRegex() {
                    return "\\[(\\d+)\\]";
                }

                @Override
                public String getNoteRegex(String referenceId) {
                    return "<p>\\{" + referenceId + "\\} (.*?)</p>";
                }
            });
        }
    };

    @Test
    public void preformattingUnescapesMarkupOnOneLine() {
        // "&amp;amp;" ends as "&amp;" because &amp; is unescaped last, leaving one entity. The
        // lone "&amp;" becomes "&" and is then escaped again. Each CRLF with its indentation turns
        // into one space, and the outer breaks are trimmed.
        assertEquals("<div><p>A &amp; B &amp; C D</p></div>",
                convert.preformatting("\r\n<div>&lt;p&gt;A &amp;amp; B &amp; C\r\n  D&lt;/p&gt;</div>\r\n"));
    }

    @Test
    public void mapsEachKindOfMarkup() {
        // Align runs after the header step, because head keeps h2's attributes. Only then does the
        // unquoted align=center become rend.
        assertEquals("<head rend=\"center\">T</head>", convert.replaceAlign(convert.replaceHeaders("<h2 align=center>T</h2>", null)));
        assertEquals("<p>a</p>", convert.removeEmptyParagraphs("<p> </p><p>a</p><p align=left></p>"));
        assertEquals("<hi rend=\"bold\">b</hi><hi rend=\"italic\">i</hi><hi rend=\"underline\">u</hi>"
                + "<hi rend=\"superscript\">1</hi><hi rend=\"subscript\">2</hi><br>",
                convert.replaceMarkup("<b>b</b><i>i</i><u>u</u><sup>1</sup><sub>2</sub><br>"));
        assertEquals("<hi rend=\"center\">c</hi>", convert.replaceCenter("<center>c</center>"));
        assertEquals("<p rend=\"left\">a</p><td rend=\"right\">", convert.replaceAlign("<p align=\"left\">a</p><td align=right>"));
        assertEquals("<p>f</p>", convert.replaceFont("<p><font size=2>f</font></p>"));
        assertEquals("a<lb/>b<lb/>c<lb/>", convert.replaceLines("a<br>b<br/>c<br />"));
        assertEquals("<note>r</note>", convert.replaceRemarks("<!-- r -->"));
        assertEquals("<table><row><cell>h</cell><cell>d</cell></row></table>",
                convert.replaceTables("<table border=1><tbody><tr><th>h</th><td colspan=2>d</td></tr></tbody></table>"));
        assertEquals("<list rend=\"numbered\"><item>a</item></list><list rend=\"bulleted\"><item>b</item></list>",
                convert.replaceLists("<ol><li>a</li></ol><ul type=disc><li>b</li></ul>", true));
        assertEquals("<figure><graphic url=\"a.jpg\"/></figure><figure><graphic url=\"b.png\"/></figure>",
                convert.replaceImages("<img src=a.jpg><img alt=\"x\" src=\"b.png\"/>"));
        // The straight quote inside hi still matches, since only the opening mark must stand
        // outside a tag. Passing true drops the marks.
        assertEquals("<hi rend=\"bold\"><q>a</q></hi> <q>b</q> <q>c</q> <q>d</q>",
                convert.replaceQuotes("<hi rend=\"bold\">\"a\"</hi> „b“ “c” »d«", true));
    }

    @Test
    public void replacesReferencesWithTheirNotes() {
        // [2] has no {2} note and stays as it is. The {1} paragraph is removed and its text moves
        // to where [1] stood.
        assertEquals("<p>See <note>First.</note> and [2].</p>",
                convert.replaceReferences("<p>See [1] and [2].</p><p>{1} First.</p>", null));
    }

    @Test
    public void removesEmptyElementsButKeepsMilestones() {
        // Removing the hi that holds a space empties its p, which a second pass of the loop
        // removes. Self-closing pb and lb never match, and the empty cell is kept.
        assertEquals("<div><pb n=\"1\"/><p>a<lb/></p><row><cell></cell></row></div>",
                convert.replaceEmptyElements("<div><p><hi rend=\"b\"> </hi></p><pb n=\"1\"/><p>a<lb/></p><row><cell></cell></row></div>"));
        assertEquals("<div></div>", convert.replaceEmptyElements("<div></div>"));
    }
}
