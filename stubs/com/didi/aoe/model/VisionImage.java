/*
 * Stand-in for com.didi.aoe.model.VisionImage, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package com.didi.aoe.model;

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


public class VisionImage {
    public VisionImage(byte[] a0, int a1, int a2, int a3) {  }
    protected VisionImage() {  }
}
