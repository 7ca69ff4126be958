/*
 * Supplies the year row without looking at the current selection: capped at the current year in
 * limit mode, otherwise 1970 to 2100.
 */
package app.ocr.ui;

import java.util.List;

import d.d.D.F.picker.ItemFilter;
import d.d.D.F.picker.TextPickerItem;

// Minimal filter for year options based on limit mode
public class YearOptionsProvider implements ItemFilter<TextPickerItem> {
    public final DatePickerHelper owner;
    public YearOptionsProvider(DatePickerHelper owner) { this.owner = owner; }

    @Override
    public List<TextPickerItem> filterItems(List<TextPickerItem> rowItems) {
        return DatePickerHelper.isLimitToToday(owner) ? DatePickerHelper.getMaxYears(owner) : DatePickerHelper.getYears(owner);
    }
}
