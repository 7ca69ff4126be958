/*
 * Stand-in for lib.shared.sdk.view.config.ConfigManager, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package lib.shared.sdk.view.config;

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


public class ConfigManager {
    public static ConfigManager.GetInstanceData getInstance() { return null; }
    public static class GetInstanceData {
    }
}
