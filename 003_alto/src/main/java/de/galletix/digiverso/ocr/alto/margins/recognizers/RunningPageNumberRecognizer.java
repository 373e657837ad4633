/*
 * Picks one word per page as its printed page number. evaluatePages gathers number-like words from
 * each page's top and bottom lines. calcProp scores each candidate by how many pages up to six
 * either side contain a number whose value differs by exactly the page-image distance. It then
 * reduces the score when the word's margins are tight, and setPageNumber receives the highest
 * scorer. The fields currentPageIndex and comparisonPageIndex are written by findMatchingElement
 * and read later by calcFit, so calcFit gives meaningful results only inside that call chain for
 * the same pair of pages.
 */
package de.galletix.digiverso.ocr.alto.margins.recognizers;

import de.galletix.digiverso.ocr.alto.AltoParser;
import de.galletix.digiverso.ocr.alto.model.structureclasses.Line;
import de.galletix.digiverso.ocr.alto.model.structureclasses.Page;
import de.galletix.digiverso.ocr.alto.model.structureclasses.lineelements.LineElement;
import de.galletix.digiverso.ocr.alto.model.structureclasses.lineelements.Word;
import de.galletix.digiverso.ocr.alto.model.superclasses.BookElement;
import de.galletix.digiverso.ocr.alto.model.superclasses.GeometricData;
import de.galletix.digiverso.ocr.alto.model.superclasses.GeometricParentsChild;
import de.galletix.digiverso.ocr.alto.utils.MathUtils;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RunningPageNumberRecognizer extends RunningDataRecognizer {

    private static final Logger logger = LoggerFactory.getLogger(RunningPageNumberRecognizer.class);

    /**
     * Number of pages searched on each side of the page being evaluated.
     */
    private static final int SEARCHRADIUS = 6;
    /**
     * Minimum neighbour fit that counts towards a candidate's score, so the 0.7 and 0.9 partial
     * fits still count.
     */
    private static final double MATCHINDEXTHRESHOLD = 0.60;
    /**
     * Minimum score for top-line candidates. Bottom-line candidates only need a score above 0.
     */
    private static final double PAGENUMBERPROBABILITYTHRESHOLD = 0.060;
    /**
     * Multiplier applied once for tight vertical margins and once for tight horizontal margins.
     */
    private static final double SMALLMARGINPROBABILITYREDUCTION = 0.7;
    private static final double REDUCEDFIT = 0.7;

    /**
     * Physical image numbers of the pair being compared, set per neighbour before calcFit runs.
     */
    private int currentPageIndex;
    private int comparisonPageIndex;

    @Override
    protected RunningDataRecognizer.ElementMatch findMatchingElement(AltoParser basePage, AltoParser comparisonPage, BookElement baseElement) {

        // Integer.valueOf throws NumberFormatException if the physical image number is not
        // numeric.
        currentPageIndex = Integer.valueOf(basePage.getPhysicalImageNumber());
        comparisonPageIndex = Integer.valueOf(comparisonPage.getPhysicalImageNumber());
        // Assumes baseElement is a Word; any other element type throws ClassCastException here.
        String basePageNumberString = ((Word) baseElement).getContent();
        Integer basePageNumber = parseNumber(basePageNumberString);
        // An unparseable base number yields null, which findMatchesInSurroundingPages keeps in its
        // list and calcProp skips.
        if (basePageNumber != null) {
            return findElementOfContent((GeometricData) baseElement, comparisonPage);
        }

        return null;
    }

    /**
     * Parses an Arabic or Roman number and, failing that, retries with common OCR letter
     * confusions. Substitutions are tried in a fixed order: n/m, then l, then o, then i, then 1.
     * Each is tried only while earlier ones gave null, and each recursion removes the letter it
     * replaced. Returns null for anything it cannot read.
     */
    private Integer parseNumber(String numString) {
        // Strips bullets, brackets, dots, commas and quotes first, so "(12)." is read as "12".
        numString = numString.replaceAll("[•()\\.,\"']", "").toLowerCase();

        if (numString.trim().isEmpty()) {
            return null;
        }

        // Only digits and the letters i, v, x, l, c, d, m, n and o may remain, since these are the
        // characters the substitutions below can turn into a number.
        if (!numString.matches("[0-9ivxlcdmno]+")) {
            return null;
        }

        if (MathUtils.checkArabicNumber(numString)) {
            try {
                return MathUtils.getArabicNumber(numString);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        if (MathUtils.checkRomanNumber(numString)) {
            return MathUtils.getRomanNumber(numString);
        }

        Integer test = null;

        // The m and n substitutions are reached only when the whole string failed both checks
        // above. Roman readings (n as ii, m as iii) are tried before Arabic ones (n as 11, m as
        // 111).
        if (numString.contains("n") || numString.contains("m")) {
            test = parseNumber(numString.replaceAll("n", "ii").replaceAll("m", "iii"));
            if (test == null) {
                test = parseNumber(numString.replaceAll("n", "11").replaceAll("m", "111"));
            }
        }
        // l becomes 1 when that gives an Arabic number, otherwise i when that gives a Roman one.
        if (test == null && numString.contains("l")) {
            if (MathUtils.checkArabicNumber(numString.replaceAll("l", "1"))) {
                test = parseNumber(numString.replaceAll("l", "1"));
            } else if (MathUtils.checkRomanNumber(numString.replaceAll("l", "i"))) {
                test = parseNumber(numString.replaceAll("l", "i"));
            }
        }
        // The o, i and 1 branches each recurse only after MathUtils accepts the substituted
        // string, so the recursive call returns directly from its first checks.
        if (test == null && numString.contains("o")) {
            if (MathUtils.checkArabicNumber(numString.replaceAll("o", "0"))) {
                test = parseNumber(numString.replaceAll("o", "0"));
            }
        }
        if (test == null && numString.contains("i")) {
            if (MathUtils.checkArabicNumber(numString.replaceAll("i", "1"))) {
                test = parseNumber(numString.replaceAll("i", "1"));
            }
        }
        if (test == null && numString.contains("1")) {
            if (MathUtils.checkRomanNumber(numString.replaceAll("1", "i"))) {
                test = parseNumber(numString.replaceAll("1", "i"));
            }
        }

        return test;
    }

    /**
     * Walks every page in list order and keeps its best candidate. pageIndex is the list position
     * used for the search window, whereas calcFit measures distance in physical image numbers.
     */
    @Override
    protected void evaluatePages() {
        int pageIndex = 0;
        for (AltoParser altoPage : altoPages) {
            Page page = altoPage.getPage();
            List<Line> lineList = page.getAllLinesAsList();
            List<Line> topLines = getTopLines(lineList);
            List<Line> bottomLines = getBottomLines(lineList);

            List<RunningDataRecognizer.ElementMatch> matches = new ArrayList<>();

            int lineIndex = 0;
            for (Line line : topLines) {
                int wordIndex = 0;
                for (LineElement word : line.getChildren()) {
                    String content = word.getContent();
                    // Top-line candidates need only a number that parseNumber can read. This
                    // admits Roman numerals and OCR-garbled forms.
                    if (!content.isEmpty() && parseNumber(content) != null) {
                        double pageNumberProb = calcProp((Word) word, pageIndex, lineIndex, wordIndex);
                        // For example, with 12 neighbours, a single fit of 0.7 gives 0.7 / 12 ≈
                        // 0.058, which stays below 0.060 and drops the word. One exact fit among 8
                        // neighbours gives 0.125, which passes.
                        if (pageNumberProb > PAGENUMBERPROBABILITYTHRESHOLD) {
                            RunningDataRecognizer.ElementMatch match = new RunningDataRecognizer.ElementMatch();
                            match.matchIndex = pageNumberProb;
                            match.altoPage = altoPage;
                            match.element = word;
                            match.linePosition = lineIndex;
                            match.wordPosition = wordIndex;
                            matches.add(match);
                        }
                    }
                    // Produces the same signed word positions as findElementOfContent. For a
                    // 5-word line the sequence is 0, 1, 2, then 3 > 2 wraps to -2, and finally -1.
                    ++wordIndex;
                    if (wordIndex > line.getChildren().size() / 2) {
                        wordIndex -= line.getChildren().size();
                    }
                }
                ++lineIndex;
            }
            lineIndex = -1;
            for (Line line : bottomLines) {
                int wordIndex = 0;
                for (LineElement word : line.getChildren()) {
                    String content = word.getContent();
                    // Bottom lines accept only content that MathUtils.isInteger accepts, but any
                    // positive score.
                    if (!content.isEmpty() && MathUtils.isInteger(content)) {
                        double pageNumberProb = calcProp((Word) word, pageIndex, lineIndex, wordIndex);
                        if (pageNumberProb > 0.0) {
                            RunningDataRecognizer.ElementMatch match = new RunningDataRecognizer.ElementMatch();
                            match.matchIndex = pageNumberProb;
                            match.altoPage = altoPage;
                            match.element = word;
                            match.linePosition = lineIndex;
                            match.wordPosition = wordIndex;
                            matches.add(match);
                        }
                    }
                    ++wordIndex;
                    if (wordIndex > line.getChildren().size() / 2) {
                        wordIndex -= line.getChildren().size();
                    }
                }
                --lineIndex;
            }

            // If no candidate survived on either edge, best is null and the page gets no number.
            RunningDataRecognizer.ElementMatch best = getBestElement(matches);
            if (best != null) {
                StringBuilder info = new StringBuilder("Page number estimate for page ");
                info.append(altoPage.getPhysicalImageNumber()).append(" (");
                info.append(altoPage.getPage().getId(null)).append(")\n");
                info.append("Content\t\t").append(best.element.getContent()).append("\n");
                info.append("Line index\t").append(best.linePosition).append("\n");
                info.append("Word index\t").append(best.wordPosition).append("\n");
                info.append("Match score\t").append(best.matchIndex).append("\n");
                logger.trace(info.toString());
                // Only the winning word is stored, cast to GeometricParentsChild.
                altoPage.setPageNumber((GeometricParentsChild) best.element);
            } else {
                logger.debug(new StringBuilder("No page number element for page ").append(altoPage.getPhysicalImageNumber()).append(" (").append(
                        altoPage.getPage().getId(null)).append(") found").toString());
            }
            ++pageIndex;
        }
    }

    /**
     * Returns the highest matchIndex, skipping null entries. Ties keep the earlier match, so
     * top-line candidates win over bottom ones. An empty list gives null.
     */
    private RunningDataRecognizer.ElementMatch getBestElement(List<RunningDataRecognizer.ElementMatch> matches) {
        RunningDataRecognizer.ElementMatch best = null;
        for (RunningDataRecognizer.ElementMatch elementMatch : matches) {
            if (elementMatch != null && (best == null || elementMatch.matchIndex > best.matchIndex)) {
                best = elementMatch;
            }
        }
        return best;
    }

    @Override
    protected double calcFit(GeometricData e1, GeometricData e2) {
        return calcFit(e1.getContent(), e2.getContent());
    }

    /**
     * Scores how well two strings read as page numbers that are consistent with the current
     * page-image distance. An exact reading scores 1.0, an i/1 swap scores REDUCEDFIT, and an
     * m-to-iii reading scores 0.9. Anything else scores 0.
     */
    protected double calcFit(String str1, String str2) {

        if (str1 == null || str2 == null || str1.isEmpty() || str2.isEmpty()) {
            return 0.0;
        }

        // Cheap rejection on the character set before any parsing. Mixed strings such as "12v"
        // still pass this check and go on to parseNumber.
        if (!str1.replaceAll("[•()\\.,\"']", "").toLowerCase().matches("[0-9ivxlcdmno]+")) {
            return 0.0;
        }
        if (!str2.replaceAll("[•()\\.,\"']", "").toLowerCase().matches("[0-9ivxlcdmno]+")) {
            return 0.0;
        }

        str1 = str1.toLowerCase();
        str2 = str2.toLowerCase();

        // str1 comes from the comparison page and str2 from the base page. For example, base image
        // 10 reading "7" and comparison image 12 reading "9" give difference 2, and 9 - 2 = 7
        // scores 1.0.
        int difference = comparisonPageIndex - currentPageIndex;

        Integer i1 = parseNumber(str1);
        Integer i2 = parseNumber(str2);

        if (i1 != null && i2 != null && i1 - difference == i2) {
            return 1.0;
        }

        i1 = parseNumber(str1.replaceAll("i", "1"));
        i2 = parseNumber(str2.replaceAll("i", "1"));
        if (i1 != null && i2 != null && i1 - difference == i2) {
            // A reading that needs i and 1 swapped scores REDUCEDFIT, below the 1.0 for an exact one.
            return REDUCEDFIT;
        }

        i1 = parseNumber(str1.replaceAll("1", "i"));
        i2 = parseNumber(str2.replaceAll("1", "i"));
        if (i1 != null && i2 != null && i1 - difference == i2) {
            return REDUCEDFIT;
        }

        // Although this reading scores 0.9, it is tried after the i/1 swaps, so a string that
        // matches both ways returns 0.7.
        i1 = parseNumber(str1.replaceAll("m", "iii"));
        i2 = parseNumber(str2.replaceAll("m", "iii"));
        if (i1 != null && i2 != null && i1 - difference == i2) {
            return 0.9;
        }

        return 0.0;
    }

    /**
     * Sums the qualifying neighbour fits, each divided by the number of neighbours in range, so a
     * full set of exact matches gives 1.0. The total is then scaled down for tight margins.
     */
    private double calcProp(Word word, int pageIndex, int lineIndex, int wordIndex) {
        double prop = 0;
        // This equals the number of pages findMatchesInSurroundingPages visits. For example, page
        // 2 of 20 gives min(2, 6) + min(17, 6) = 8. On a single-page list it is 0, but then there
        // are no matches to divide.
        double numComparisons = Math.min(pageIndex, SEARCHRADIUS) + Math.min(altoPages.size() - pageIndex - 1, SEARCHRADIUS);
        List<RunningDataRecognizer.ElementMatch> matches = findMatchesInSurroundingPages(pageIndex, word, SEARCHRADIUS, SEARCHRADIUS);
        for (RunningDataRecognizer.ElementMatch elementMatch : matches) {
            if (elementMatch != null && elementMatch.element != null) {
                if (elementMatch.matchIndex > MATCHINDEXTHRESHOLD) {
                    // Each neighbour scoring above 0.60 adds score / numComparisons. With 8
                    // neighbours and 4 exact matches, prop is 0.5.
                    prop += 1.0 / numComparisons * elementMatch.matchIndex;
                }
            }
        }

        Float marginTop = word.getMarginTop();
        Float marginBottom = word.getMarginBottom();
        Float marginLeft = word.getMarginLeft();
        Float marginRight = word.getMarginRight();

        // Known margins that are small compared to the average spacing make a page number less likely

        if (marginTop != null && marginBottom != null
                && ((marginTop + marginBottom)) / 2.0f < word.getParent().getParent().getAverageChildsHSpacing(0.5) * 1.5) {
            // A missing margin skips this reduction. When both reductions apply, a score of 0.5
            // becomes 0.35 and then 0.245.
            prop *= SMALLMARGINPROBABILITYREDUCTION;
        }

        // The horizontal check is made only when the parent line's length() exceeds 3, and it
        // compares the summed left and right margins rather than their average.
        if (marginLeft != null && marginRight != null
                && word.getParent().length() > 3 && (marginLeft + marginRight) < word.getParent().getAverageChildsWSpacing(0.5) * 1.5) {
            prop *= SMALLMARGINPROBABILITYREDUCTION;
        }

        // The result lies between 0 and 1. evaluatePages compares it against
        // PAGENUMBERPROBABILITYTHRESHOLD for top lines and against 0 for bottom lines.
        return prop;
    }
}
