/*
 * Holds the application's shared label text, font sizes, window size, dialog titles and relative
 * paths as static constants. Most are literals, but DATA_FILE_PATH and APP_TITLE are read from
 * AppProperties when the class is first initialised, so those lookups run once and their values
 * stay fixed for the run.
 */
package unnamed;

import java.io.File;

public class AppConstants {
	
	public static final boolean enabled = true;

    /* Common constants */
    public static final String PURCHASE_LABEL = "Purchase";
    public static final String PURCHASE_NOW_LABEL = "Purchase Now";
    public static final String INTERNET_DOWNLOAD_LABEL = "Internet Download";
    public static final String CD_ROM_LABEL = "On a CD-ROM";
    public static final String OPEN_FILE_ERROR = "Open File Error.";
    public static final String YES_CODE = "Y";
    public static final String NO_CODE = "N";
    public static final int SMALL_FONT_SIZE = 10;
    public static final int MEDIUM_FONT_SIZE = 12;
    public static final int LARGE_FONT_SIZE = 14;
    public static final int WINDOW_WIDTH = 920;
    public static final int WINDOW_HEIGHT = 720;
    public static final String ABOUT_MENU = "About";
    public static final String HELP_MENU = "Help";
    public static final String TIPS_MENU = "Tips & Tricks";
    public static final String UPDATES_MENU = "Updates";
    public static final String EXIT_CONFIRM_MESSAGE = "Exit ACE Exam Aids?";
    /**
     * Paths are built relative to the working directory with the platform separator, and each
     * directory constant ends with a separator so a file name can be appended directly.
     */
    public static final String CONFIG_DIR = '.' + File.separator + "config" + File.separator;
    public static final String APP_PROPERTIES_PATH = CONFIG_DIR + "application.properties";
    /**
     * Unlike the neighbouring paths, this one takes its relative location from the "datafilepath"
     * property.
     */
    public static final String DATA_FILE_PATH = '.' + File.separator + AppProperties.getProperty("datafilepath");
    public static final String IMAGES_DIR = '.' + File.separator + "images" + File.separator;
    public static final String HELP_DIR = '.' + File.separator + "help" + File.separator;
    public static final String RESET_LABEL = "Reset";
    public static final String YES_CODE_ALT = "Y";
    public static final String NO_CODE_ALT = "N";
    public static final String APP_TITLE = AppProperties.getProperty("title");
    public static final String ABOUT_TITLE = "About";
    public static final String ALERT_TITLE = "Alert";
    public static final String CONFIRMATION_TITLE = "Confirmation";
    public static final String ERROR_TITLE = "Error";
    public static final String MESSAGE_TITLE = "Message";
    public static final String WARNING_TITLE = "Warning";
    public static final String VIEW_ALL_LABEL = "View All";
    public static final String VIEW_FLAGGED_LABEL = "View Flagged";
    public static final String VIEW_SKIPPED_LABEL = "View Skipped";

    /**
     * Built from the view label constants, so renaming one of them changes this array too.
     */
    public static final String[] VIEW_FILTER_LABELS = {VIEW_ALL_LABEL, VIEW_FLAGGED_LABEL, VIEW_SKIPPED_LABEL, RESET_LABEL};
    /**
     * Uses literals rather than HELP_MENU, TIPS_MENU, ABOUT_MENU and UPDATES_MENU, so edits to
     * those constants do not reach this array.
     */
    public static final String[] HELP_MENU_LABELS = {"Help", "Tips & Tricks", "About", "Updates"};
    
}
