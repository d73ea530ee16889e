/*
 * Builds a message with command code 11 whose fixed 56-byte body carries a request code, a 16-byte
 * file id, two offset/length slots, a reserved word, a data length and options. Up to two optional
 * encoded buffers follow the body. Each buffer's offset is measured from the message header start
 * and is written once the buffer's position is known. newDecoded supplies the ContextInfo result,
 * built from the config, the request code and any byte context passed to the four-argument
 * constructor.
 */
package protocol;

import smb.Encodable;
import smb.ResultContext;
import smb.SmbContext;
import smb2.BaseMessage;
import smb2.DefaultFlags;
import smb2.ResponseMessage;
import smb2.SmbMessage;
import util.ByteUtils;

public class SmbCreateRequest extends BaseMessage<ContextInfo> implements ResponseMessage {
    private final int requestCode;

    private int dataLength;
    private int options;

    private int reserved;
    private Encodable encodable;
    private byte[] fileId;
    private final byte[] bytesContext;
    private Encodable secondEncodable;

    /**
     * Uses DEFAULT_FILE_ID, and the data length is derived from the context buffer size.
     */
    public SmbCreateRequest(SmbContext smbContext, int requestCode) {
        this(smbContext, requestCode, DefaultFlags.DEFAULT_FILE_ID);
    }

    @Override
    public void setFileId(byte[] fileId) {
        this.fileId = fileId;
    }

    @Override
    protected int getPaddingSize(byte[] dst, int dstIndex) {
        // Reports no padding to the base message.
        return 0;
    }

    @Override
    protected int encodeBody(byte[] dst, int dstIndex) {
        int start = dstIndex;
        ByteUtils.writeInt2(57, dst, dstIndex);
        ByteUtils.writeInt4(requestCode, dst, dstIndex + 4);
        // fileId must supply at least 16 bytes, or arraycopy throws.
        System.arraycopy(fileId, 0, dst, dstIndex + 8, 16);
        // offset/length slots, filled in once the buffers are written
        int firstOffsetPos = dstIndex + 24;
        int firstLengthPos = dstIndex + 28;
        ByteUtils.writeInt4(reserved, dst, dstIndex + 32);
        int secondOffsetPos = dstIndex + 36;
        int secondLengthPos = dstIndex + 40;
        ByteUtils.writeInt4(dataLength, dst, dstIndex + 44);
        ByteUtils.writeInt4(options, dst, dstIndex + 48);
        // Optional buffers start right after the 56 fixed body bytes.
        dstIndex += 56;
        if (encodable != null) {
            // The offset is relative to the header start, not to dst. The length is known only
            // after encoding, so it is patched into its slot afterwards.
            ByteUtils.writeInt4(dstIndex - getHeaderStart(), dst, firstOffsetPos);
            int length = encodable.encode(dst, dstIndex);
            ByteUtils.writeInt4(length, dst, firstLengthPos);
            dstIndex += length;
        } else {
            // An absent buffer is marked with a zero offset and a zero length.
            ByteUtils.writeInt4(0, dst, firstOffsetPos);
            ByteUtils.writeInt4(0, dst, firstLengthPos);
        }
        if (secondEncodable != null) {
            // The second buffer directly follows the first, with no alignment between them.
            ByteUtils.writeInt4(dstIndex - getHeaderStart(), dst, secondOffsetPos);
            int length = secondEncodable.encode(dst, dstIndex);
            ByteUtils.writeInt4(length, dst, secondLengthPos);
            dstIndex += length;
        } else {
            ByteUtils.writeInt4(0, dst, secondOffsetPos);
            ByteUtils.writeInt4(0, dst, secondLengthPos);
        }
        // Returns 56 plus the encoded lengths of any buffers present.
        return dstIndex - start;
    }

    @Override
    protected ContextInfo newDecoded(ResultContext decodingContext, BaseMessage<ContextInfo> baseMessage) {
        return new ContextInfo(decodingContext.getConfig(), bytesContext, requestCode);
    }

    public void setOptions(int newOptions) {
        options = newOptions;
    }

    public void setContextA(Encodable encodable) {
        this.encodable = encodable;
    }

    public void setDataLength(int newDataLength) {
        dataLength = newDataLength;
    }

    @Override
    public int size() {
        int nameSize = secondEncodable != null ? secondEncodable.size() : 0;
        if (encodable != null) {
            nameSize += encodable.size();
        }
        // Adds 120 fixed bytes to both buffers' sizes and passes the total through alignSize; the
        // fixed part includes the 56-byte body written by encodeBody.
        return SmbMessage.alignSize(nameSize + 120);
    }

    public SmbCreateRequest(SmbContext smbContext, int requestCode, byte[] fileId) {
        super(smbContext, 11);
        this.requestCode = requestCode;
        this.fileId = fileId;
        // & -8 clears the low three bits, rounding down to a multiple of 8; a buffer size of 65539
        // gives 65536.
        dataLength = smbContext.getBufferSize() & -8;
        // With no byte context here, newDecoded passes null to ContextInfo.
        bytesContext = null;
    }

    public SmbCreateRequest(SmbContext smbContext, int requestCode, byte[] fileId, byte[] bytesContext) {
        super(smbContext, 11);
        this.requestCode = requestCode;
        this.fileId = fileId;
        this.bytesContext = bytesContext;
        // bytesContext must be non-null, and its length becomes the data length.
        dataLength = bytesContext.length;
    }
}
