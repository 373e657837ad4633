/*
 * Build identifiers printed by OcrClient in its usage text.
 */
package de.galletix.digiverso.ocr;

public class Version {
	public static final String VERSION = "1";
	public static final String BUILDVERSION = "92a32fc";
	public static final String BUILDDATE = "10-June-2016";
}
