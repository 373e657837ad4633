/*
 * Holds one shared PropertiesConfiguration loaded from font_type.properties when the class
 * initializes; OcrClient uses it to turn a font-type argument into the value it sends.
 */
package de.galletix.digiverso.ocr;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;

public class Configuration {
	private static final Configuration INSTANCE = new Configuration();
	private PropertiesConfiguration pc;
	
	private Configuration(){
		try {
			// The file name is resolved by PropertiesConfiguration, and a load failure is only
			// printed here rather than thrown.
			pc = new PropertiesConfiguration("font_type.properties");
		} catch (ConfigurationException e) {
			System.err.println(e);
		}
	}
	public static Configuration getINSTANCE(){
		return INSTANCE;
	}
	
	public PropertiesConfiguration getPc() {
		return pc;
	}
}
