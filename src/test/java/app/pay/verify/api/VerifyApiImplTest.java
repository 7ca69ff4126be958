package app.pay.verify.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.didi.payment.auth.R;
import com.didi.payment.auth.api.verify.bean.IdentityBean;
import com.didi.payment.auth.api.verify.bean.VerifyBean;
import com.didi.payment.auth.feature.verify.adapter.VerifyChannelListAdapter;
import com.didi.payment.auth.feature.verify.fragmemt.VerifyDialogFragmentTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.StandInServer;
import backend.WalletRoutes;
import com.garmetro.garvilix.AppBackend.Answer;

/** The sign SDK's API on the backend stand-in: the channel list shown by the verify page's lists,
 * and an identity recognised only when it was set. */
@RunWith(RobolectricTestRunner.class)
public class VerifyApiImplTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startBackend() throws Exception {
        System.setProperty("garvilix.backend", StandInServer.start(0));
    }

    @After
    public void stopBackend() {
        WalletRoutes.clear();
        StandInServer.stop();
        System.clearProperty("garvilix.backend");
    }

    @Test
    public void channelsWithCashAreListedAndTheDefaultOneIsSelected() throws Exception {
        Answer<VerifyBean> result = new Answer<>();
        new VerifyApiImpl(context).queryChannels("acme", 3, true, 1200, result);
        VerifyBean bean = result.await();

        assertEquals(0, bean.errNo);
        assertEquals(153, bean.defaultChannel);
        assertEquals(2, bean.payMethods.size());
        assertTrue(bean.payMethods.get(0).desc.contains("1200"));

        VerifyChannelListAdapter cash = new VerifyChannelListAdapter(context);
        VerifyChannelListAdapter online = new VerifyChannelListAdapter(context);
        cash.setData(bean.payMethods.get(0).payChannelList, bean.defaultChannel);
        online.setData(bean.payMethods.get(1).payChannelList, bean.defaultChannel);
        assertEquals(153, cash.getSelectedChannelId());
        assertEquals(0, online.getSelectedChannelId());

        // a tap on the online list's second row selects Alipay and tells the listener once
        List<Integer> picked = new ArrayList<>();
        online.setListener((position, channelId) -> picked.add(channelId));
        RecyclerView.ViewHolder row = online.onCreateViewHolder(new FrameLayout(context), 0);
        online.onBindViewHolder(row, 1);
        assertEquals("Alipay", ((TextView) row.itemView.findViewById(R.id.tv_name)).getText().toString());
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(context));
        list.setAdapter(online);
        VerifyDialogFragmentTest.tapRow(list, 1);
        VerifyDialogFragmentTest.tapRow(list, 1);
        assertEquals(List.of(128), picked);
        assertEquals(128, online.getSelectedChannelId());
    }

    @Test
    public void withoutCashOnlyTheOnlineChannelsComeAndNoneIsPassedUnlessSet() throws Exception {
        Answer<VerifyBean> list = new Answer<>();
        new VerifyApiImpl(context).queryDefaultChannels(list);
        VerifyBean bean = list.await();
        assertEquals(1, bean.payMethods.size());
        assertEquals(127, bean.defaultChannel);

        Answer<IdentityBean> unknown = new Answer<>();
        new VerifyApiImpl(context).verifyIdentity(128, 3, VerifyApiImpl.OP_TYPE_AUTH_CODE, "code-1", unknown);
        assertEquals(0, unknown.await().idnetityExist);

        WalletRoutes.setRecognised("code-1");
        Answer<IdentityBean> known = new Answer<>();
        new VerifyApiImpl(context).verifyIdentity(128, 3, VerifyApiImpl.OP_TYPE_AUTH_CODE, "code-1", known);
        assertEquals(1, known.await().idnetityExist);
        Answer<IdentityBean> otherCode = new Answer<>();
        new VerifyApiImpl(context).verifyIdentity(128, 3, VerifyApiImpl.OP_TYPE_OPEN_ID, "code-2", otherCode);
        assertEquals(0, otherCode.await().idnetityExist);
    }
}
