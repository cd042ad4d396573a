/*
 * Computes the MD5 digest of a file's contents by streaming it in 8 KB chunks and returns it as a
 * 32-character lowercase hex string. I/O and algorithm errors are rethrown as RuntimeException.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileHasher {

  public static String md5Hex (File aFile) {
    try (InputStream is = new BufferedInputStream(new FileInputStream(aFile))) {
    MessageDigest digest = MessageDigest.getInstance("MD5");
    byte[] buffer = new byte[8192];
    int read = 0;
    while( (read = is.read(buffer)) > 0) {
      digest.update(buffer, 0, read);
    }
    byte[] md5sum = digest.digest();
    // Signum 1 keeps the digest non-negative, and %032x pads with leading zeros, so a digest whose
    // first byte is 0x0a still prints as 32 digits.
    BigInteger bigInt = new BigInteger(1, md5sum);
    return String.format("%032x", bigInt);
    }
    catch (IOException ex) {
      throw new RuntimeException("Unable to process file for MD5", ex);
    } catch (NoSuchAlgorithmException ex) {
      throw new RuntimeException("Unable to process file for MD5", ex);
    }
  }
}
