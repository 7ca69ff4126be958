/*
 * Stand-in for base.module.foundation.widget.highlight.HighlightParser, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package base.module.foundation.widget.highlight;

import android.content.*;
import android.app.*;
import android.view.*;
import android.widget.*;
import android.os.*;
import android.graphics.*;
import android.net.*;
import java.util.*;
import android.webkit.*;
import org.json.*;
import android.text.*;
import java.io.*;


public class HighlightParser {
    public Object parse(String a0, Object a1) { return null; }
}
