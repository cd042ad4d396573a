/*
 * Every Swing access from the tests goes through onEdt. It runs the step with invokeAndWait and
 * rethrows any failure as an AssertionError that carries the step's own exception as its cause.
 * awaitWindow and await poll on the event thread every 100 ms and give up after 10 seconds.
 * answerOptionPane builds on awaitWindow and find to answer the message dialogs that the code
 * under test shows. openFiles reads this process's open descriptors from /proc.
 */
package unnamed;

import com.fenmeto.gui.FenmeToGUI;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Runs test steps on the event thread and finds and closes the dialogs they open.
 */
public class SwingTestSupport {

   public static FenmeToGUI startWindow() {
      // Also assigns the new window to FenmeToGUI's static field.
      return onEdt(() -> FenmeToGUI.fenmeToGUI = new FenmeToGUI());
   }

   public static void onEdt(Runnable step) {
      // Adapts the Runnable to the Callable form by returning null.
      onEdt(() -> {
         step.run();
         return null;
      });
   }

   public static <T> T onEdt(Callable<T> step) {
      AtomicReference<T> result = new AtomicReference<>();
      try {
         SwingUtilities.invokeAndWait(() -> {
            try {
               result.set(step.call());
            } catch (RuntimeException e) {
               throw e;
            } catch (Exception e) {
               // Checked exceptions from the Callable are wrapped so they can leave the Runnable
               // that invokeAndWait takes.
               throw new IllegalStateException(e);
            }
         });
      } catch (Exception e) {
         // invokeAndWait wraps an exception thrown by the step in an InvocationTargetException.
         // Taking its cause makes the step's own exception the cause of the AssertionError, for
         // example the SecurityException carrying "exit 0". An exception with no cause, such as an
         // interrupt, is wrapped as it is.
         throw new AssertionError(e.getCause() != null ? e.getCause() : e);
      }
      // The AtomicReference carries the value from the event thread back to the caller.
      return result.get();
   }

   /** Waits for a showing window of the type, such as a modal dialog that a step opened with invokeLater. */
   public static <T extends Window> T awaitWindow(Class<T> type) {
      long end = System.currentTimeMillis() + 10000;
      while (System.currentTimeMillis() < end) {
         // Window.getWindows and isShowing read Swing state, so each poll runs on the event
         // thread.
         T found = onEdt(() -> {
            for (Window window : Window.getWindows()) {
               if (type.isInstance(window) && window.isShowing()) {
                  return type.cast(window);
               }
            }
            return null;
         });
         if (found != null) {
            return found;
         }
         pause(100);
      }
      throw new AssertionError("no " + type.getSimpleName() + " showing");
   }

   /** Waits until the condition, checked on the event thread, holds. */
   public static void await(String what, Callable<Boolean> condition) {
      long end = System.currentTimeMillis() + 10000;
      // The condition is checked before the deadline, so one that already holds returns at once,
      // even right at the time limit.
      while (!onEdt(condition)) {
         if (System.currentTimeMillis() > end) {
            throw new AssertionError("timed out waiting for " + what);
         }
         pause(100);
      }
   }

   /** Answers the showing option pane with the value and returns its message. */
   public static String answerOptionPane(Object value) {
      // Takes the first showing JDialog, which assumes the option pane's dialog is the only one
      // open.
      JDialog dialog = awaitWindow(JDialog.class);
      String message = onEdt(() -> {
         JOptionPane pane = find(dialog, JOptionPane.class).get(0);
         // Setting the value before disposing makes the blocked show call that opened the pane
         // return this value.
         pane.setValue(value);
         dialog.dispose();
         // A message given as an array is joined with spaces, so {"a", "b"} becomes "a b".
         return pane.getMessage() instanceof Object[] ? String.join(" ", (String[]) pane.getMessage()) : String.valueOf(pane.getMessage());
      });
      // invokeAndWait returns only after events queued earlier have run, so the code that opened
      // the pane has reacted before the caller checks anything.
      onEdt(() -> { }); // lets the code that opened the pane go on
      return message;
   }

   /** Closes the showing option pane and returns its message. */
   public static String closeOptionPane() {
      // CLOSED_OPTION answers as if the dialog had been closed from its title bar.
      return answerOptionPane(JOptionPane.CLOSED_OPTION);
   }

   public static boolean optionPaneShowing() {
      return onEdt(() -> {
         for (Window window : Window.getWindows()) {
            if (window.isShowing() && !find(window, JOptionPane.class).isEmpty()) {
               return true;
            }
         }
         return false;
      });
   }

   /** The files this process holds open. */
   public static List<String> openFiles() throws IOException {
      List<String> files = new ArrayList<>();
      // Each entry under /proc/self/fd resolves to the path of a file this process has open, which
      // makes this Linux-only. A descriptor that closes between the listing and resolving its path
      // is skipped.
      for (File fd : new File("/proc/self/fd").listFiles()) {
         try {
            files.add(fd.toPath().toRealPath().toString());
         } catch (IOException closedMeanwhile) {
         }
      }
      return files;
   }

   /**
    * Walks the tree depth first and adds a match before matches nested inside it, keeping the
    * order of getComponents.
    */
   public static <T extends Component> List<T> find(Container root, Class<T> type) {
      List<T> found = new ArrayList<>();
      for (Component child : root.getComponents()) {
         if (type.isInstance(child)) {
            found.add(type.cast(child));
         }
         if (child instanceof Container) {
            found.addAll(find((Container) child, type));
         }
      }
      return found;
   }

   public static void pause(long millis) {
      try {
         Thread.sleep(millis);
      } catch (InterruptedException e) {
         // Restores the interrupt flag so the caller can still see the interrupt.
         Thread.currentThread().interrupt();
      }
   }
}
