/*
 * Supplies the month row based on the selected year. In limit mode the current year gets only the
 * months up to today; every other year gets all twelve.
 */
package app.ocr.ui;

import java.util.List;

import d.d.D.F.picker.ItemFilter;
import d.d.D.F.picker.TextPickerItem;

// Minimal filter for month options based on limit mode
public class MonthOptionsProvider implements ItemFilter<TextPickerItem> {
    public final DatePickerHelper owner;
    public MonthOptionsProvider(DatePickerHelper owner) { this.owner = owner; }

    @Override
    public List<TextPickerItem> filterItems(List<TextPickerItem> rowItems) {
        // Row 0 holds the year label; for example, "2024年" parses to 2024.
        int year = Integer.parseInt(DatePickerHelper.extractLeadingNumber(owner, rowItems.get(0).getText()));
        if (DatePickerHelper.isLimitToToday(owner) && year == DatePickerHelper.getCurrentYear(owner)) {
            return DatePickerHelper.getMaxMonths(owner);
        }
        return DatePickerHelper.getMonths(owner);
    }
}
