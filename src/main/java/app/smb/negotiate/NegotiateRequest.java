/*
 * Builds the outgoing negotiate message from an SmbContext. The constructor fixes capability bits,
 * the dialect list and client GUID and, when the maximum dialect passes the SMB311 check, adds a
 * preauth context with a fresh random salt and possibly a compression context; encodeBody lays
 * these out and size estimates the buffer they need. Bodies are never decoded here, and
 * createResponse wraps reply data in a NegotiateResponse.
 */
package app.smb.negotiate;

import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import protocol.Alignment;
import protocol.BaseMessage;
import jcifs.DialectVersion;
import encoding.ByteUtils;
import smb.ResultContext;
import smb.SmbContext;
import signing.SigningAware;

public class NegotiateRequest extends BaseMessage<NegotiateResponse> implements SigningAware {

    private int[] dialects;
    private byte[] preauthSalt;
    private NegotiateContext[] contexts;
    private byte[] clientGuid;
    private int securityMode;
    private int capabilities;


    public NegotiateRequest(SmbContext config, int securityMode) {
        super(config, 0);

        // Sixteen zero bytes stay as the GUID unless the maximum-dialect check against SMB210
        // passes and the configured GUID is copied in.
        this.clientGuid = new byte[16];
        this.securityMode = securityMode;
        // Bit 0x1 is set unless DFS is disabled; bit 0x40 only with encryption support and a
        // maximum dialect passing the SMB300 check.
        if (!config.isDfsDisabled()) {
            this.capabilities |= 0x1;
        }

        if (config.isEncryptionSupported() && config.getMaxDialect() != null && config.getMaxDialect().a(DialectVersion.SMB300)) {
            this.capabilities |= 0x40;
        }

        // One entry per element of the set derived from SMB202 and the configured minimum and
        // maximum dialects, in the set's iteration order.
        Set<DialectVersion> range = DialectVersion.h(DialectVersion.g(DialectVersion.SMB202, config.getMinDialect()),
                config.getMaxDialect());
        this.dialects = new int[range.size()];
        int i = 0;
        for (DialectVersion dv : range) {
            this.dialects[i++] = dv.e();
        }
        if (config.getMaxDialect().a(DialectVersion.SMB210)) {
            System.arraycopy(config.getClientGuid(), 0, this.clientGuid, 0, this.clientGuid.length);
        }

        List<NegotiateContext> contexts = new LinkedList();
        if (config.getMaxDialect() != null && config.getMaxDialect().a(DialectVersion.SMB311)) {
            // The same random 32-byte salt goes into the preauth context and preauthSalt; the
            // compression context is added after it, only when encryption is supported.
            byte[] salt = new byte[32];
            config.getRandom().nextBytes(salt);
            contexts.add(new PreauthIntegrityContext(config, new int[]{1}, salt));
            this.preauthSalt = salt;

            if (config.isEncryptionSupported()) {
                contexts.add(new CompressionContext(config, new int[]{2, 1}));
            }
        }
        this.contexts = contexts.<NegotiateContext>toArray(new NegotiateContext[contexts.size()]);
    }


    @Override
    protected int decodeBody(byte[] buffer, int bufferIndex) {
        return 0;
    }


    @Override
    protected int encodeBody(byte[] buffer, int bufferIndex) {
        int start = bufferIndex;

        // Fixed part: the value 36, matching the 36 bytes skipped below, then dialect count,
        // security mode, a zero, capabilities at +8 and the GUID at +12 to +27.
        ByteUtils.writeUnsignedShort(36L, buffer, bufferIndex);
        ByteUtils.writeUnsignedShort(this.dialects.length, buffer, bufferIndex + 2);
        ByteUtils.writeUnsignedShort(this.securityMode, buffer, bufferIndex + 4);
        ByteUtils.writeUnsignedShort(0L, buffer, bufferIndex + 6);
        ByteUtils.writeUnsignedInt(this.capabilities, buffer, bufferIndex + 8);
        System.arraycopy(this.clientGuid, 0, buffer, bufferIndex + 12, 16);

        int contextOffsetIndex = bufferIndex + 28;
        // Without contexts the 4-byte offset at +28 is zeroed; otherwise the count and a zero go
        // at +32 and +34 and the offset is filled in once the padded context start is known.
        if (this.contexts == null || this.contexts.length == 0) {
            ByteUtils.writeInt(0L, buffer, contextOffsetIndex);
            contextOffsetIndex = 0;
        } else {
            ByteUtils.writeUnsignedShort(this.contexts.length, buffer, bufferIndex + 32);
            ByteUtils.writeUnsignedShort(0L, buffer, bufferIndex + 34);
        }
        bufferIndex += 36;
        for (int dialect : this.dialects) {
            ByteUtils.writeUnsignedShort(dialect, buffer, bufferIndex);
            bufferIndex += 2;
        }
        bufferIndex = (int) (bufferIndex + getPadding(bufferIndex));

        if (this.contexts != null && this.contexts.length != 0) {
            // The offset is stored relative to the message header, not to this body.
            ByteUtils.writeUnsignedInt(bufferIndex - getHeaderSize(), buffer, contextOffsetIndex);
            for (NegotiateContext context : this.contexts) {
                // Each context gets a 2-byte type, a 2-byte length filled in after encoding, and
                // four zero bytes; the length and the advance both use the encoded size passed
                // through Alignment.align8, e.g. the preauth context encodes 4 + 2 + 32 = 38 bytes
                // before that.
                ByteUtils.writeUnsignedShort(context.getType(), buffer, bufferIndex);
                int typeStart = bufferIndex + 2;
                ByteUtils.writeUnsignedInt(0L, buffer, bufferIndex + 4);
                bufferIndex += 8;

                int size = (int) Alignment.align8(context.encode(buffer, bufferIndex));
                ByteUtils.writeUnsignedShort(size, buffer, typeStart);
                bufferIndex += size;
            }
        }

        return bufferIndex - start;
    }


    @Override
    protected NegotiateResponse createResponse(ResultContext config, BaseMessage<NegotiateResponse> request) {
        return new NegotiateResponse(config.getData());
    }


    public int getCapabilities() {
        return this.capabilities;
    }


    public byte[] getClientGuid() {
        return this.clientGuid;
    }


    @Override
    public boolean isSigningRequired() {
        return ((getSecurityMode() & 0x2) != 0);
    }


    public int[] getDialects() {
        return this.dialects;
    }


    public NegotiateContext[] getContexts() {
        return this.contexts;
    }


    public int getSecurityMode() {
        return this.securityMode;
    }


    @Override
    public int size() {
        // Estimate: dialect bytes aligned to 4, plus 100, plus each context's align8 size and 8
        // header bytes, then passed through align8 once more.
        int size = Alignment.alignTo(2 * this.dialects.length, 4) + 100;
        if (contexts != null) {
            for (NegotiateContext context : contexts) {
                size += Alignment.align8(context.size()) + 8;
            }
        }
        return (int) Alignment.align8(size);
    }
}
