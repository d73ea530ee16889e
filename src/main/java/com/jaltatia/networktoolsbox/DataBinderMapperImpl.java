package com.jaltatia.networktoolsbox;

import android.util.SparseIntArray;

import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Root data binding mapper: binds no layouts itself and only delegates to the mappers of its
 * dependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    private static final SparseIntArray layoutIdMap = new SparseIntArray(0);
    public DataBinderMapperImpl() {
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Listed order is the order the framework consults these mappers.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.jaltatia.ntb.rn.DataBinderMapperImpl());
        return result;
    }
}
