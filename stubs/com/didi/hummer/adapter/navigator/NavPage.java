/* Stand-in for the Hummer engine's page description (outside code by this product's maker, not
 * rebuilt): the page a Hummer container opens, by its url. */
package com.didi.hummer.adapter.navigator;

import java.io.Serializable;

public class NavPage implements Serializable {

    public String url;

    public NavPage(String url) {
        this.url = url;
    }
}
