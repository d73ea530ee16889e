package app.wifi.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.jaltatia.base.entity.wireless.wirelessdata.DeviceData;
import com.jaltatia.base.entity.wireless.wirelessdata.DeviceListData;
import com.jaltatia.base.util.wireless.tdp.TDPNetworkService;
import com.jaltatia.base.util.wireless.tdp.bean.TDPJsonDevice;
import com.jaltatia.base.util.wireless.tdp.bean.TDPTLVDevice;
import com.jaltatia.libtputility.tlv.adapter.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.bytes.BinaryWriter;
import codec.TLVContext;
import frame.Frame;

/**
 * TDP discovery as the LAN scan runs it, with the broadcast address set to loopback and a loopback
 * UDP responder on the TDP port answering each request it gets.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceScannerTdpTest {
    private final Context context = ApplicationProvider.getApplicationContext();
    private DatagramSocket responder;

    @Before
    public void setUp() throws Exception {
        context.getSharedPreferences("ntc_tools_sp", Context.MODE_PRIVATE).edit()
                .putString("tdp_broadcast_address", "127.0.0.1").commit();
        responder = new DatagramSocket(new InetSocketAddress("127.0.0.1", 20002));
    }

    @After
    public void tearDown() {
        TDPNetworkService.INSTANCE.stopBroadcast();
        responder.close();
    }

    /** Answers every request: JSON for version 2 (or an error code), TLV for version 1, with the request's key. */
    private void respond(String json, TDPTLVDevice tlvDevice, int serialOffset) {
        Thread thread = new Thread(() -> {
            byte[] buffer = new byte[2048];
            while (!responder.isClosed()) {
                try {
                    DatagramPacket request = new DatagramPacket(buffer, buffer.length);
                    responder.receive(request);
                    Frame asked = Frame.parse(request.getData(), request.getLength());
                    byte[] payload;
                    if (asked.getVersion() == 2) {
                        payload = json.getBytes(StandardCharsets.UTF_8);
                    } else {
                        BinaryWriter writer = new BinaryWriter();
                        new TLVContext().getAdapter(new TypeToken<TDPTLVDevice>(TDPTLVDevice.class)).write(writer, tlvDevice);
                        payload = writer.getData();
                    }
                    byte[] answer = new Frame(asked.getVersion(), asked.getOpcode(), (byte) 17, payload, (byte) 0,
                            asked.getKey() + serialOffset).getBytes();
                    responder.send(new DatagramPacket(answer, answer.length, request.getSocketAddress()));
                } catch (Exception e) {
                    return;
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    /** runTdpScan: the V2 JSON discovery, then the V1 TLV query, both merged into the scan's device list as TDP records. */
    @Test
    public void tdpScanMergesJsonAndTlvDevices() throws Exception {
        respond("{\"error_code\":0,\"result\":{\"ip\":\"127.0.0.2\",\"mac\":\"AA-BB-CC-00-00-02\","
                        + "\"device_id\":\"json-1\",\"device_type\":\"IOT.SMARTBULB\",\"device_model\":\"KL110(US)\"}}",
                new TDPTLVDevice("127.0.0.3", "AA-BB-CC-00-00-03", "tlv-1", "SMART.ROUTER", null, false, null, "",
                        null, null, 1, false, false, null, 1), 0);
        DeviceScanner scanner = new DeviceScanner(context);
        Class<?> taskClass = Class.forName("app.wifi.scan.DeviceScanner$ScanTask");
        Constructor<?> constructor = taskClass.getDeclaredConstructor(DeviceScanner.class);
        constructor.setAccessible(true);
        Object task = constructor.newInstance(scanner);
        Method runTdpScan = taskClass.getDeclaredMethod("runTdpScan");
        runTdpScan.setAccessible(true);
        runTdpScan.invoke(task);

        Field field = DeviceScanner.class.getDeclaredField("deviceList");
        field.setAccessible(true);
        Map<String, DeviceData> devices = ((DeviceListData) field.get(scanner)).deviceList;
        for (long end = System.currentTimeMillis() + 20000; devices.size() < 2 && System.currentTimeMillis() < end; ) {
            Thread.sleep(100);
        }
        DeviceData bulb = devices.get("127.0.0.2");
        assertEquals("KL110", bulb.name);
        assertEquals(DeviceData.TYPE_IOT_SMARTBULB, bulb.deviceType);
        assertEquals(DeviceData.DATA_FROM_TDP, bulb.dataFrom);
        assertEquals("TP-Link", bulb.getVendor());
        DeviceData router = devices.get("127.0.0.3");
        assertEquals("SMART.ROUTER", router.name);
        assertEquals("AA-BB-CC-00-00-03", router.mac);
    }

    /** Answers with an error code or another key are dropped, and a discovery without devices gives one empty map. */
    @Test
    public void rejectedAnswersGiveEmptyMap() {
        respond("{\"error_code\":-1,\"result\":{\"ip\":\"127.0.0.2\",\"device_id\":\"json-1\"}}",
                new TDPTLVDevice("127.0.0.3", "AA-BB-CC-00-00-03", "tlv-1", null, null, false, null, "host",
                        null, null, 1, false, false, null, 0), 1);
        List<Map<String, TDPJsonDevice>> json = TDPNetworkService.INSTANCE
                .startTDPV2Broadcast(context, "127.0.0.1", 2, 100, 300).toList().blockingGet();
        assertEquals(Collections.singletonList(Collections.emptyMap()), json);
        List<Map<String, TDPTLVDevice>> tlv = TDPNetworkService.INSTANCE
                .startTDPV1Broadcast(context, 2, 100, 300).toList().blockingGet();
        assertEquals(Collections.singletonList(Collections.emptyMap()), tlv);
        assertTrue(responder.isBound());
    }
}
