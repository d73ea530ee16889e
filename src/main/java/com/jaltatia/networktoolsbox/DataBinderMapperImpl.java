/*
 * Data binding mapper for this package that resolves no bindings itself: both getDataBinder
 * overloads and convertBrIdToString return null, and getLayoutId returns 0 for every tag. Its only
 * real work is collectDependencies, which hands the data binding framework three other mappers to
 * consult. These are the base adapters mapper and the mappers of two further packages, one of
 * which is the ntb.rn mapper.
 */
package com.jaltatia.networktoolsbox;

import android.util.SparseIntArray;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    private static final SparseIntArray layoutIdMap = new SparseIntArray(0);
    public DataBinderMapperImpl() {
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 3 matches the three mappers added below, and the list is rebuilt on each
        // call.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.jaltatia.ntb.rn.DataBinderMapperImpl());
        result.add(new com.jaltatia.lib.networktoolsbox.DataBinderMapperImpl());
        return result;
    }
}
