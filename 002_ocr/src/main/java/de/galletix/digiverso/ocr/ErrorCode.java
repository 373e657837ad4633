/*
 * Exit codes passed to System.exit by OcrClient; GOOBI_OK is the success code used when -e is
 * given.
 */
package de.galletix.digiverso.ocr;

public final class ErrorCode {
	public final static int CONFIGURATION_ERROR = 1;
	public final static int SOURCEDIR_ERROR= 2;
	public final static int TICKETCREATION_ERROR = 3;
	public final static int TARGETDIR_ERROR= 5;
	public final static int ERRORPROCESSING_ERROR = 10;
	public final static int SERVICE_ERROR = 12;
	public final static int GOOBI_OK = 99;
        

}
