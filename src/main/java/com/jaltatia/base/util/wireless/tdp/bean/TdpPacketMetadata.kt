/*
 * Defines three TDP packet setups, each with a version and operation code and its own payload
 * codec. buildConfig wraps these values, the target IP and a newly built codec into an envelope.
 */
package com.jaltatia.base.util.wireless.tdp.bean

import com.jaltatia.tdp.codec.BinaryPayloadCodec
import com.jaltatia.tdp.codec.PayloadCodec
import com.jaltatia.tdp.codec.TdpJsonCodec
import app.net.message.Envelope as TdpPacket

/**
 * The constants set only version and operationCode, so result is always 0.
 */
enum class TdpPacketMetadata(val version: Byte = 2, val operationCode: Short = 1.toShort(), val result: Byte = 0) {
    JSON_CONFIG(0x02, 0x01) {
        override
        fun buildPayloadCodec(broadcast: Boolean): PayloadCodec<*> {
            return TdpJsonCodec(TDPJsonDevice::class.java, null)
        }
    },

    /**
     * Uses the same version and opcode as JSON_CONFIG, but its codec also carries a JSON body that
     * places this PEM public key under params.rsa_key.
     */
    CAMERA_CONFIG(0x02, 0x01) {
        override
        fun buildPayloadCodec(broadcast: Boolean): PayloadCodec<*> {
            val publicKey =
                "-----BEGIN PUBLIC KEY-----\n" +
                        "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAviMEj2Kss5OZzWS1Qyfz\n" +
                        "ErRbg9wjDRvLem1enx/cr8CvSETdMtEctRSQdwvdpOWVFEhGQXeNSbs5me55u8ZI\n" +
                        "eE3ph2JOW5PU++PsnvUIqqf8AJB1h+j0DcE+7tlsLRquskpNK9p6L/ziB8s/MaeA\n" +
                        "r//Nkhvdo32ax16UyzpeaOuReaLspDEHPN6+C7q6GFRZ8v0ILkQAFfGAEy94DI6Q\n" +
                        "CeXwBA90zLDDwKnyFwfp6r1Yi/1pUWzyXQLKmxzZJoiYO/J16fvyR4ILqzt40fyY\n" +
                        "cPsg+hpZUeGotBEt3AqTToeWPHbHKPCTgjMmYYGI0eqwbnMKKYMdZ34fViEDHhUy\n" +
                        "ewIDAQAB\n" +
                        "-----END PUBLIC KEY-----\n"


            return MagicDynamicJsonPayloadCodec(
                TDPJsonDevice::class.java, String.format(
                    "{\"params\":{\"rsa_key\":" +
                            "\"%s\"}}",
                    publicKey
                )
            )
        }
    },

    /**
     * Uses version 0x01 and opcode 0x02, and decodes binary TLV payloads into TDPTLVDevice.
     */
    TLV_CONFIG(0x01, 0x02) {
        override
        fun buildPayloadCodec(broadcast: Boolean): PayloadCodec<*> {
            return BinaryPayloadCodec(TDPTLVDevice::class.java, null)
        }
    };

    /**
     * Each call builds a new codec from the constant's own buildPayloadCodec.
     */
    fun buildConfig(ip: String, broadcast: Boolean) = TdpPacket(version, operationCode, result, ip, buildPayloadCodec(broadcast))

    protected abstract fun buildPayloadCodec(broadcast: Boolean): PayloadCodec<*>
}
