/*
 * Packs either labels or address strings into a body that fits a caller-given byte budget, then
 * wraps it in a DataPacket with a checksum, code and flag byte. encode is the entry point: it
 * keeps back 12 bytes, uses encodeLabels whenever labels exist and encodeValues otherwise, and
 * both encoders start the body with a type byte and a 2-byte length.
 */
package app.net.message;

import java.util.ArrayList;
import java.util.List;

import app.bytes.ByteCodec;
import com.jaltatia.base.util.WifiUtil;
import frame.DataPacket;
import util.codec.Hasher;
import util.codec.StringChecks;

public class ContextPacket {

    //内容(data):标签+参数
    private String name;
    private byte code;
    private boolean signed;
    private List<String> labels;
    private List<String> values;


    public ContextPacket(String name, byte code, boolean signed,
                         List<String> labels, List<String> values) {
        this.name = name;
        this.code = code;
        this.signed = signed;
        this.labels = labels;
        this.values = values;
    }


    /**
     * Hex-decodes name and converts the bytes with ByteCodec.toShort; an empty name, or any
     * exception such as non-hex text, gives 0.
     */
    private short computeChecksum() {
        //计算校验值
        if (!StringChecks.isEmpty(name)) {
            try {
                return ByteCodec.toShort(Hasher.hexToBytes(name));
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }

    private byte[] encodeValues(int freeSize) {
        //数据类型: 2=int, 3=short差值, 4=byte差值
        byte type;

        //构建数据
        if (values == null || values.isEmpty() || freeSize < 7) {
            return new byte[0];
        }

        // The 7 bytes are the 3-byte header plus the 4-byte first value; what remains is room for
        // later entries.
        freeSize -= 7;

        // Entries are address strings mapped through ipToLong and narrowed to int; the entry width
        // is picked from the first-to-last spread only.
        int start = (int) WifiUtil.ipToLong(values.get(0));
        int end = (int) WifiUtil.ipToLong(values.get(values.size() - 1));
        int distance = end - start;
        int valueLength;

        // Whole 4-byte values (type 2) when no room is left or the spread is outside 1..0xFFFF,
        // 2-byte offsets from the first value (type 3) above 0xFF, else 1-byte offsets (type 4).
        if (freeSize <= 0 || distance <= 0 || distance > 0xFFFF) {
            valueLength = 4;
            type = 2;
        } else {
            if (distance > 0xFF) {
                valueLength = 2;
                type = 3;
            } else {
                valueLength = 1;
                type = 4;
            }
        }

        int maxCount = freeSize / valueLength;

        // When not one entry fits, the type falls back to 2 while maxCount stays 0, so only the
        // first value is written.
        if (maxCount == 0) {
            valueLength = 4;
            type = 2;
        }

        int count = values.size();
        maxCount = Math.min(maxCount, values.size() - 1);

        int valueLen = 4;
        if (count > 1) {
            valueLen += (valueLength * maxCount);
        }

        //参数编码(0数据类型)
        int pos = 0;
        byte[] value = new byte[valueLen + 3];
        byte[] type_ = new byte[]{type};
        System.arraycopy(type_, 0, value, pos, type_.length);
        pos += type_.length;

        //参数编码(1数据长度)
        byte[] valueSize_ = ByteCodec.fromShort((short) (valueLen));
        System.arraycopy(valueSize_, 0, value, pos, valueSize_.length);
        pos += valueSize_.length;

        //参数编码(2参数)
        int startVal = (int) WifiUtil.ipToLong(values.get(0));
        byte[] start_ = ByteCodec.fromInt(startVal);
        System.arraycopy(start_, 0, value, pos, start_.length);
        pos += start_.length;
        for (int i = 1; i <= maxCount; i++) {
            int val = (int) WifiUtil.ipToLong(values.get(i));
            byte[] val_;
            if (type == 2) {
                val_ = ByteCodec.fromInt(val);
            } else if (type == 3) {
                val_ = ByteCodec.fromShort((short) (val - startVal));
            } else {
                val_ = new byte[]{(byte) (val - startVal)};
            }
            System.arraycopy(val_, 0, value, pos, val_.length);
            pos += val_.length;
        }

        return value;
    }

    private byte[] encodeLabels(int freeSize) {
        byte type = 1;
        //构建数据
        if (labels == null || labels.isEmpty() || freeSize < 9) {
            return new byte[0];
        }
        freeSize -= 3;

        List<byte[]> labels_ = new ArrayList<>();
        int valueLen = 0;
        for (String label : labels) {
            byte[] temp = label == null ? null : label.getBytes(java.nio.charset.StandardCharsets.UTF_8);
            if (temp == null) {
                continue;
            }
            freeSize -= temp.length;
            // The first label that overruns ends the loop, so later, shorter labels are dropped
            // too; null labels cost nothing.
            if (freeSize < 0) {
                break;
            }
            labels_.add(temp);
            valueLen += temp.length;
        }

        if (labels_.isEmpty()) {
            return new byte[0];
        }

        //参数编码(0数据类型)
        int pos = 0;
        byte[] value = new byte[valueLen + 3];
        byte[] type_ = new byte[]{type};
        System.arraycopy(type_, 0, value, pos, type_.length);
        pos += type_.length;

        //参数编码(1数据长度)
        byte[] valueSize_ = ByteCodec.fromShort((short) (valueLen));
        System.arraycopy(valueSize_, 0, value, pos, valueSize_.length);
        pos += valueSize_.length;

        //参数编码(2参数)
        for (byte[] label_ : labels_) {
            System.arraycopy(label_, 0, value, pos, label_.length);
            pos += label_.length;
        }
        return value;

    }


    public byte[] encode(int freeSize) {
        freeSize -= 12;

        if (freeSize <= 0) {
            return new byte[0];
        }

        byte dataSign = 0;
        byte[] data;
        //有标签时编码标签，否则编码参数
        if (labels != null && !labels.isEmpty()) {
            data = encodeLabels(freeSize);
        } else {
            data = encodeValues(freeSize);
        }

        // An empty body yields no packet; this includes labels that all came out empty, since
        // values are not tried in that case.
        if (data.length == 0) {
            return data;
        }

        // The flag byte gets 0x80 when signed is false and 0x40 when the body holds values rather
        // than labels.
        if (!signed) {
            dataSign |= 0x80;
        }

        if (labels == null || labels.isEmpty()) {
            dataSign |= 0x40;
        }

        DataPacket packet = new DataPacket(computeChecksum(), code, dataSign, data);
        return packet.build();
    }

}
