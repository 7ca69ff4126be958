package app.ocr.ui;

import java.util.List;

import d.d.D.F.picker.ItemFilter;
import d.d.D.F.picker.PickerItem2;

// Minimal filter for year options based on limit mode
public class YearOptionsProvider implements ItemFilter<PickerItem2> {
    public final DatePickerHelper owner;
    public YearOptionsProvider(DatePickerHelper owner) { this.owner = owner; }

    @Override
    public List<PickerItem2> filterItems(List<PickerItem2> rowItems) {
        return DatePickerHelper.isLimitToToday(owner) ? DatePickerHelper.getMaxYears(owner) : DatePickerHelper.getYears(owner);
    }
}
