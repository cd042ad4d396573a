/*
 * Loads key-value settings once, when the class is first used, from config/application.properties
 * under the working directory, and answers lookups from that table.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

public class AppProperties {

	private static Properties properties = null;

	static {
		FileInputStream in;
		try {
			// not AppPaths.configPath: AppPaths reads these properties while it loads
			in = new FileInputStream("." + File.separator + "config" + File.separator + "application.properties");
			properties = new Properties();
			properties.load(in);
			in.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// A missing file leaves an empty table, so getProperty then returns null rather than
			// failing.
			properties = new Properties();
		} catch (IOException e) {
			e.printStackTrace();
			
		}
	}

	public static String getProperty(String key) {
		return properties.getProperty(key);
	}

}
