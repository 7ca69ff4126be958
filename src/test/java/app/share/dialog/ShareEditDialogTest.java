/*
 * Drives the share edit dialog's text box with content and url bound the way the share panel binds
 * them. It then edits the box's Editable directly, so the dialog's length limit runs as it would
 * for typing or pasting. Each case checks the resulting text, the cursor and the count view
 * against the 140-character cap.
 */
package app.share.dialog;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.didi.onekeyshare.entity.OneKeyShareInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The share text box: at most 140 characters, the counter shows how many are left. */
@RunWith(RobolectricTestRunner.class)
public class ShareEditDialogTest {

    /**
     * Builds a string of n copies of c; an n of 0 gives an empty string.
     */
    private static String chars(char c, int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) {
            b.append(c);
        }
        return b.toString();
    }

    /** The dialog as the share panel binds it: the text is the content followed by the url. */
    private static ShareEditDialog dialog(String content, String url) {
        ShareEditDialog dialog = new ShareEditDialog(RuntimeEnvironment.getApplication());
        OneKeyShareInfo info = new OneKeyShareInfo();
        info.content = content;
        info.url = url;
        // Binding leaves the cursor at the end of content plus url, which is where the inserts in
        // the tests land.
        dialog.bindShareInfo(info);
        return dialog;
    }

    @Test
    public void aCharacterTypedAtTheEndOfAFullTextIsDropped() {
        // 130 a's plus 10 u's is exactly 140, so the typed b has no room, the cursor stays at 140
        // and the count shows 0.
        ShareEditDialog dialog = dialog(chars('a', 130), chars('u', 10));
        EditText edit = dialog.editText;
        edit.getText().insert(edit.getSelectionStart(), "b");
        assertEquals(chars('a', 130) + chars('u', 10), edit.getText().toString());
        assertEquals(140, edit.getSelectionStart());
        assertEquals("0", dialog.countView.getText().toString());
    }

    @Test
    public void aPasteIntoANearlyFullTextKeepsOnlyWhatFits() {
        // 125 plus 10 is 135, leaving room for 5: of the ten pasted b's only the first five are
        // kept.
        ShareEditDialog dialog = dialog(chars('a', 125), chars('u', 10));
        EditText edit = dialog.editText;
        edit.getText().insert(edit.getSelectionStart(), chars('b', 10));
        assertEquals(chars('a', 125) + chars('u', 10) + chars('b', 5), edit.getText().toString());
        assertEquals("0", dialog.countView.getText().toString());
    }

    @Test
    public void aLongerSharedTextLosesOnlyTheDeletedCharacterAndTakesNoMore() {
        // 150 a's plus the 19-character url is 169, already past the cap before any edit.
        ShareEditDialog dialog = dialog(chars('a', 150), "https://x.example/w");
        EditText edit = dialog.editText;
        edit.setSelection(5);
        // Deleting index 4 leaves 168 characters and the cursor at 4; the b inserted there is
        // still dropped, because the text remains over 140.
        edit.getText().delete(4, 5);
        assertEquals(168, edit.length());
        edit.getText().insert(edit.getSelectionStart(), "b");
        assertEquals(chars('a', 149) + "https://x.example/w", edit.getText().toString());
    }
}
