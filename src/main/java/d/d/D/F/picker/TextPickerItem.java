package d.d.D.F.picker;

/**
 * A picker row that is only a text: the text is its label on the wheel.
 */
public class TextPickerItem implements PickerItem {

    private final String text;

    public TextPickerItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public String getLabel() {
        return text;
    }
}
