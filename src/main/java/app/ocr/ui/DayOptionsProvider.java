/*
 * Supplies the day row for the year and month currently selected, reading both from the row items.
 */
package app.ocr.ui;

import java.util.List;

import d.d.D.F.picker.ItemFilter;
import d.d.D.F.picker.TextPickerItem;

// Minimal filter for day options with month-aware days
public class DayOptionsProvider implements ItemFilter<TextPickerItem> {
    public final DatePickerHelper owner;
    public DayOptionsProvider(DatePickerHelper owner) { this.owner = owner; }

    @Override
    public List<TextPickerItem> filterItems(List<TextPickerItem> rowItems) {
        // Index 1 holds the month label and index 0 the year label; both are parsed from their
        // leading digits.
        int month = Integer.parseInt(DatePickerHelper.extractLeadingNumber(owner, rowItems.get(1).getText()));
        int year = Integer.parseInt(DatePickerHelper.extractLeadingNumber(owner, rowItems.get(0).getText()));
        // In limit mode, the current month of the current year is capped at today's day.
        if (DatePickerHelper.isLimitToToday(owner) && year == DatePickerHelper.getCurrentYear(owner) && month == DatePickerHelper.getCurrentMonth(owner)) {
            return DatePickerHelper.getMaxDays(owner);
        }
        if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12) {
            return DatePickerHelper.getDays31(owner);
        }
        if (month == 4 || month == 6 || month == 9 || month == 11) {
            return DatePickerHelper.getDays30(owner);
        }
        // Gregorian leap rule: 2000 and 2024 get 29 days, while 1900, 2023 and 2100 get 28.
        return (year % 400 == 0 || (year % 4 == 0 && year % 100 != 0)) ? DatePickerHelper.getDays29(owner) : DatePickerHelper.getDays28(owner);
    }
}
