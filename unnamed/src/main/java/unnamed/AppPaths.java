/*
 * Shared static settings: image and config folder prefixes relative to the working directory, a
 * data file path taken from application properties, and a dialog font.
 */
package unnamed;

import java.awt.Font;
import java.io.File;

public class AppPaths {

    public static String imagePath = "." + File.separator + "images" + File.separator;
    public static String configPath = "." + File.separator + "config" + File.separator;

    public static String dataFilePath = "." + File.separator + AppProperties.getProperty("datafilepath");

    public static Font dialogFont = new Font(Font.DIALOG, Font.PLAIN, AppConstants.MEDIUM_FONT_SIZE);
}
