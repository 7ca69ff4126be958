package app.ocr.ui;

import java.util.List;

import d.d.D.F.picker.ItemFilter;
import d.d.D.F.picker.PickerItem2;

// Minimal filter for month options based on limit mode
public class MonthOptionsProvider implements ItemFilter<PickerItem2> {
    public final DatePickerHelper owner;
    public MonthOptionsProvider(DatePickerHelper owner) { this.owner = owner; }

    @Override
    public List<PickerItem2> filterItems(List<PickerItem2> rowItems) {
        int year = Integer.parseInt(DatePickerHelper.extractLeadingNumber(owner, rowItems.get(0).getText()));
        if (DatePickerHelper.isLimitToToday(owner) && year == DatePickerHelper.getCurrentYear(owner)) {
            return DatePickerHelper.getMaxMonths(owner);
        }
        return DatePickerHelper.getMonths(owner);
    }
}
