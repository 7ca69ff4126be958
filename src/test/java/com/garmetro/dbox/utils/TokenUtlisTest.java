/*
 * Tests TokenUtlis as a static first-in, first-out queue of server tokens bound to the current
 * config's phone and box name. Before each test the config is set and validate is called, so later
 * validate calls compare against that user and box. Tokens added afterwards are read and removed
 * from the head, and a changed phone or box empties the queue.
 */
package com.garmetro.dbox.utils;

import static org.junit.Assert.assertEquals;

import com.garmetro.dbox.entitys.DboxConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The box's token queue: each command spends the head token; another user or box clears them. */
@RunWith(RobolectricTestRunner.class)
public class TokenUtlisTest {

    @Before
    public void boxOfOneUser() {
        StaticUtils.sContext = RuntimeEnvironment.getApplication();
        use("13800000000", "DBOX-T");
        TokenUtlis.validate();
    }

    private static void use(String phone, String box) {
        StaticUtils.setConfig(new DboxConfig.Builder().setPhone(phone).setDeviceName(box).build());
    }

    @Test
    public void tokensAreSpentFromTheHeadInTheOrderTheServerGaveThem() {
        TokenUtlis.addTokenList(Arrays.asList("t1", "t2"));
        TokenUtlis.addTokenList(Arrays.asList("t3"));

        assertEquals("t1", TokenUtlis.getToken());
        assertEquals("t1", TokenUtlis.removeTopToken());
        assertEquals("t2", TokenUtlis.removeTopToken());
        assertEquals(1, TokenUtlis.getTokenSize());
        assertEquals("t3", TokenUtlis.removeTopToken());
        // An empty queue answers "" from both reads, not null or an exception.
        assertEquals("", TokenUtlis.removeTopToken());
        assertEquals("", TokenUtlis.getToken());
    }

    @Test
    public void anotherUserOrBoxClearsTheTokensTheSameOneKeepsThem() {
        TokenUtlis.addTokenList(Arrays.asList("t1", "t2"));
        // Validating again with the same phone and box keeps both tokens.
        TokenUtlis.validate();
        assertEquals(2, TokenUtlis.getTokenSize());

        use("13900000000", "DBOX-T");
        TokenUtlis.validate();
        assertEquals(0, TokenUtlis.getTokenSize());

        TokenUtlis.addTokenList(Arrays.asList("t9"));
        // Only the box name changes here, and that alone clears the t9 added under the new phone.
        use("13900000000", "DBOX-U");
        TokenUtlis.validate();
        assertEquals(0, TokenUtlis.getTokenSize());
    }
}
