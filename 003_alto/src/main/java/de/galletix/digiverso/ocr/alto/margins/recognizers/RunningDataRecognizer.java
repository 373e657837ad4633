/*
 * Shared base for recognizers that find content repeating on neighbouring pages.
 * markPossibleMarginData stores the page list and then hands control to the subclass's
 * evaluatePages. findMatchesInSurroundingPages walks a window of pages around one base page and
 * asks the subclass's findMatchingElement for a match on each. The usual implementation,
 * findElementOfContent, scores the top and bottom lines of one page with the subclass's calcFit.
 * It returns the best element and its signed line and word position in an ElementMatch.
 */
package de.galletix.digiverso.ocr.alto.margins.recognizers;

import de.galletix.digiverso.ocr.alto.AltoParser;
import de.galletix.digiverso.ocr.alto.model.structureclasses.Line;
import de.galletix.digiverso.ocr.alto.model.structureclasses.Page;
import de.galletix.digiverso.ocr.alto.model.structureclasses.lineelements.LineElement;
import de.galletix.digiverso.ocr.alto.model.superclasses.BookElement;
import de.galletix.digiverso.ocr.alto.model.superclasses.GeometricData;

import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public abstract class RunningDataRecognizer extends RecognizersParent implements IMarginRecognizer {

    protected List<AltoParser> altoPages;

    @Override
    public void markPossibleMarginData(List<AltoParser> allPages) {
        // The field must be set before evaluatePages runs, because findMatchesInSurroundingPages
        // reads altoPages and would fail on the null field otherwise.
        this.altoPages = allPages;
        evaluatePages();
    }

    protected abstract void evaluatePages();

    protected List<ElementMatch> findMatchesInSurroundingPages(int basePageIndex, BookElement baseElement, int previousPagesToSearch,
            int followingPagesToSearch) {
        // Zero is accepted and simply searches no pages on that side.
        if (previousPagesToSearch < 0 || followingPagesToSearch < 0) {
            throw new IllegalArgumentException("must provide positive numbers for pages to search");
        }
        AltoParser baseAltoPage = altoPages.get(basePageIndex);
        List<ElementMatch> matchList = new LinkedList<>();
        // Out-of-range indices and the base page itself are skipped. For example, base 2 with 6
        // and 6 on a 20-page list visits pages 0, 1 and 3 to 8, giving 8 entries.
        for (int i = basePageIndex - previousPagesToSearch; i <= basePageIndex + followingPagesToSearch; i++) {

            if (i != basePageIndex && i >= 0 && i < altoPages.size()) {

                AltoParser currentAltoPage = altoPages.get(i);
                // The subclass may return null, and that null is still added, so callers must skip
                // null entries.
                ElementMatch matchingElement = findMatchingElement(baseAltoPage, currentAltoPage, baseElement);
                matchList.add(matchingElement);
            }
        }

        return matchList;
    }

    protected abstract ElementMatch findMatchingElement(AltoParser basePage, AltoParser comparisonPage, BookElement baseElement);

    /**
     * Collects the first line of the list, then follows getNextSibling while each line's minY lies
     * above the first line's vertical middle. Walking stops at the first line that fails, so later
     * lines are never checked. For example, with a first-line mid y of 120, a sibling with minY
     * 110 joins and one with minY 130 ends the list.
     */
    protected List<Line> getTopLines(List<Line> allLines) {

        List<Line> topLines = new LinkedList<>();
        if (allLines == null || allLines.isEmpty()) {
            return topLines;
        }
        Line firstLine = allLines.get(0);
        topLines.add(firstLine);
        Line currentLine = firstLine.getNextSibling();
        while (currentLine != null && currentLine.minY() < firstLine.getMid().y) {
            topLines.add(currentLine);
            currentLine = currentLine.getNextSibling();
        }
        return topLines;
    }

    /**
     * Mirror of getTopLines, working from the last line backwards. Previous siblings join while
     * their maxY lies below the last line's middle. The result is ordered bottom-up, with the last
     * line first.
     */
    protected List<Line> getBottomLines(List<Line> allLines) {

        List<Line> bottomLines = new LinkedList<>();
        if (allLines == null || allLines.isEmpty()) {
            return bottomLines;
        }
        Line lastLine = allLines.get(allLines.size() - 1);
        bottomLines.add(lastLine);
        Line currentLine = lastLine.getPreviousSibling();
        while (currentLine != null && currentLine.maxY() > lastLine.getMid().y) {
            bottomLines.add(currentLine);
            currentLine = currentLine.getPreviousSibling();
        }
        return bottomLines;
    }

    /**
     * For each top and bottom line, this scores either the whole line (when baseElement is a Line)
     * or its best word with calcFit. It keeps the single highest score over both sets.
     */
    protected ElementMatch findElementOfContent(GeometricData baseElement, AltoParser altoPage) {

        Page page = altoPage.getPage();
        List<Line> lineList = page.getAllLinesAsList();
        List<Line> topLines = getTopLines(lineList);
        List<Line> bottomLines = getBottomLines(lineList);

        // Starting at 0 means only fits above 0 are ever recorded. If nothing scores, element
        // stays null while altoPage is still set.
        ElementMatch bestMatch = new ElementMatch();
        bestMatch.altoPage = altoPage;

        int lineIndex = 0;
        for (Line line : topLines) {
            double matchIndex = 0;
            BookElement element = line;
            if (!(baseElement instanceof Line)) {
                // Ties between words keep the earlier word, because the comparison is strict.
                for (LineElement word : line.getChildren()) {
                    double wordMatchIndex = calcFit(word, baseElement);
                    if (wordMatchIndex > matchIndex) {
                        matchIndex = wordMatchIndex;
                        element = word;
                    }
                }
            } else {
                matchIndex = calcFit(line, baseElement);
            }
            // The strict comparison lets top lines win ties over bottom lines. This also covers a
            // one-line page, where the same line is in both sets.
            if (matchIndex > bestMatch.matchIndex) {
                bestMatch.matchIndex = matchIndex;
                bestMatch.element = element;
                bestMatch.linePosition = lineIndex;
                if (element instanceof LineElement) {
                    bestMatch.wordPosition = line.getIndex((LineElement) element);
                    // Words past the middle are counted from the end. With 5 words, index 4
                    // becomes 4 - 5 = -1, while index 2 stays 2 because 2 is not greater than 5 /
                    // 2 = 2.
                    if (bestMatch.wordPosition > 1 && bestMatch.wordPosition > line.getChildren().size() / 2) {
                        bestMatch.wordPosition -= line.getChildren().size();
                    }
                }
            }
            lineIndex++;
        }
        // Bottom lines are numbered -1, -2 and so on upwards, so a signed linePosition tells the
        // two sets apart.
        lineIndex = -1;
        for (Line line : bottomLines) {
            double matchIndex = 0;
            BookElement element = line;
            if (!(baseElement instanceof Line)) {
                for (LineElement word : line.getChildren()) {
                    double wordMatchIndex = calcFit(word, baseElement);
                    if (wordMatchIndex > matchIndex) {
                        matchIndex = wordMatchIndex;
                        element = word;
                    }
                }
            } else {
                matchIndex = calcFit(line, baseElement);
            }
            if (matchIndex > bestMatch.matchIndex) {
                bestMatch.matchIndex = matchIndex;
                bestMatch.element = element;
                bestMatch.linePosition = lineIndex;
                if (element instanceof LineElement) {
                    bestMatch.wordPosition = line.getIndex((LineElement) element);
                    if (bestMatch.wordPosition > 1 && bestMatch.wordPosition > line.getChildren().size() / 2) {
                        bestMatch.wordPosition -= line.getChildren().size();
                    }
                }
            }
            lineIndex--;
        }
        return bestMatch;
    }

    protected abstract double calcFit(GeometricData e1, GeometricData e2);

    /**
     * Result holder: linePosition is 0 or more from the top or negative from the bottom, and
     * wordPosition is signed the same way. element stays null when nothing matched.
     */
    public static class ElementMatch {
        public BookElement element;
        public AltoParser altoPage;
        public double matchIndex = 0.0f;
        public int linePosition;
        public int wordPosition = 0;

    }

    /**
     * Normalises the edit distance by the longer length, so 0 means identical and 1 means fully
     * different. "12" against "13" gives 1 / 2 = 0.5. Two empty strings give 0 / 0, which is NaN
     * in double arithmetic.
     */
    public static double computeLevenshteinDistance(String str1, String str2) {
        int maxDistance = Math.max(str1.length(), str2.length());
        int distance = StringUtils.getLevenshteinDistance(str1, str2);
        return (double) distance / maxDistance;

    }

}
