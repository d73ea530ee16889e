/*
 * Copies the visible crop of a YUV 4:2:0 android.media.Image into one packed byte array, laid out
 * as I420 (Y plane, then U, then V) or as NV21 (Y plane, then interleaved V/U). convertToYuv first
 * checks the requested layout and the image format, then sizes the output from the crop and the
 * format's bits per pixel. It walks the planes in order, choosing for each where its samples start
 * in the output and how far apart they land. Each row is bulk-copied when both sides are
 * contiguous, or read into a scratch row and picked out by pixel stride. An IllegalStateException
 * during the copy is logged and yields an empty array.
 */
package com.jaltatia.ntb.bridge.utils

import android.graphics.ImageFormat
import android.graphics.Rect
import android.media.Image
import logging.Logger

class ImageConverter {
    companion object {
        // output layouts accepted by convertToYuv
        private const val COLOR_FormatI420 = 1
        private const val COLOR_FormatNV21 = 2

        private fun isSupportedFormat(image: Image): Boolean {
            return when (image.format) {
                ImageFormat.YUV_420_888, ImageFormat.NV21, ImageFormat.YV12 -> true
                else -> false
            }
        }

        /**
         * @param colorFormat 1 for I420 (planar) or 2 for NV21 (interleaved chroma) output
         */
        fun convertToYuv(image: Image, colorFormat: Int): ByteArray {
            require(colorFormat == COLOR_FormatI420 || colorFormat == COLOR_FormatNV21) {
                "only support COLOR_FormatI420 and COLOR_FormatNV21"
            }
            if (!isSupportedFormat(image)) {
                throw RuntimeException("can't convert Image to byte array, format " + image.format)
            }
            try {
                val crop = Rect(image.cropRect)
                val format = image.format
                val width = crop.width()
                val height = crop.height()
                val planes =
                    image.planes
                // For a 640x480 crop of YUV_420_888 (12 bits per pixel) this is 640*480*12/8 =
                // 460800 bytes: 307200 for Y and 76800 for each chroma plane.
                val data = ByteArray(
                    width *
                            height *
                            ImageFormat.getBitsPerPixel(format) / 8
                )

                // One scratch row, sized by plane 0's row stride, is reused for every strided row
                // of every plane.
                val rowData = ByteArray(planes[0].rowStride)

                var channelOffset = 0
                var outputStride = 1
                for (i in planes.indices) {
                    when (i) {
                        0 -> {
                            channelOffset = 0
                            outputStride = 1
                        }

                        1 -> {
                            when (colorFormat) {
                                COLOR_FormatI420 -> {
                                    channelOffset = width * height
                                    outputStride = 1
                                }

                                COLOR_FormatNV21 -> {
                                    // NV21 stores V before U in each pair, so plane 1 (U) fills
                                    // the odd offsets after the Y block, stepping by 2.
                                    channelOffset = width * height + 1
                                    outputStride = 2
                                }
                            }
                        }

                        2 -> {
                            when (colorFormat) {
                                COLOR_FormatI420 -> {
                                    // V follows Y and the quarter-size U block; for 640x480 that
                                    // is 307200 + 76800 = 384000.
                                    channelOffset = (width * height * 1.25).toInt()
                                    outputStride = 1
                                }

                                COLOR_FormatNV21 -> {
                                    // Plane 2 (V) fills the even offsets right after the Y block,
                                    // interleaving with U.
                                    channelOffset = width * height
                                    outputStride = 2
                                }
                            }
                        }
                    }

                    val buffer = planes[i].buffer
                    val rowStride = planes[i].rowStride
                    val pixelStride = planes[i].pixelStride
                    // Chroma planes are subsampled by two both ways, so their row width, row count
                    // and crop corner are halved; Y keeps full size.
                    val shift = if (i == 0) 0 else 1
                    val w = width shr shift
                    val h = height shr shift
                    // Starts at the crop's top-left sample in this plane, scaled by the same
                    // subsampling shift.
                    buffer.position(rowStride * (crop.top shr shift) + pixelStride * (crop.left shr shift))
                    for (row in 0 until h) {
                        val length: Int
                        // Fast path: contiguous source and destination allow one bulk read of w
                        // bytes per row.
                        if (pixelStride == 1 && outputStride == 1) {
                            length = w
                            buffer[data, channelOffset, length]
                            channelOffset += length
                        } else {
                            // Reads only up to the last needed sample, so a final row shorter than
                            // rowStride is not over-read; e.g. w=320 with pixelStride 2 reads 639
                            // bytes.
                            length = (w - 1) * pixelStride + 1
                            buffer[rowData, 0, length]
                            for (col in 0 until w) {
                                data[channelOffset] = rowData[col * pixelStride]
                                channelOffset += outputStride
                            }
                        }
                        // Skips the row's padding to reach the next row's start; not done after
                        // the last row, where the buffer may end.
                        if (row < h - 1) {
                            buffer.position(buffer.position() + rowStride - length)
                        }
                    }
                }
                return data
            } catch (e: IllegalStateException) {
                Logger.error(e.message)
            }
            return ByteArray(0)
        }
    }
}
