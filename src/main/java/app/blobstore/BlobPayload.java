/*
 * Builds a versioned binary payload from a list of EncryptedBlob objects and renders it as one
 * Base64 string. The constructor collects the JSON bytes from LogFactoryBean and the non-empty
 * blob data, and encode only lays them out. When the list is null or empty, or no JSON is
 * produced, json stays null and encode returns an empty string.
 */
package app.blobstore;

import com.jaltatia.libtputility.log.tiny.bean.LogFactoryBean;

import java.nio.charset.StandardCharsets;
import java.util.List;

public class BlobPayload {
    private byte majorVersion;
    private byte minorVersion;
    private byte[] json;
    private int jsonLength;
    private List<byte[]> blobs;
    private int blobsLength;

    public BlobPayload(List<EncryptedBlob> blobList) {
        if (blobList != null && blobList.size() > 0) {
            this.majorVersion = (byte) 0x01;
            this.minorVersion = (byte) 0x00;

            LogFactoryBean o = new LogFactoryBean(blobList);
            this.json = o.toJsonByte();
            if (this.json != null) {
                this.jsonLength = this.json.length;

                this.blobs = new java.util.ArrayList<>();
                for (EncryptedBlob b : blobList) {
                    // Blobs with null data or a size of zero or less are skipped, so they count
                    // neither in the list nor in blobsLength.
                    if (b.getData() != null && b.getSize() > 0) {
                        this.blobs.add(b.getData());
                        this.blobsLength += b.getSize();
                    }
                }
            }
        }
    }

    // Layout: version bytes, 2-byte JSON length, JSON, then all blob data; Base64-encoded.
    public String encode() {
        if (this.json == null) {
            return "";
        }
        String result = "";
        try {
            // Example: 300 bytes of JSON and blobs of 16 and 32 bytes give 352 bytes, which Base64
            // turns into 472 characters.
            int totalLength = 4 + this.jsonLength + this.blobsLength;
            byte[] data = new byte[totalLength];
            data[0] = this.majorVersion;
            data[1] = this.minorVersion;
            // The JSON length is stored big-endian in 16 bits, so 300 bytes gives 0x01 then 0x2C.
            data[2] = (byte) ((this.jsonLength >> 8) & 0xff);
            data[3] = (byte) (this.jsonLength & 0xff);
            int offset = 4;
            System.arraycopy(this.json, 0, data, offset, this.jsonLength);
            offset += this.jsonLength;
            for (byte[] b : this.blobs) {
                System.arraycopy(b, 0, data, offset, b.length);
                offset += b.length;
            }
            byte[] out = android.util.Base64.encode(data, android.util.Base64.NO_WRAP);
            result = new String(out, StandardCharsets.UTF_8);
        } catch (Exception e) {
        }
        return result;
    }
}
