/*
 * Stand-in for lib.mfe.service.tag.TagResolver, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package lib.mfe.service.tag;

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


public class TagResolver {
    public static TagResolver.GetInstanceData getInstance() { return null; }
    public static class GetInstanceData {
    }
}
