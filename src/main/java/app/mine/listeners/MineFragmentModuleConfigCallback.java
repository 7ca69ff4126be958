/*
 * Handles the module-config response for MineFragment. On success it flattens the nested module
 * groups into one list, with a header item in front of each group, and hands that list to the
 * fragment's section adapter. A failed response or a transport error is shown as a long toast.
 */
package app.mine.listeners;

import com.garmetro.garvilix.mine.MineFragment;
import com.garmetro.garvilix.mine.bean.BeanPersonModuleConfig;

import java.util.ArrayList;
import java.util.List;

import app.callback.RpcCallback;
import app.home.util2.LongToastHelper;

/**
 * 描述：MineFragment 回调
 */
public class MineFragmentModuleConfigCallback extends RpcCallback<BeanPersonModuleConfig, BeanPersonModuleConfig> {
    public final MineFragment fragment;

    public MineFragmentModuleConfigCallback(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void notifyError(int errNo, Exception e) {
        // Transport failures show both the error number and the exception message.
        LongToastHelper.showToast(fragment.getHostActivity(),
                "errNo: " + errNo + " message: " + e.getMessage(), true);
    }

    @Override
    public void onData(BeanPersonModuleConfig module) {
        // Proceeds only with errNo 0, non-null data and at least one group in moduleList; any
        // other response falls through to the error toast below.
        if (module.errNo == 0 && module.data != null && module.data.moduleList.size() > 0) {
            List<BeanPersonModuleConfig.ModuleItem> list = new ArrayList<>();
            MineFragment.insertAccountManagerModule(fragment, module.data.moduleList);
            // The size is read after insertAccountManagerModule, so any group that call adds is
            // also flattened.
            int count = module.data.moduleList.size();
            for (int i = 0; i < count; i++) {
                // 每组前插入一个分组头
                BeanPersonModuleConfig.ModuleItem item = new BeanPersonModuleConfig.ModuleItem();
                // Index 1 marks the inserted group header and 0 a regular entry; groups of sizes 2
                // and 1 become header, item, item, header, item.
                item.index = 1;
                list.add(item);
                int innerCount = module.data.moduleList.get(i).size();
                for (int j = 0; j < innerCount; j++) {
                    // Index is written onto the response's own item objects, so those same objects
                    // carry the row type into the adapter.
                    module.data.moduleList.get(i).get(j).index = 0;
                    list.add(module.data.moduleList.get(i).get(j));
                }
            }
            MineFragment.getSectionAdapter(fragment).updateItems(list, true);
        } else {
            LongToastHelper.showToast(fragment.getHostActivity(), " message: " + module.errMsg, false);
        }
    }

    @Override
    public BeanPersonModuleConfig parseResult(BeanPersonModuleConfig beanPersonModuleConfig) {
        return beanPersonModuleConfig;
    }
}
