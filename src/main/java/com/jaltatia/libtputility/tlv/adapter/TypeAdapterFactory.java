package com.jaltatia.libtputility.tlv.adapter;

import codec.TLVContext;

/**
 * com.jaltatia.libtputility.tlv.adapter.TypeAdapterFactory
 */
public interface TypeAdapterFactory {

    <T> TypeAdapter<T> create(TLVContext context, TypeToken<T> type);
}
