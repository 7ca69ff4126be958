/*
 * Part of the pay SDK's stand-in (outside code that can't be had): the page a pay web screen
 * shows, handed to it under the "WEB_MODEL" extra: its url and its title.
 */
package com.didi.payment.base.view.webview;

import java.io.Serializable;

public class WebModel implements Serializable {
    public String url;
    public String title;
}
