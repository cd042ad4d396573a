/*
 * One in-process FakeFtpServer on the configured port serves every test. Each call to serve gives
 * the server a fresh account and file system with the named files under the remote folder, and a
 * config/filelist.xml giving each file's MD5. The dialog compares local files under target/updates
 * against that list. It lists the changed and new files, downloads them, and then tries to
 * relaunch under a SecurityManager that refuses exec and exit. Other tests check the standalone
 * check with nothing new, refused logins, a missing remote folder, missing and cut-off downloads,
 * and the ConfigLoader and FileCopier entry points.
 */
package unnamed;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static unnamed.SwingTestSupport.await;
import static unnamed.SwingTestSupport.awaitWindow;
import static unnamed.SwingTestSupport.find;
import static unnamed.SwingTestSupport.onEdt;
import static unnamed.SwingTestSupport.openFiles;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.filesystem.DirectoryEntry;
import org.mockftpserver.fake.filesystem.FileEntry;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;

/**
 * The updater against an in-process FTP server on the port and account of config/updater.config.
 */
public class UpdateTest {

   private static final String FOLDER = "target/updates/";
   private static FakeFtpServer server;

   @BeforeClass
   public static void startServer() throws Exception {
      // The config must be loaded before the port, username, password and remote folder are read
      // from ConfigLoader.
      ConfigLoader.loadDefaultConfig();
      server = new FakeFtpServer();
      server.setServerControlPort(ConfigLoader.getPort());
      server.start();
   }

   @AfterClass
   public static void stopServer() {
      server.stop();
   }

   @Test
   public void dialogListsDownloadsAndCopiesTheChangedFiles() throws Exception {
      write("same.txt", "same 0"); // its md5 starts with a zero
      write("changed.txt", "old");
      // With no local new.txt, the file counts as new, and the dialog must download it.
      new File(FOLDER + "new.txt").delete();
      // Kept to show later that the unchanged file was not written again.
      long sameModified = new File(FOLDER + "same.txt").lastModified();
      serve(ConfigLoader.getPassword(), "same.txt", "same 0", "changed.txt", "changed", "new.txt", "new");

      // Built with invokeLater so a dialog that blocks while it is shown does not hold up the test
      // thread.
      SwingUtilities.invokeLater(() -> new UpdateDialog(null, true));
      UpdateDialog dialog = awaitWindow(UpdateDialog.class);
      // Next becomes enabled once the comparison with the file list has finished.
      await("updates found", () -> button(dialog, "Next").isEnabled());
      // listed sorts the names, so its order does not depend on the tree's order.
      assertEquals(List.of("changed.txt", "new.txt"), onEdt(() -> listed(dialog, 1)));
      assertEquals(List.of("same.txt"), onEdt(() -> listed(dialog, 0)));
      // After hashing, no descriptor may still point at the local file.
      assertFalse("a hashed file is left open", openFiles().contains(new File(FOLDER + "same.txt").getCanonicalPath()));

      onEdt(() -> button(dialog, "Next").doClick());
      // button returns null until a Relaunch button exists, so the check tests for null first.
      await("downloads", () -> button(dialog, "Relaunch") != null && button(dialog, "Relaunch").isEnabled());
      assertEquals("changed", read("changed.txt"));
      assertEquals("new", read("new.txt"));
      assertEquals("same 0", read("same.txt"));
      // An unchanged modification time shows the same file was left alone during the downloads.
      assertEquals(sameModified, new File(FOLDER + "same.txt").lastModified());

      File jar = new File("main.jar"); // the first place the dialog looks for the program
      jar.createNewFile();
      // Every other permission is allowed. Starting a process and exiting both throw, so the
      // relaunch attempt ends as an error shown in the dialog.
      System.setSecurityManager(new SecurityManager() {
         @Override
         public void checkPermission(Permission perm) {
         }

         @Override
         public void checkExec(String command) {
            throw new SecurityException("no relaunch in a test");
         }

         @Override
         public void checkExit(int status) {
            throw new SecurityException("exit " + status);
         }
      });
      try {
         onEdt(() -> button(dialog, "Relaunch").doClick());
      } finally {
         // Runs even when the click fails, so the manager is removed and main.jar deleted whatever
         // happens.
         System.setSecurityManager(null);
         jar.delete();
      }
      // labels strips HTML tags, so the error text can be matched as plain text.
      assertTrue(labels(dialog).contains("Error: java.lang.SecurityException: no relaunch in a test"));
      onEdt(() -> button(dialog, "Close").doClick());
      assertFalse(dialog.isShowing());
   }

   @Test
   public void standaloneSaysWhenNothingIsNew() throws Exception {
      write("same.txt", "same");
      serve(ConfigLoader.getPassword(), "same.txt", "same");

      // main with no arguments opens the dialog and runs the check by itself; the test only waits
      // for its result.
      UpdateDialog.main(new String[0]);
      UpdateDialog dialog = awaitWindow(UpdateDialog.class);
      await("the check", () -> labels(dialog).contains("No new updates available."));
      String text = onEdt(() -> labels(dialog));
      assertTrue(text.contains(AppProperties.getProperty("title")) && text.contains(AppProperties.getProperty("version")));
      onEdt(() -> dialog.dispose());
   }

   @Test
   public void wrongPasswordMissingFolderAndMissingOrCutFilesAreRefused() throws Exception {
      // The account gets a password that differs from the configured one, so the login fails, and
      // the dialog shows the IOException's message.
      serve("not-" + ConfigLoader.getPassword());
      SwingUtilities.invokeLater(() -> new UpdateDialog(null, true));
      UpdateDialog dialog = awaitWindow(UpdateDialog.class);
      await("the error", () -> labels(dialog).contains("Error: java.io.IOException: Invalid username/password"));
      onEdt(() -> dialog.dispose());

      serve(ConfigLoader.getPassword());
      server.setFileSystem(new UnixFakeFileSystem());
      // The file system holds only the root, so connect fails because the remote folder does not
      // exist.
      server.getFileSystem().add(new DirectoryEntry("/"));
      try {
         new FtpUpdater(new JProgressBar(), new JLabel()).connect(false);
         fail("connected without the remote folder");
      } catch (IOException e) {
         assertEquals("remote folder not exists", e.getMessage());
      }

      // Removing the local copies first means a file present afterwards can only come from this
      // download.
      new File(FOLDER + "lost.txt").delete();
      new File(FOLDER + "cut.txt").delete();
      serve(ConfigLoader.getPassword(), "cut.txt", "whole", "lost.txt", "lost");
      // lost.txt stays in the file list but is removed from the server, so its download fails as
      // not found.
      server.getFileSystem().delete(ConfigLoader.getRemoteFolder() + "/" + FOLDER + "lost.txt");
      String cut = ConfigLoader.getRemoteFolder() + "/" + FOLDER + "cut.txt";
      server.getFileSystem().delete(cut);
      // The replacement entry streams 3 of the 5 bytes of "whole", so the local result would not
      // match the listed MD5.
      server.getFileSystem().add(new FileEntry(cut, "whole") {
         @Override
         public InputStream createInputStream() {
            return new ByteArrayInputStream("who".getBytes(UTF_8)); // the transfer breaks off
         }
      });
      SwingUtilities.invokeLater(() -> new UpdateDialog(null, true));
      UpdateDialog failed = awaitWindow(UpdateDialog.class);
      await("updates found", () -> button(failed, "Next").isEnabled());
      onEdt(() -> button(failed, "Next").doClick());
      await("the download error", () -> labels(failed).contains("is not found on server"));
      assertFalse(labels(failed).contains("downloaded successfully"));
      // The failed download must not leave cut.txt in the local folder.
      assertFalse("a cut-off file is copied in", new File(FOLDER + "cut.txt").exists());
      onEdt(() -> failed.dispose());
   }

   @Test
   public void configLoaderAndFileCopierMains() throws Exception {
      // With no arguments, main reads ./config/updater.config from the working directory; the
      // default config holds port 2121 and remote folder /updates.
      ConfigLoader.main(new String[0]);
      assertEquals(2121, ConfigLoader.getPort());
      assertEquals("/updates", ConfigLoader.getRemoteFolder());
      assertFalse(ConfigLoader.getFtpServer().isEmpty());
      File elsewhere = new File("target/no-config");
      elsewhere.mkdirs();
      // A separate JVM runs with target/no-config as its working directory, where no config
      // exists. It must exit with status 1 and name the file it could not read; stderr is merged
      // so the message shows up in the output.
      Process loader = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
            "unnamed.ConfigLoader").directory(elsewhere).redirectErrorStream(true).start();
      String output = new String(loader.getInputStream().readAllBytes(), UTF_8);
      assertEquals(output, 1, loader.waitFor());
      assertTrue(output, output.contains("IllegalStateException: Could not read ./config/updater.config"));

      write("source.txt", "copied");
      // The nanoTime suffix gives a folder that does not exist yet, so the copy works only if
      // FileCopier creates the parent folders.
      File target = new File(FOLDER + "copy" + System.nanoTime() + "/target.txt");
      assertFalse(target.getParentFile().exists());
      FileCopier.main(new String[] {FOLDER + "source.txt", target.getPath()});
      assertEquals("copied", new String(Files.readAllBytes(target.toPath()), UTF_8));
      try {
         // Copying onto a folder must fail with an IOException without leaving the source file
         // open.
         FileCopier.main(new String[] {FOLDER + "source.txt", FOLDER});
         fail("copied onto a folder");
      } catch (IOException e) {
         assertFalse("the source is left open", openFiles().contains(new File(FOLDER + "source.txt").getCanonicalPath()));
      }
   }

   /** Serves the files (name, content pairs) below FOLDER, and their list, from the remote folder. */
   private static void serve(String password, String... files) throws Exception {
      // The account's home is the root. Calling serve again adds the account again for the same
      // username with the new password.
      server.addUserAccount(new UserAccount(ConfigLoader.getUsername(), password, "/"));
      UnixFakeFileSystem fileSystem = new UnixFakeFileSystem();
      String remote = ConfigLoader.getRemoteFolder() + "/";
      // The nested target and updates folders map each listed name onto target/updates locally.
      StringBuilder list = new StringBuilder("<filelist url=\"http://localhost/\"><folder label=\"target\"><folder label=\"updates\">");
      for (int i = 0; i < files.length; i += 2) {
         byte[] content = files[i + 1].getBytes(UTF_8);
         // BigInteger with signum 1 reads the digest as a positive number, and %032x pads it back
         // to 32 hex digits, so a digest whose first byte is 0x0a gives "0a..." and not "a...".
         String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(content)));
         list.append("<file label=\"").append(files[i]).append("\" md5=\"").append(md5).append("\"/>");
         // With the remote folder /updates, same.txt is served at
         // /updates/target/updates/same.txt.
         fileSystem.add(new FileEntry(remote + FOLDER + files[i], files[i + 1]));
      }
      fileSystem.add(new FileEntry(remote + "config/filelist.xml", list.append("</folder></folder></filelist>").toString()));
      // Replaces the whole file system, so files served by an earlier call are gone.
      server.setFileSystem(fileSystem);
   }

   private static void write(String name, String content) throws IOException {
      Files.createDirectories(Paths.get(FOLDER));
      Files.write(Paths.get(FOLDER + name), content.getBytes(UTF_8));
   }

   private static String read(String name) throws IOException {
      return new String(Files.readAllBytes(Paths.get(FOLDER + name)), UTF_8);
   }

   /**
    * Returns null when no button has the text, for example before Relaunch has been added.
    */
   private static JButton button(UpdateDialog dialog, String text) {
      for (JButton button : find(dialog.getContentPane(), JButton.class)) {
         if (button.getText().equals(text)) {
            return button;
         }
      }
      return null;
   }

   private static String labels(UpdateDialog dialog) {
      StringBuilder text = new StringBuilder();
      for (JLabel label : find(dialog.getContentPane(), JLabel.class)) {
         // Tags are removed, so "<html><b>Error</b></html>" becomes "Error", and each label ends
         // with a newline.
         text.append(label.getText().replaceAll("<[^>]*>", "")).append('\n');
      }
      return text.toString();
   }

   /** The files the dialog's tree lists with the status (0 same, 1 to update). */
   private static List<String> listed(UpdateDialog dialog, int status) {
      JTree tree = find(dialog.getContentPane(), JTree.class).get(0);
      Map<String, Integer> files = new TreeMap<>();
      // Only leaf nodes are files. Each leaf's user object must be a TreeItem, and the TreeMap
      // keeps the names sorted.
      Enumeration<?> nodes = ((DefaultMutableTreeNode) tree.getModel().getRoot()).depthFirstEnumeration();
      while (nodes.hasMoreElements()) {
         DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();
         if (node.isLeaf()) {
            TreeItem item = (TreeItem) node.getUserObject();
            files.put(item.getName(), item.getStatus());
         }
      }
      List<String> result = new ArrayList<>();
      files.forEach((name, index) -> {
         if (index == status) {
            result.add(name);
         }
      });
      return result;
   }
}
