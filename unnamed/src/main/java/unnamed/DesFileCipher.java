package unnamed;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * Handle encrypt/decrypt of data and files with a DESede key.
 */
public class DesFileCipher {
	/**
	 * Static state shared by all callers and set by setKeyFile or loadDefaultKey. Until one of
	 * them runs, encrypt and decrypt throw NullPointerException.
	 */
	private static SecretKey key = null;
	private static Cipher cipher = null;

	/**
	 * Decrypts the given data and returns the result.
	 * 
	 * @param toDecrypt
	 *          the data to decrypt
	 * @return the decrypted data
	 * @throws java.security.InvalidKeyException
	 * @throws javax.crypto.BadPaddingException
	 * @throws javax.crypto.IllegalBlockSizeException
	 * @throws java.security.InvalidAlgorithmParameterException
	 */
	public static byte[] decrypt(byte[] toDecrypt) throws InvalidKeyException, BadPaddingException, IllegalBlockSizeException, InvalidAlgorithmParameterException {
		// Initialize the cipher for decryption
		cipher.init(Cipher.DECRYPT_MODE, key);
		// The cipher is re-initialized on every call, so one Cipher instance serves both
		// directions. DESede works on 8-byte blocks, so ciphertext whose length is not a multiple
		// of 8 makes doFinal throw.
		return cipher.doFinal(toDecrypt);
	}

	/**
	 * Decrypts the given file and returns the result.
	 * 
	 * @param filePath
	 *          The filename to open as input.
	 * @return The decrypted data.
	 */
	public static byte[] decryptFile(String filePath) throws Exception {
		// A missing file reports length 0, but the FileInputStream below still throws
		// FileNotFoundException.
		File file = new File(filePath);
		long fileLength = file.length();
		FileInputStream inputStream = new FileInputStream(file);
		byte[] inputData = new byte[(int) fileLength];
		int offset = 0;
		int numRead = 0;
		// read may return fewer bytes than requested, so the loop continues until the array is
		// full or read returns -1 at end of stream.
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
		// The whole file is held in memory and decrypted in one doFinal call.
		return decrypt(inputData);
	}

	/**
	 * Encrypts the given data and returns the result.
	 * 
	 * @param toEncrypt
	 *          the data to encrypt
	 * @return the encrypted data
	 * @throws java.security.InvalidKeyException
	 * @throws javax.crypto.BadPaddingException
	 * @throws javax.crypto.IllegalBlockSizeException
	 * @throws java.security.InvalidAlgorithmParameterException
	 */
	public static byte[] encrypt(byte[] toEncrypt) throws InvalidKeyException, BadPaddingException, IllegalBlockSizeException, InvalidAlgorithmParameterException {
		// Initialize the cipher for encryption
		cipher.init(Cipher.ENCRYPT_MODE, key);
		return cipher.doFinal(toEncrypt);
	}

	/**
	 * Encrypts the given file and returns the result.
	 * 
	 * @param filePath
	 *          The filename to open as input.
	 * @return The encrypted data.
	 */
	public static byte[] encryptFile(String filePath) throws Exception {
		// Reads the file the same way as decryptFile. The ciphertext is only returned, not written
		// to disk.
		File file = new File(filePath);
		long fileLength = file.length();
		FileInputStream inputStream = new FileInputStream(file);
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
		return encrypt(inputData);
	}

	/**
	 * DESedeKeySpec uses only the first 24 bytes and throws InvalidKeyException for fewer. For
	 * example, a 32-byte file uses bytes 0 to 23.
	 */
	public static SecretKey loadKey(File keyFile) throws IOException, NoSuchAlgorithmException, InvalidKeyException, InvalidKeySpecException {
		byte[] keyBytes = new byte[(int) keyFile.length()];
		try (DataInputStream reader = new DataInputStream(new FileInputStream(keyFile))) {
			// readFully throws EOFException if the file holds fewer bytes than length() reported.
			reader.readFully(keyBytes);
		}
		// Generate key
		DESedeKeySpec keySpec = new DESedeKeySpec(keyBytes);
		SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("DESede");
		return secretKeyFactory.generateSecret(keySpec);
	}

	/**
	 * Same as setKeyFile, using key.jks in the config directory.
	 */
	public static void loadDefaultKey() throws Exception {
		key = loadKey(new File(AppPaths.configPath + "key.jks"));
		// Create the cipher
		cipher = Cipher.getInstance(key.getAlgorithm());
	}

	/**
	 * The transformation is the key's algorithm name, DESede, so the provider's defaults decide
	 * the mode and padding. Files must be encrypted with those same defaults.
	 */
	public static void setKeyFile(File theFile) throws Exception {
		key = loadKey(theFile);
		// Create the cipher
		cipher = Cipher.getInstance(key.getAlgorithm());
	}
}
