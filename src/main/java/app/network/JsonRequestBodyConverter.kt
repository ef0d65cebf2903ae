/*
 * Serializes a value to JSON through the given adapter and returns the UTF-8 bytes as a request
 * body typed application/json; charset and media type are built once and shared by all
 * conversions.
 */
package app.network

import app.coroutines.BufferOutputStream
import buffers.DataBuffer
import converters.MessageQueue
import http.BytesRequestBody
import http.MediaTypes
import java.io.OutputStreamWriter
import java.nio.charset.Charset
import json.JsonAdapter
import json.JsonHelper

internal class JsonRequestBodyConverter<T>(
    private val gson: JsonHelper,
    private val typeAdapter: JsonAdapter<T>
) : MessageQueue<T, BytesRequestBody> {
    override fun convert(value: T): BytesRequestBody {
        val buffer = DataBuffer()
        val writer = OutputStreamWriter(BufferOutputStream(buffer), utf8)
        val jsonWriter = gson.newWriter(writer)
        typeAdapter.write(jsonWriter, value)
        // Must close before the buffer is read, since OutputStreamWriter keeps encoded characters
        // until it is flushed.
        jsonWriter.close()
        // Copies every byte written so far into the array sent as the body.
        val content = buffer.readBytes(buffer.size)
        return BytesRequestBody(jsonMediaType, content)
    }

    companion object {
        private val jsonMediaType = MediaTypes.parse("application/json; charset=UTF-8")
        private val utf8 = Charset.forName("UTF-8")
    }
}
