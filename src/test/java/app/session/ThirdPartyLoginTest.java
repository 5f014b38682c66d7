/*
 * Runs ThirdPartyLogin's WeChat and QQ sign-in paths against the server that StartApp.startServer
 * starts. It checks the events posted on the default EventBus, the signed-in user and the orgs
 * stored on the device. The test object subscribes to every event and keeps them in a list, and
 * await scans that list, calling StartApp.settle between scans. Each test runs with orgs enabled
 * and the orgs stored under 2004 cleared, and the server is stopped afterwards.
 */
package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.StartApp;
import com.bravano.vvportal.database.BaseDatabase;
import com.bravano.vvportal.datasource.bean.OrgBean;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.Tencent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import events.BindPromptEvent;
import events.LoginResultEvent;
import events.NewUserEvent;
import events.QqAuthResult;
import standin.ServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {

    private ServerStandIn server;
    /**
     * Copy-on-write, so await can iterate while a poster on another thread appends.
     */
    private final List<Object> events = new CopyOnWriteArrayList<>();

    /**
     * Subscribing to Object means every event posted while the test is registered lands in events.
     */
    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }

    @Before
    public void start() throws Exception {
        server = StartApp.startServer();
        // Turned on before every test, because the org assertions below rely on it.
        BaseApplication.instance.appConfig.orgEnabled = true;
        BaseDatabase.getInstance(BaseApplication.instance).orgDao().deleteOrgs(2004); // the store outlives a test
        // Registered last, once the server and store are ready. stop unregisters it before the
        // server is stopped.
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    /**
     * Returns the first event of the given type, checking up to 100 times with a settle between
     * checks. If none turns up, it fails and lists every event seen.
     */
    private <T> T await(Class<T> type) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (Object event : events) {
                if (type.isInstance(event)) {
                    return type.cast(event);
                }
            }
            StartApp.settle();
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + events);
    }

    /**
     * Only the auth code is set, and each code used below leads to a different outcome.
     */
    private static SendAuth.Resp weChatAuth(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        return resp;
    }

    @Test
    public void weChatSignInLandsTheAccountAndStoresItsOrgs() throws Exception {
        ThirdPartyLogin.requestWeChatToken(weChatAuth("wx-code-zhao"), "wx-app", "wx-secret", 2);
        await(LoginResultEvent.class);
        assertEquals(1004, BaseApplication.instance.getUserInfo().id);

        // The orgs are stored after the login event, so the store is polled for up to 100 settles
        // until it is non-empty.
        List<OrgBean> stored = null;
        for (int i = 0; i < 100 && (stored == null || stored.isEmpty()); i++) {
            StartApp.settle();
            stored = BaseDatabase.getInstance(BaseApplication.instance).orgDao().getOrgs(2004);
        }
        assertEquals(2, stored.size());
        assertEquals("复旦大学出版社", stored.get(0).getName());
        // The first stored org has default flag 1, and the in-memory org list holds both orgs.
        assertEquals(1, stored.get(0).getDefaultFlag());
        assertEquals(2, BaseApplication.instance.getOrgList().getValue().size());
    }

    @Test
    public void anAccountWithoutAMobileIsAskedToBindAndAnUnknownOneIsANewUser() throws Exception {
        ThirdPartyLogin.requestWeChatToken(weChatAuth("wx-code-wang"), "wx-app", "wx-secret", 2);
        // This account gets a bind prompt, and no user is signed in.
        assertEquals(1003, await(BindPromptEvent.class).user.id);
        assertNull(BaseApplication.instance.getUserInfo());

        ThirdPartyLogin.requestWeChatToken(weChatAuth("wx-code-new"), "wx-app", "wx-secret", 2);
        NewUserEvent newUser = await(NewUserEvent.class);
        // the WeChat profile, its nickname read back from WeChat's ISO-8859-1 text, kept for the registration
        assertEquals("新同学", newUser.user.nickName);
        // The union id goes to pendingUser and the profile to pendingUserInfo.
        assertEquals("wx-union-new", BaseApplication.instance.pendingUser.unionId);
        assertEquals(2, newUser.user.gender);
        assertEquals(23, newUser.user.province);
        assertNotNull(BaseApplication.instance.pendingUserInfo);
    }

    @Test
    public void qqSignInLandsTheAccountLinkedToTheOpenIdAndAnUnknownOneIsANewUser() throws Exception {
        ThirdPartyLogin.handleQqAuthResult(new Tencent(), qqAuth("qq-open-li"));
        await(LoginResultEvent.class);
        assertEquals(1002, BaseApplication.instance.getUserInfo().id);

        ThirdPartyLogin.handleQqAuthResult(new Tencent(), qqAuth("qq-open-new"));
        assertEquals("qq-open-new", await(NewUserEvent.class).user.openId);
        // A QQ new user has an empty union id, unlike the WeChat one.
        assertEquals("", BaseApplication.instance.pendingUser.unionId);
    }

    private static QqAuthResult qqAuth(String openId) {
        // Only the open id varies; the token and expiry are the same for every call.
        return new QqAuthResult(new JSONObject(Map.of("openid", openId, "access_token", "qq-token", "expires_in", "7776000")));
    }

    @Test
    public void withAFreshSyncTheOrgsAreReadFromTheDeviceAndAReSyncKeepsTheSelectedOne() throws Exception {
        // Reuses the WeChat sign-in to get an account with stored orgs, then replaces them with
        // two orgs, where the second has 1 as its last field.
        weChatSignInLandsTheAccountAndStoresItsOrgs();
        orgdata.OrgBeanDao dao = BaseDatabase.getInstance(BaseApplication.instance).orgDao();
        dao.deleteOrgs(2004);
        dao.insertOrgs(java.util.Arrays.asList(new OrgBean(301, "复旦大学出版社", 2004, "2004_301", 0),
                new OrgBean(302, "复旦附中", 2004, "2004_302", 1)));

        // false reads the device rows, which puts 302 first. true re-syncs, which puts 301 first
        // in memory but keeps 302 as the selected org in the store.
        ThirdPartyLogin.handleOrgInfo(false);
        StartApp.settle();
        assertEquals(302, BaseApplication.instance.getOrgList().getValue().get(0).getOrgId());

        ThirdPartyLogin.handleOrgInfo(true);
        StartApp.settle();
        assertEquals(301, BaseApplication.instance.getOrgList().getValue().get(0).getOrgId());
        assertEquals(302, dao.getSelectedOrg(2004).getOrgId());
    }
}
