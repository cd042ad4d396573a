/*
 * Reports a browser-launch failure by printing only the exception's message to standard error.
 */
package unnamed;

import edu.stanford.ejalbert.exceptionhandler.BrowserLauncherErrorHandler;

public class BrowserErrorHandler implements BrowserLauncherErrorHandler {
  public void handleException(Exception exception) {
    System.err.println(exception.getMessage());
  }
}
