package d.d.D.F.picker;

/**
 * The look PickerBase.applyStyle gives the wheels: per-column suffixes and weights, colours,
 * padding and background; -1 (or null) leaves a property as the wheel has it.
 */
public class PickerStyle {
    public String[] suffixTexts;
    public int[] suffixScopes;
    public float[] weights;
    public int dividerColor = -1;
    public int selectedTextColor = -1;
    public int paddingTop = -1;
    public int paddingBottom = -1;
    public int backgroundRes = -1;
}
