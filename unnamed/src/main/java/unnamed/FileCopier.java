/*
 * Copies one file to another through NIO file channels, creating the destination's parent
 * directories first; main runs the same copy from the command line with a source and a target
 * path.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class FileCopier {

  public static void copyFile(File in, File out) throws IOException {
    File outDir = out.getParentFile();
    // A null parent means the output path has no directory part, so nothing is created; the result
    // of mkdirs is not checked.
    if (outDir != null && !outDir.isDirectory()) {
      outDir.mkdirs();
    }

    FileChannel inChannel = new FileInputStream(in).getChannel();
    FileChannel outChannel = null;
    try {
      outChannel = new FileOutputStream(out).getChannel();
      inChannel.transferTo(0, inChannel.size(), outChannel);
    } finally {
      if (inChannel != null)
        inChannel.close();
      if (outChannel != null)
        outChannel.close();
    }
  }

  /**
   * Copies the file named by the first argument to the file named by the second.
   */
  public static void main(String[] args) throws IOException {
    // Needs two arguments, the source then the target; with fewer, an
    // ArrayIndexOutOfBoundsException is thrown.
    copyFile(new File(args[0]), new File(args[1]));
  }

}
