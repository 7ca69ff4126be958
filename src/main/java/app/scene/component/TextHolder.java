/*
 * Holds one mutable string, read through the field or getText.
 */
package app.scene.component;

public class TextHolder {
    public String text;

    public TextHolder(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
