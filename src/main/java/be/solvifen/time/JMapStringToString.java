/*
 * Saves the inherited map encrypted into the app's files folder and reads it back into a fresh
 * instance. Both directions share cipher, so the key derivation and the cipher mode must stay the
 * same for saved files to load.
 */
package be.solvifen.time;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The time service's key/value cache (zallavan.kensyuu.JMapStringToString), stored AES-encrypted
 * in the app's files folder: a 16-byte IV, then the AES/CBC/PKCS5 serialized map. The key is
 * derived from the package name.
 */
public class JMapStringToString extends zallavan.kensyuu.JMapStringToString {

	static Cipher cipher(int mode, Context context, byte[] iv) throws Exception {
		// The key is the first 16 bytes of SHA-256 over the UTF-8 package name, which makes it
		// AES-128; the same package name always gives the same key.
		byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256")
				.digest(context.getPackageName().getBytes(StandardCharsets.UTF_8)), 16);
		Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
		c.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
		return c;
	}

	public boolean SaveMapAES(String filename, Context context) {
		try {
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			ObjectOutputStream oo = new ObjectOutputStream(bo);
			// Copied into a HashMap so the load side can cast what it reads back to
			// HashMap<String,String>.
			oo.writeObject(new HashMap<>(GetObject()));
			oo.close();
			byte[] iv = new byte[16];
			// A fresh random IV is made for each save and stored in front of the ciphertext,
			// because decryption needs it.
			new SecureRandom().nextBytes(iv);
			byte[] enc = cipher(Cipher.ENCRYPT_MODE, context, iv).doFinal(bo.toByteArray());
			ByteArrayOutputStream file = new ByteArrayOutputStream();
			file.write(iv);
			file.write(enc);
			// Files.write replaces any earlier file, and any failure along the way returns false.
			Files.write(new File(context.getFilesDir(), filename).toPath(), file.toByteArray());
			return true;
		} catch (Throwable e) {
			return false;
		}
	}

	/** Null when the file is missing or can't be read. */
	@SuppressWarnings("unchecked")
	public static JMapStringToString LoadMapAES(String filename, Context context) {
		try {
			byte[] all = Files.readAllBytes(new File(context.getFilesDir(), filename).toPath());
			// The first 16 bytes are the IV and the rest is ciphertext. A file shorter than 16
			// bytes, a wrong key or a damaged file throws and ends in null.
			byte[] dec = cipher(Cipher.DECRYPT_MODE, context, Arrays.copyOf(all, 16))
					.doFinal(all, 16, all.length - 16);
			ObjectInputStream oi = new ObjectInputStream(new ByteArrayInputStream(dec));
			JMapStringToString map = new JMapStringToString();
			map.GetObject().putAll((HashMap<String, String>) oi.readObject());
			return map;
		} catch (Throwable e) {
			return null;
		}
	}
}
