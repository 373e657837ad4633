/*
 * Command-line client that parses options with Commons CLI, resolves the font type through
 * Configuration, checks that the service URL answers a GET, then POSTs a JSON job description.
 * main runs these steps in order: parse and check options, probe the URL, build the request with
 * createPost, then send it and parse the reply with getJsonResponse. A reply whose STATUS is ERROR
 * prints its ERRORMESSAGE and exits with SERVICE_ERROR. Any other reply exits with 0, or with
 * GOOBI_OK when -e was given. The outcome is reported through the process exit code.
 */
package de.galletix.digiverso.ocr;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.PosixParser;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentProducer;
import org.apache.http.entity.EntityTemplate;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.apache.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

public class OcrClient {
	private static Logger logger = Logger.getLogger(OcrClient.class);
	
	
	public static void main(String[] args) {
		boolean returnErrorCode = false;//if is set as parameter -e the errorcode will be always 99 for Goobi 
		// Values used when an option is absent; sourceDir, targetDir and language stay null unless
		// their options are given.
		String sourceDir = null, targetDir = null, language = null, fontType = "Antiqua", 
				ocrServiceUrl = null, postOCR = "", titleprefix = "", templatename = "", jobtype = "OCR", goobiId = "", serverType = "noServerTypeInTaskClient", imageDir = "",
				metsFile = "", anchorMetsFile = "", locale = "";
		boolean rightToLeft = false;
		int priority = 10;
		
		// The parsing below looks options up by their short names; the long names work as aliases
		// on the command line.
		Options options = new Options();
		options.addOption(new Option("j", "jobFormats", true, "Job Formats. One or more. Please use comma as separator (obsolete)"));
		Option fontTypeOption = new Option("f", "fontType", true, "Font type (optional), Antiqua or Fracture (fraktur, fracture, gothic).  Default Antiqua. Not case sensitive. (optional)");
		// -f and -l may appear without a value; getOptionValue then returns null, and the null
		// checks below treat the option as absent.
		fontTypeOption.setOptionalArg(true);
		options.addOption(fontTypeOption);
		Option languageOption = new Option("l", "language", true, "Language (optional).");
		languageOption.setOptionalArg(true);
		options.addOption(languageOption);
		options.addOption(new Option("gid", "goobiId", true, "The goobi ID"));
		options.addOption(new Option("d", "destination", true, "Target directory, place for the results of the OCR (mandatory)"));
		options.addOption(new Option("s", "source", true, "Source directory, place, where are the images for OCR-processing (mandatory)"));
		options.addOption(new Option("e", "returnError", false, "Always return errorcode (for goobi)"));
		options.addOption(new Option("ocr", "OcrUrl", true, "URL of the OCR Service (deprecated. Use -itm instead)"));
		options.addOption(new Option("itm", "taskManagerUrl", true, "URL of galletix taskmanager (mandatory)"));
		options.addOption(new Option("p", "priority", true, "Priority of the job. Default 10"));
		options.addOption(new Option("i", "postOcr", true, "Post OCR Arguments for Goobi (optional)"));
		options.addOption(new Option("T", "title", true, "goobi process title"));
		options.addOption(new Option("n", "templatename", true, "name of the template (mandatory)"));
		options.addOption(new Option("t", "jobType", true, "type of job, allowed values: OCR, SDB, LURAWAVE, SHELL, JP2, IADOWNLOAD (optional, default is OCR"));
		options.addOption(new Option("st", "serverType", true, "serverType for Licence Manager"));
		options.addOption(new Option("if", "imageDir", true, "dir holding the images (only for epub conversion)"));
		options.addOption(new Option("mf", "metsFile", true, "meta.xml (only for epub conversion)"));
		options.addOption(new Option("amf", "anchorMetsFile", true, "meta_anchor.xml (only for epub conversion)"));
		options.addOption(new Option("loc", "locale", true, "Locale for epub conversion(for messages in epub converion)"));
		options.addOption(new Option("rtl", "rightToLeft", true, "\"right-to-left\" will cause the book to be read from right to left. Defaults to left-to-right. Cas insensitive."));
		
		CommandLineParser parser = new PosixParser();
		
		try {
			CommandLine cl = parser.parse(options, args);
			
			// Continues only with a non-empty service URL from -itm or -ocr and a non-empty
			// template name from -n; otherwise usage is shown with CONFIGURATION_ERROR. Source and
			// target directories are not required by this check.
			if (((cl.hasOption("ocr")) && (cl.getOptionValue("ocr").length()>0) || ((cl.hasOption("itm")) && (cl.getOptionValue("itm").length()>0))) && 
																	 (cl.hasOption("n")) && (cl.getOptionValue("n").length()>0)) {
				if ((cl.hasOption("s")) && (cl.getOptionValue("s").length()>0))
				{	
					sourceDir = cl.getOptionValue("s");
				}
				if ((cl.hasOption("d")) && (cl.getOptionValue("d").length()>0))
				{	
					targetDir = cl.getOptionValue("d");
				}
				if ((cl.hasOption("t")) && (cl.getOptionValue("t").length()>0))
				{	
					jobtype = cl.getOptionValue("t");
				}
				ocrServiceUrl="";
				if (((cl.hasOption("itm")) && (cl.getOptionValue("itm").length()>0))) {
					ocrServiceUrl = cl.getOptionValue("itm");
				} else {
					ocrServiceUrl = cl.getOptionValue("ocr");
				}
				templatename = cl.getOptionValue("n");
				if ((cl.hasOption("gid")) && (cl.getOptionValue("gid") != null))
				{
					goobiId= cl.getOptionValue("gid");
				}
				if ((cl.hasOption("l")) && (cl.getOptionValue("l") != null))
				{	
					language = cl.getOptionValue("l");
					if (language == null)
					{
						System.out.println("Missing language value");
						System.exit(ErrorCode.CONFIGURATION_ERROR);
					}

				}
				if ((cl.hasOption("f")) && (cl.getOptionValue("f") != null))
				{
					fontType = cl.getOptionValue("f");
		            // The raw argument is used as a property key, and the property's value
		            // replaces it, so what gets sent is the mapped value, not the typed text.
		            fontType = Configuration.getINSTANCE().getPc().getString(fontType);
		            // An unknown key yields null, so the DEFAULT entry is used instead and a
		            // warning is printed.
		            if (fontType == null) {
		            	fontType = Configuration.getINSTANCE().getPc().getString("DEFAULT");
            			System.out.println("warn: no valid font type found, using default (" + fontType + ").");
		            }
		            
				}
				else
				{
	            	// Without -f the DEFAULT entry is used, so on this path the initial Antiqua
	            	// value is always overwritten by the properties file.
	            	fontType = Configuration.getINSTANCE().getPc().getString("DEFAULT");
				}
				
				// A resolved value of no_ocr ends the run with exit code 0 before any network call
				// is made.
				if (fontType.equals("no_ocr")){
					System.out.println("No_ocr option was given. Not contacting TaskManager.");
					System.exit(0);
				}
				

				if (cl.hasOption("e"))
				{
					returnErrorCode = true;
				}

				if ((cl.hasOption("p"))) {
                    // A non-integer value throws NumberFormatException, which the catch below
                    // turns into usage output and CONFIGURATION_ERROR.
                    priority = Integer.valueOf(cl.getOptionValue("p"));
				}

				if (cl.hasOption("i")) {
				    postOCR = cl.getOptionValue("i");
				}
				
				if (cl.hasOption("T")) {
					titleprefix = cl.getOptionValue("T");
				}
				if (cl.hasOption("st")) {
					serverType = cl.getOptionValue("st");
				}
				if (cl.hasOption("if")) {
					imageDir = cl.getOptionValue("if");
				}
				if (cl.hasOption("mf")) {
					metsFile = cl.getOptionValue("mf");
				}
				if (cl.hasOption("amf")) {
					anchorMetsFile = cl.getOptionValue("amf");
				}
				if (cl.hasOption("loc")) {
					locale = cl.getOptionValue("loc");
				}
				if (cl.hasOption("rtl")) {
					// Only the text right-to-left, in any case, sets the flag; any other value,
					// such as rtl, leaves it false.
					rightToLeft = "right-to-left".equalsIgnoreCase(cl.getOptionValue("rtl"));
				}

			}
			else
			{
				showUsageAndExit(options);
				System.exit(ErrorCode.CONFIGURATION_ERROR);
			}
		}
		catch (Exception e) {
			// Parse errors and bad values from the block above print a stack trace and then leave
			// through showUsageAndExit.
			e.printStackTrace();
			showUsageAndExit(options);
		}

		// The probe only needs the GET to finish without an I/O or protocol error; any HTTP status
		// counts as reachable.
		if (!validateOcr(ocrServiceUrl)) {
			System.err.println("Can't establish connection with " + ocrServiceUrl);
			System.exit(ErrorCode.SERVICE_ERROR);
		}
		HttpClient client = new DefaultHttpClient();
		// The body is not serialized here; it is written when the client executes the post below.
		HttpPost post = createPost(ocrServiceUrl, sourceDir, targetDir, language, fontType, priority, postOCR, 
														titleprefix, templatename, jobtype, goobiId, serverType, imageDir, metsFile, anchorMetsFile, locale, rightToLeft);
		try {
			JSONObject jsonResponse = getJsonResponse(client, post);
			// get throws JSONException when STATUS is missing, which lands in the connection-error
			// handler below.
			if (jsonResponse.get("STATUS").equals("ERROR")) {
				showErrorAndExit(jsonResponse.getString("ERRORMESSAGE"), ErrorCode.SERVICE_ERROR);
			} else {
				String message = "Job Order delivered to TaskManager";
				// With -e the success message goes to stderr and the exit code is 99 instead of 0.
				if (returnErrorCode) {
					System.err.println(message);
					System.exit(ErrorCode.GOOBI_OK);
				}
				System.out.println(message);
				System.exit(0);
			}
			
			
		} catch (ClientProtocolException e1) {
			showErrorAndExit("TaskManager connection error!", ErrorCode.SERVICE_ERROR);
		} catch (IOException e1) {
			showErrorAndExit("TaskManager connection error!", ErrorCode.SERVICE_ERROR);
		} catch (JSONException e1) {
			e1.printStackTrace();
			showErrorAndExit("TaskManager connection error!, Can't decode response string", ErrorCode.SERVICE_ERROR);
		}
	}

	/**
	 * Sends the post, reads the whole response entity as bytes and parses it as one JSON object;
	 * the bytes are decoded with the platform default charset.
	 */
	public static JSONObject getJsonResponse(HttpClient client, HttpPost post)
			throws IOException, ClientProtocolException, JSONException {
		ResponseHandler<byte[]> handler = new ResponseHandler<byte[]>() {
		    public byte[] handleResponse(
		            HttpResponse response) throws ClientProtocolException, IOException {
		        HttpEntity entity = response.getEntity();
		        if (entity != null) {
		            return EntityUtils.toByteArray(entity);
		        } else {
		            return null;
		        }
		    }

		};
		String response = new String(client.execute(post, handler));
		return new JSONObject(response);
	}

	/**
	 * Builds a POST whose body is produced lazily by a ContentProducer, so the JSON is built and
	 * written only when the request is sent. The anonymous class captures the parameters, which
	 * therefore must stay effectively final.
	 */
	public static HttpPost createPost(String ocrServiceUrl, String fsourceDir, String ftargetDir, String flanguage, String ffontType, 
			int fpriority, String fpostOCR, String ftitlePrefix, String ftemplateName, String fjobType, String fgoobiId, String fserverType, 
			String fimageDir, String fmetsFile, String fanchorMetsFile, String flocale, boolean frightToLeft) {
		HttpPost post = new HttpPost(ocrServiceUrl);
		ContentProducer cp = new ContentProducer() {
			public void writeTo(OutputStream out) throws IOException {
				try {
					// These key names form the request body's format; renaming one changes what
					// the receiver gets.
					JSONObject obj = new JSONObject();
					obj.put("goobiId", fgoobiId);
					obj.put("sourceDir", fsourceDir);
					obj.put("targetDir", ftargetDir);
					obj.put("language", flanguage);
					obj.put("fontType",  ffontType);
					obj.put("priority", fpriority);
					obj.put("postOCR", fpostOCR);
					obj.put("titleprefix", ftitlePrefix);
					obj.put("templatename", ftemplateName);
					obj.put("jobtype", fjobType);
					obj.put("serverType", fserverType);
					obj.put("imageDir", fimageDir);
					obj.put("metsFile", fmetsFile);
					obj.put("anchorMetsFile", fanchorMetsFile);
					obj.put("locale", flocale);
					obj.put("rightToLeft", frightToLeft);
					
					logger.debug("Sending to " + ocrServiceUrl);
					logger.debug("Message: " + obj);
					// getBytes uses the platform default charset, so non-ASCII paths or titles
					// depend on the JVM's encoding.
					out.write(obj.toString().getBytes());			
				} catch (JSONException e) {
					// A JSON failure ends the process with TICKETCREATION_ERROR from inside the
					// body write, before any reply is read.
					showErrorAndExit("Can't create JSON String to send order to TaskManager!", ErrorCode.TICKETCREATION_ERROR);	
				}

			}

		};
		post.setEntity(new EntityTemplate(cp));
		return post;
	}

	/**
	 * Returns false only when execute throws; the response is neither inspected nor consumed.
	 */
	private static boolean validateOcr(String ocrServiceUrl) {
		HttpClient client = new DefaultHttpClient();
		HttpGet get = new HttpGet(ocrServiceUrl);
		try {
			client.execute(get);
		} catch (ClientProtocolException e) {
			return false;
		} catch (IOException e) {
			return false;
		} 
		return true;
	}

	/**
	 * Prints the build identifiers and option help, then exits with CONFIGURATION_ERROR, so code
	 * after a call to it does not run.
	 */
	private static void showUsageAndExit(Options options) {
		HelpFormatter hf = new HelpFormatter();
		System.out.println("TaskClient git hash " + Version.BUILDVERSION + " built on " + Version.BUILDDATE);
		hf.printHelp("java -jar TaskClient.jar ", options);
		System.exit(ErrorCode.CONFIGURATION_ERROR);
	}

	/**
	 * Writes the message to stderr and ends the process with the given code.
	 */
	private static void showErrorAndExit(String message, int errorCode) {
		System.err.println(message);
		System.exit(errorCode);
	}

}
