package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * Handle decryption of data and files with a DESede key.
 */
public class DesStreamCipher {
  /**
   * Set once by the static block below. If loading fails there, key stays null and decrypt throws
   * InvalidKeyException.
   */
  private static SecretKey key = null;
  private static Cipher cipher = null;

  /**
   * Decrypts the given data and returns the result.
   *
   * @param toDecrypt the data to decrypt
   * @return the decrypted data
   * @throws InvalidKeyException
   * @throws IllegalBlockSizeException
   * @throws BadPaddingException
   */
  public static byte[] decrypt(byte[] toDecrypt) throws InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
    // Reports the missing key clearly instead of failing inside cipher.init.
    if (key == null) {
      throw new InvalidKeyException("No key loaded from " + AppConstants.CONFIG_DIR + "key.jks");
    }
    // Initialize the cipher for decryption
    cipher.init(Cipher.DECRYPT_MODE, key);
    return cipher.doFinal(toDecrypt);
  }

  /**
   * Decrypts the given file and returns the result.
   *
   * @param filePath The filename to open as input.
   * @return The decrypted data.
   */
  public static InputStream decryptToStream(String filePath) throws Exception {
    File file = new File(filePath);
    long fileLength = file.length();
    FileInputStream inputStream = new FileInputStream(file);
    // Reads the whole file first, because doFinal needs all of the ciphertext at once.
    byte[] inputData = new byte[(int) fileLength];
    int offset = 0;
    int numRead = 0;
    while (offset < inputData.length && (numRead = inputStream.read(inputData, offset, inputData.length - offset)) >= 0) {
      offset += numRead;
    }
    // Ensure all the bytes have been read in
    if (offset < inputData.length) {
      inputStream.close();
      throw new IOException("Could not completely read file " + file.getName());
    }
    // Close the input stream and return bytes
    inputStream.close();
    // The plaintext is fully decrypted in memory. The stream only wraps that array.
    return new ByteArrayInputStream(decrypt(inputData));
  }

  /**
   * Replaces the key loaded at class initialization for every later call.
   */
  public static void setKeyFile(File theFile) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, IOException, NoSuchPaddingException {
    key = loadKey(theFile);
    // Create the cipher
    cipher = Cipher.getInstance(key.getAlgorithm());
  }

  public static SecretKey loadKey(File keyFile) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException {
    byte[] keyBytes = new byte[(int) keyFile.length()];
    try (DataInputStream reader = new DataInputStream(new FileInputStream(keyFile))) {
      reader.readFully(keyBytes);
    }
    // Generate key
    DESedeKeySpec keySpec = new DESedeKeySpec(keyBytes);
    SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("DESede");
    return secretKeyFactory.generateSecret(keySpec);
  }

  static {
    // CONFIG_DIR is not a compile-time constant, so this line also loads AppConstants and, through
    // it, AppProperties.
    File file = new File(AppConstants.CONFIG_DIR + "key.jks");
    try {
      key = loadKey(file);
      // Create the cipher
      cipher = Cipher.getInstance(key.getAlgorithm());
    } catch (InvalidKeyException e) {
      e.printStackTrace();
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    } catch (InvalidKeySpecException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } catch (NoSuchPaddingException e) {
      e.printStackTrace();
    }
  }

}
