/*
 * Backs the serial drawer's ExpandableListView. Groups are the serials of one BrandSerial, and
 * children are the car models cached for each serial id. setBrandSerial switches brands and
 * empties the cache, while cacheCarModels fills it for one serial, so a group reports zero
 * children until its models are cached. Child rows carry a year header that shows only where the
 * year differs from the row above.
 */
package brand.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.didichuxing.didiam.bizcarcenter.R;
import com.didichuxing.didiam.bizcarcenter.brand.BrandSerial;
import com.didichuxing.didiam.bizcarcenter.brand.CarModel;

import java.util.HashMap;
import java.util.List;

/**
 * ExpandableListView的adapter
 */
public class SerialExpandableAdapter extends BaseExpandableListAdapter {

    public static final int INITIAL_MODE = 1;

    public Context context;
    public BrandSerial brandSerial;
    /**
     * Car models keyed by serial id; entries stay until the next setBrandSerial call.
     */
    public HashMap<String, List<CarModel>> carModelsBySerial = new HashMap<>();

    public SerialExpandableAdapter(@NonNull Context context) {
        this.context = context;
    }

    public void setBrandSerial(BrandSerial brandSerial) {
        this.brandSerial = brandSerial;
        // Cached models belong to the previous brand's serials, so they are dropped along with it.
        carModelsBySerial.clear();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        BrandSerial.SerialItem item = getGroup(groupPosition);
        // Returns null when the group or its cached models are absent; childPosition must lie
        // within the cached list, or get throws.
        if (item != null) {
            List<CarModel> itemCarModels = carModelsBySerial.get(item.serialId);
            if (itemCarModels != null) {
                return itemCarModels.get(childPosition);
            }
        }
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which matches hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.serial_child_item, null);
        }

        TextView carModelName = (TextView) convertView.findViewById(R.id.car_model_name);
        TextView yearStyleHead = (TextView) convertView.findViewById(R.id.carmodel_head);

        CarModel carModel = (CarModel) getChild(groupPosition, childPosition);
        if (carModel != null) {
            // Appending "" turns a null model name into the text "null" instead of failing.
            carModelName.setText(carModel.modelName + "");
            // The year header shows on the first child and wherever the year differs from the
            // previous child, followed by the style string. For example, years 2020, 2020, 2019
            // show headers on rows 0 and 2 only.
            if (childPosition == 0) {
                yearStyleHead.setText(carModel.year + context.getString(R.string.style));
                yearStyleHead.setVisibility(View.VISIBLE);
            } else {
                CarModel preCarModel = (CarModel) getChild(groupPosition, childPosition - 1);
                if (carModel.year == preCarModel.year) {
                    yearStyleHead.setVisibility(View.GONE);
                } else {
                    yearStyleHead.setText(carModel.year + context.getString(R.string.style));
                    yearStyleHead.setVisibility(View.VISIBLE);
                }
            }
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        BrandSerial.SerialItem item = getGroup(groupPosition);
        if (item != null) {
            List<CarModel> itemCarModels = carModelsBySerial.get(item.serialId);
            if (itemCarModels != null) {
                return itemCarModels.size();
            }
        }
        return 0;
    }

    @Override
    public int getGroupCount() {
        if (brandSerial != null && brandSerial.list != null) {
            return brandSerial.list.size();
        }
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.serial_group_item, null);
        }

        TextView serialNameTv = (TextView) convertView.findViewById(R.id.serial_name);
        ImageView indicator = (ImageView) convertView.findViewById(R.id.serial_indicator);

        // Rotation is set in both states because a recycled header row may still carry the other
        // state.
        if (isExpanded) {
            indicator.setRotation(180);
        } else {
            indicator.setRotation(0);
        }

        // The bound check keeps a position past the list from throwing; such a row keeps whatever
        // text it had before.
        if (groupPosition < getGroupCount()) {
            serialNameTv.setText(brandSerial.list.get(groupPosition).serialName);
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public BrandSerial.SerialItem getGroup(int groupPosition) {
        // Returns null for a missing BrandSerial, a null list, or a position at or past its end,
        // and callers check for that null.
        if (brandSerial != null
                && brandSerial.list != null
                && groupPosition < brandSerial.list.size()) {
            return brandSerial.list.get(groupPosition);
        }
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public void cacheCarModels(String serialId, List<CarModel> carModels) {
        // The first list cached for a serial wins; later calls for the same id are ignored until
        // setBrandSerial clears the map.
        if (!carModelsBySerial.containsKey(serialId)) {
            carModelsBySerial.put(serialId, carModels);
        }
    }

    public String getBrandId() {
        // Requires setBrandSerial to have been called with a non-null value, otherwise this
        // throws.
        return brandSerial.brandId;
    }

    // 找不到对应车系时返回0
    public int indexOfSerial(String serialId) {
        int index = 0;
        if (brandSerial.list != null) {
            for (BrandSerial.SerialItem serialItem : brandSerial.list) {
                // Matching uses compareTo, so serialId must be non-null. A match at index 0 and no
                // match at all both give 0, e.g. ids s1, s2 looked up with s2 give 1.
                if (serialItem.serialId.compareTo(serialId) == 0) {
                    return index;
                } else {
                    index++;
                }
            }
        }
        return 0;
    }

}
