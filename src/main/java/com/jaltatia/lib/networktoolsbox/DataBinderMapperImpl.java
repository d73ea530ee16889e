/*
 * Data binding mapper for this module: it makes the hand-written data bindings of its layouts and
 * chains to the androidx base-adapters mapper.
 */
package com.jaltatia.lib.networktoolsbox;

import android.util.SparseIntArray;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.tools_wifi_interfer_permission_why_fragment) {
            return new databinding.ToolsWifiInterferPermissionWhyFragmentBinding(component, view);
        }
        if (layoutId == R.layout.tools_item_switch_settings) {
            return new databinding.ToolsItemSwitchSettingsBinding(component, view);
        }
        if (layoutId == R.layout.tools_guide_bottom_sheet) {
            return new databinding.ToolsGuideBottomSheetBinding(component, view);
        }
        if (layoutId == R.layout.tools_wifi_interfer_test_share_fragment) {
            return new databinding.ChannelTestShareBinding(component, view);
        }
        if (layoutId == R.layout.tools_wifi_interfer_test_share_sub_fragment) {
            return new databinding.ChannelTestShareSubBinding(component, view);
        }
        if (layoutId == R.layout.tools_fragment_channel_filter_list) {
            return new databinding.ChannelFilterListBinding(component, view);
        }
        if (layoutId == R.layout.tools_bottom_dialog_base) {
            return new databinding.BottomDialogBaseBinding(component, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return views.length == 1 ? getDataBinder(component, views[0], layoutId) : null;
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
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
