/*
 * Holds one encrypted block together with a text field and a file name, and moves it between
 * memory and disk. The string constructor hashes its input and encrypts the hash under a freshly
 * generated AES key held by the shared static cipher. It then encrypts that key again through
 * keyConfig, Base64-encodes it and stores it as the text. saveTo writes the text and data in a
 * length-prefixed layout that read parses back, with intToBytes and readLength as the matching
 * big-endian halves.
 */
package app.blobstore;

import com.jaltatia.libtputility.security.PlainEncryptKeyDelegate;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.SecretKey;

import app.files.FileDirs;
import crypto.AesCipher;
import crypto.CipherConfig;
import hashing.Hasher;

public class EncryptedBlob {
    private static volatile AesCipher cipher = new AesCipher("AES/ECB/PKCS7Padding");

    private static final CipherConfig keyConfig = new CipherConfig.Builder()
            .setKey(PlainEncryptKeyDelegate.getKey()).build();

    private static long lastStamp;

    private static synchronized long nextStamp() {
        // Stamps strictly increase within the process, so two calls in millisecond 1000 return
        // 1000 and 1001, and synchronized keeps concurrent callers from getting the same value.
        lastStamp = Math.max(System.currentTimeMillis(), lastStamp + 1);
        return lastStamp;
    }

    private String fileName;
    private String text;
    private int size;
    private byte[] data;

    public EncryptedBlob(String fileName, String text, int size, byte[] data) {
        this.fileName = fileName;
        this.text = text;
        this.size = size;
        this.data = data;
    }

    // File layout: 4-byte text length, UTF-8 text, then the data block.
    public static EncryptedBlob read(File file) {
        EncryptedBlob o;
        try (FileInputStream input = new FileInputStream(file)) {
            // The whole file is buffered, and its length fixes both the array size and the size of
            // the trailing block.
            byte[] fileData = new byte[(int) file.length()];
            byte[] buffer = new byte[1024];
            int read;
            int accumulate = 0;
            while ((read = input.read(buffer)) != -1) {
                System.arraycopy(buffer, 0, fileData, accumulate, read);
                accumulate += read;
            }
            input.close();


            byte[] header = new byte[4];
            System.arraycopy(fileData, 0, header, 0, 4);
            int length = readLength(header);
            byte[] textBytes = new byte[length];
            System.arraycopy(fileData, 4, textBytes, 0, length);
            String text = new String(textBytes, StandardCharsets.UTF_8);
            // Example: a 100-byte file whose header says 20 gives text from bytes 4 to 23 and a
            // 76-byte block from byte 24.
            int blockSize = (int) (file.length() - length - 4);
            byte[] blockBytes = new byte[blockSize];
            System.arraycopy(fileData, 4 + length, blockBytes, 0, blockSize);
            o = new EncryptedBlob(file.getName(), text, blockSize, blockBytes);
        } catch (Exception e) {
            o = null;
        }
        return o;
    }

    private static byte[] intToBytes(int value) {
        byte[] lengthBytes = new byte[4];
        // This is big-endian and the inverse of readLength, so 300 becomes 00 00 01 2C.
        lengthBytes[0] = (byte) ((value >> 24) & 0xFF);
        lengthBytes[1] = (byte) ((value >> 16) & 0xFF);
        lengthBytes[2] = (byte) ((value >> 8) & 0xFF);
        lengthBytes[3] = (byte) (value & 0xFF);
        return lengthBytes;
    }

    private static int readLength(byte[] lengthBytes) {
        if (lengthBytes == null || lengthBytes.length < 4) {
            return 0;
        }
        // Each byte is masked after shifting so the sign extension of a negative byte does not
        // spill into higher bits; 00 00 01 2C reads as 300.
        int length = ((lengthBytes[0] << 24) & 0xFF000000)
                | ((lengthBytes[1] << 16) & 0x00FF0000)
                | ((lengthBytes[2] << 8) & 0x0000FF00)
                | (lengthBytes[3] & 0x000000FF);
        return length;
    }

    public String getText() {
        return text;
    }

    public String getFileName() {
        return fileName;
    }

    public int getSize() {
        return size;
    }

    public byte[] getData() {
        return data;
    }

    /** Returns false when the file could not be written. */
    public boolean saveTo(String dirPath) {
        FileDirs.makeDirs(dirPath);
        // The file is named by fileName inside dirPath, so a blob loaded by read keeps its name
        // across a save and reload.
        try (FileOutputStream fos = new FileOutputStream(new File(dirPath, fileName))) {
            byte[] text = this.text.getBytes(StandardCharsets.UTF_8);
            int size = text.length;
            int dataSize = data.length;
            byte[] length = intToBytes(size);
            byte[] fileData = new byte[4 + size + dataSize];
            System.arraycopy(length, 0, fileData, 0, 4);
            System.arraycopy(text, 0, fileData, 4, size);
            System.arraycopy(data, 0, fileData, 4 + size, dataSize);
            fos.write(fileData);
            fos.flush();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private byte[] encrypt(byte[] rawInput) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException {
        byte[] output = null;
        if (cipher != null) {
            // A new key is generated and installed on the shared cipher for every call, so each
            // blob is encrypted under its own key.
            SecretKey key = cipher.generateKey();
            cipher.setKey(key);
            output = cipher.encrypt(rawInput);
        }
        return output;
    }

    private String toBase64(byte[] rawInput) throws UnsupportedEncodingException, BadPaddingException, IllegalBlockSizeException {
        String output = "";
        if (keyConfig != null) {
            rawInput = keyConfig.encrypt(rawInput);
            rawInput = android.util.Base64.encode(rawInput, android.util.Base64.NO_WRAP);
            output = new String(rawInput, StandardCharsets.UTF_8);
        }
        return output;
    }

    public EncryptedBlob(String raw) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException {
        // encrypt must run before getKeyBytes, since the text stores the key that encrypt has just
        // set on the shared cipher.
        data = encrypt(Hasher.hash(raw.getBytes("UTF-8")));
        text = toBase64(cipher.getKeyBytes());
        // If encrypt returned null, size stays 0 and BlobPayload skips this blob.
        if (data != null) {
            size = data.length;
        }
        // The name is based on the millisecond, advanced by one when it would repeat an earlier
        // name.
        fileName = "block_" + nextStamp() + ".dat";
    }
}
