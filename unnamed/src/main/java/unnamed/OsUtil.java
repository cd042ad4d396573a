/*
 * Reports whether the JVM's os.name property starts with "win", ignoring case.
 */
package unnamed;

public class OsUtil {
	
	  public static boolean isWindows() {
	      return (System.getProperty("os.name").toLowerCase().startsWith("win"));
	  }
}
