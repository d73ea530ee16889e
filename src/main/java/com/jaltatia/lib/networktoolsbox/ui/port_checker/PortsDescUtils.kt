/*
 * Looks up readable descriptions for scanned port numbers in an XML asset file. The file is parsed
 * once, on the first getPortInfo call, into a map from port name to description. getPortInfo keys
 * that map by the port number's decimal string and falls back to "--" when there is no
 * description.
 */
package com.jaltatia.lib.networktoolsbox.ui.port_checker

import android.content.Context
import android.util.Xml
import com.jaltatia.base.entity.operator.PortScanResult
import com.jaltatia.lib.networktoolsbox.ui.port_checker.model.PortInfoItem
import com.jaltatia.lib.networktoolsbox.ui.port_checker.model.PortItemViewType
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException
import java.io.InputStream

class PortsDescUtils(private val context: Context) {

    private val PORTS_DESC_XML = "ports_desc.xml"
    /**
     * The lazy delegate runs the parse on first access and keeps the result afterwards, so a
     * failed or partial parse stays cached for the object's lifetime.
     */
    private val portsDescMap by lazy { parsePortsDesc() }

    /** The described ports, in ascending order: the ports a check covers unless told others. */
    val ports: List<Int>
        get() = portsDescMap.keys.mapNotNull { it.toIntOrNull() }.sorted()

    fun getPortInfo(scanResult: PortScanResult): PortInfoItem {
        // For example, port 80 becomes "80", which must exactly match a port element's name
        // attribute.
        val text = scanResult.portNumber.toString()
        return PortInfoItem(
            PortItemViewType.NORMAL,
            text,
            portsDescMap[text].let {
                // A missing key (null) and an empty description both display as "--".
                if (it.isNullOrEmpty()) "--" else it
            }
        )
    }

    /**
     * Pull-parses the file as a stream. Each port start tag reads name and desc from its
     * attributes, and the matching end tag stores the pair.
     */
    private fun parsePortsDesc(): HashMap<String, String> {
        var portName: String? = null
        var portDesc: String? = null
        val map = HashMap<String, String>()
        var inputStream: InputStream? = null
        try {
            // open ports_desc.xml
            inputStream = context.assets.open(PORTS_DESC_XML)
            val parser = Xml.newPullParser()

            // set parser with the input stream of ports_desc.xml file
            parser.setInput(inputStream, "UTF-8")
            var eventType = parser.eventType
            while (eventType != XmlPullParser.END_DOCUMENT) {
                when (eventType) {
                    XmlPullParser.START_TAG -> {
                        val tagName = parser.name
                        if (tagName == "port") {
                            // begin to parse a port record
                            portName = null
                            portDesc = null
                            repeat(parser.attributeCount) {
                                when (parser.getAttributeName(it)) {
                                    "name" -> portName = parser.getAttributeValue(it)
                                    "desc" -> portDesc = parser.getAttributeValue(it)
                                }
                            }
                        }
                    }
                    XmlPullParser.END_TAG -> {
                        val tagName = parser.name
                        if (tagName == "port") {
                            // finally save a port record
                            if (portName.isNullOrEmpty().not() && portDesc.isNullOrEmpty().not()) {
                                map[portName!!] = portDesc!!
                            }
                        }
                    }
                }
                eventType = parser.next()
            }
        } catch (e: XmlPullParserException) {
            // On malformed XML or an unreadable asset, the map built so far is returned, so
            // unmatched lookups show "--".
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                inputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return map
    }
}
