package com.jaltatia.base.util.wireless.tdp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jaltatia.base.util.wireless.tdp.bean.TDPTLVDevice;
import com.jaltatia.libtputility.tlv.adapter.TypeToken;
import com.jaltatia.tdp.codec.BinaryPayloadCodec;

import org.junit.Test;

import app.bytes.BinaryWriter;
import codec.TLVContext;

/** The TLV payload of TDP V1 answers: the wire layout the reader takes, and a device written and read back. */
public class TdpTlvTest {
    private final BinaryPayloadCodec<TDPTLVDevice> codec = new BinaryPayloadCodec<>(TDPTLVDevice.class, null);

    /** Tag (2), length (2), value, 1-4 pad bytes; the IP is a big-endian int, unknown tags are skipped. */
    @Test
    public void readsWireLayout() {
        byte[] payload = {
                0x00, 0x01, 0x00, 0x04, (byte) 192, (byte) 168, 0, 7, -1, 0, 0, 0,
                0x00, 0x63, 0x00, 0x02, 'z', 'z', -1, 0,
                0x00, 0x10, 0x00, 0x03, 'a', 'b', 'c', -1,
                0x00, 0x11, 0x00, 0x01, 0x01, -1, 0, 0};
        TDPTLVDevice device = codec.decode(null, payload);
        assertEquals("192.168.0.7", device.getIp());
        assertEquals("abc", device.getDeviceId());
        assertTrue(device.isEncrypted());
        assertEquals("abc", device.getDeviceIdMd5());
        assertEquals(1, device.getLoginMode());
    }

    /** Every TLV field survives encode then decode, through the annotations and custom adapters. */
    @Test
    public void roundTrip() {
        TDPTLVDevice sent = new TDPTLVDevice("10.0.0.2", "AA-BB-CC-DD-EE-FF", "dev-1", "SMART.ROUTER", "AX55",
                true, "255.255.255.0", "archer", "home", 42, 2, true, false, "nick", 3);
        BinaryWriter writer = new BinaryWriter();
        new TLVContext().getAdapter(new TypeToken<TDPTLVDevice>(TDPTLVDevice.class)).write(writer, sent);
        TDPTLVDevice read = codec.decode(null, writer.getData());
        assertEquals(sent.getIp(), read.getIp());
        assertEquals(sent.getMac(), read.getMac());
        assertEquals(sent.getDeviceId(), read.getDeviceId());
        assertEquals(sent.getDeviceType(), read.getDeviceType());
        assertEquals(sent.getDeviceModel(), read.getDeviceModel());
        assertTrue(read.getFactoryDefault());
        assertEquals(sent.getSubnetMask(), read.getSubnetMask());
        assertEquals(sent.getHostname(), read.getHostname());
        assertEquals(sent.getSsid(), read.getSsid());
        assertEquals(sent.getProductId(), read.getProductId());
        assertEquals(2, read.getLoginMode());
        assertTrue(read.getTpFileEnable());
        assertEquals(false, read.isEncrypted());
        assertNull(read.getNickname());
    }

    /** A value longer than 32767 bytes keeps its length: the 2-byte length is unsigned. */
    @Test
    public void longValueRoundTrip() {
        String hostname = new String(new char[40000]).replace('\0', 'h');
        TDPTLVDevice sent = new TDPTLVDevice("10.0.0.2", "AA-BB-CC-DD-EE-FF", "dev-1", "SMART.ROUTER", "AX55",
                true, "255.255.255.0", hostname, "home", 42, 2, true, false, "nick", 3);
        BinaryWriter writer = new BinaryWriter();
        new TLVContext().getAdapter(new TypeToken<TDPTLVDevice>(TDPTLVDevice.class)).write(writer, sent);
        TDPTLVDevice read = codec.decode(null, writer.getData());
        assertEquals(hostname, read.getHostname());
        assertEquals(sent.getSsid(), read.getSsid());
    }
}
