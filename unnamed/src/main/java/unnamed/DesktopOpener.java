/*
 * Hands a help file or a path to the operating system's default handler: on Windows through
 * rundll32's FileProtocolHandler, otherwise through the open command. Both methods share the same
 * branch and error handling, showing an IOException message in a warning dialog over the main
 * window instead of throwing.
 */
package unnamed;

import com.fenmeto.gui.FenmeToGUI;

import java.io.IOException;

import javax.swing.JOptionPane;

public class DesktopOpener {

    public static void openHelpFile(String helpFile) {
        if (OsUtil.isWindows()) {
            try {
            	// The command is passed as an array so a name with spaces stays one argument; exec
            	// returns without waiting, so a handler that starts and then fails produces no
            	// dialog.
            	Runtime.getRuntime().exec(new String[]{"rundll32", "url.dll,FileProtocolHandler", AppConstants.HELP_DIR + helpFile});
            } catch (IOException io) {
                JOptionPane.showMessageDialog(FenmeToGUI.fenmeToGUI, new String[] {io.getMessage()}, AppConstants.WARNING_TITLE, JOptionPane.WARNING_MESSAGE);
            }
        } else {
            try {
                Runtime.getRuntime().exec(new String[] {"open", AppConstants.HELP_DIR + helpFile});
            } catch (IOException e) {
                JOptionPane.showMessageDialog(FenmeToGUI.fenmeToGUI, new String[] {e.getMessage()}, AppConstants.WARNING_TITLE, JOptionPane.WARNING_MESSAGE);
            }
        }
    }

    /**
     * Unlike openHelpFile, the argument is passed through without a directory prefix, so it may be
     * a URL or any path the handler accepts.
     */
    public static void openPath(String url) {
        if (OsUtil.isWindows()) {
        	try {
        		Runtime.getRuntime().exec(new String[] {"rundll32", "url.dll,FileProtocolHandler", url});
        	} catch (IOException e) {
        		JOptionPane.showMessageDialog(FenmeToGUI.fenmeToGUI, new String[] {e.getMessage()}, AppConstants.WARNING_TITLE, JOptionPane.WARNING_MESSAGE);
            }
        } else {
            try {
                Runtime.getRuntime().exec(new String[] {"open", url});
            } catch (IOException e) {
                JOptionPane.showMessageDialog(FenmeToGUI.fenmeToGUI, new String[] {e.getMessage()}, AppConstants.WARNING_TITLE, JOptionPane.WARNING_MESSAGE);
            }
        }
    }

}
