/*
 * Checks how BeemTemplate's calls report server errors and which Java types their replies carry,
 * against the stub server on this machine. Before each test, signIn installs the key store stub,
 * starts the server and signs in through the blocking login call. Calls that answer through a
 * ReturnBlock go through reply, which passes in a block that records the outcome and then idles
 * the main looper until the block has been called. One test also points the client at a dead host,
 * then starts the server again so that later calls reach it.
 */
package com.daldanix.beem.connection;

import android.os.Looper;

import com.daldanix.base.ReturnBlock;
import com.daldanix.beem.model.LoginRequestParam;
import com.daldanix.beem.model.RequestResult;
import com.daldanix.beem.model.RequestResultCodeEnum;
import com.daldanix.beem.model.darkside.Article;
import com.daldanix.beem.model.darkside.Highlight;
import com.daldanix.beem.model.darkside.LoginData;
import com.daldanix.beem.model.darkside.TopArticle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The server-facing rules BeemTemplate rests on: error replies, and the reply types its callers test for. */
@RunWith(RobolectricTestRunner.class)
public class BeemTemplateTest {
    private final BeemTemplate api = BeemTemplate.getInstance();

    @Before
    public void signIn() throws Exception {
        // Robolectric has no Android key store, so the stub must be installed before any sign-in
        // code looks for one.
        stubs.keystore.AndroidKeyStoreStub.install();
        stubs.server.StubServer.start();
        // Unlike the block-based calls below, login returns its RequestResult directly, so the
        // reply can be checked on the spot.
        assertEquals("bob@northwind.example", api.login(new LoginRequestParam("bob@northwind.example", "device", null)).getResult().getEmail());
    }

    @Test
    public void errorRepliesFailOrReachTheCallerAsTheyShould() throws Exception {
        // Channel 999 makes the stub answer with an error, which reaches failure, so slot 1 holds
        // the Error and its message is the server's text.
        assertEquals("Unknown channel", ((Error) reply(b -> api.getArticles("999", 0, b))[1]).getMessage());
        // A hot-login code the server does not know is not a failure: the block gets success with
        // FALSE.
        assertEquals(Boolean.FALSE, reply(b -> api.checkHotloginCode("NW-0000", b))[0]);
        // an upload error is the caller's to show, so it comes to success
        Map<?, ?> upload = (Map<?, ?>) reply(b -> api.addCommunityArticle("Hi", "There", null, "10", null, null, null, b))[0];
        // The reply comes back as the raw decoded map, so the caller reads the server's error code
        // from its "error" key.
        assertEquals("UPLOAD_ERR_NO_FILE", upload.get("error"));

        // Points the client at a local port with no server on it, so the login below cannot
        // connect.
        System.setProperty(BeemTemplate.HOST_PROPERTY, "http://127.0.0.1:9/");
        RequestResult<LoginData> offline = api.login(new LoginRequestParam("bob@northwind.example", "device", null));
        // The server is started again before the assertions, so it runs even when one of them
        // fails.
        stubs.server.StubServer.start();
        // The connection failure does not throw: login returns a result coded NoNetworkConnection
        // that holds no data.
        assertEquals(RequestResultCodeEnum.NoNetworkConnection, offline.getResultCode());
        assertNull(offline.getResult());
    }

    @Test
    public void repliesHaveTheTypesTheirCallersTestFor() throws Exception {
        // getConfig hands back the decoded JSON object as a LinkedHashMap, not as a model class.
        assertTrue(reply(api::getConfig)[0] instanceof LinkedHashMap);
        List<?> page = (List<?>) reply(b -> api.getArticles("10", 0, b))[0];
        assertEquals(20, page.size());
        // On the first page, item 0 is a TopArticle and the items after it are plain Articles.
        assertTrue(page.get(0) instanceof TopArticle && page.get(1) instanceof Article);
        // Offset 20 asks for the articles after the first 20, and that page holds the 6 that
        // remain.
        assertEquals(6, ((List<?>) reply(b -> api.getArticles("10", 20, b))[0]).size());
        // Highlights come as an array, not as a list.
        assertEquals(2, ((Highlight[]) reply(api::getHighlights)[0]).length);
        Map<?, ?> groups = (Map<?, ?>) reply(UserGroupsAPI.INSTANCE::getCompanyGroups)[0];
        Object group = ((ArrayList<?>) groups.get("companyGroups")).get(1);
        // JSON numbers and booleans keep the Java types callers compare with: groupId is an
        // Integer and requested is a Boolean.
        assertEquals(2, ((Map<?, ?>) group).get("groupId"));
        assertEquals(Boolean.TRUE, ((Map<?, ?>) group).get("requested"));
        assertEquals("bob@northwind.example", reply(b -> api.checkHotloginAuth(List.of("Bob", "baker", "1002"), "device", "17", b))[0]);
        Map<String, Object> noPicture = new LinkedHashMap<>();   // a login reply for a user without a picture
        noPicture.put("firstname", "Dan");
        noPicture.put("pic_url", null);
        // toModel turns the raw map into the model class, and a null pic_url must not stop that
        // conversion.
        assertEquals("Dan", ((LoginData) BeemTemplate.toModel(noPicture, LoginData.class)).getFirstname());
    }

    /** Runs a call and the main looper until its block is called: {success value, failure}. */
    private static Object[] reply(Consumer<ReturnBlock> call) throws InterruptedException {
        // Slot 2 marks that the block ran, so a success whose value is null still ends the wait
        // below.
        Object[] result = new Object[3];
        call.accept(new ReturnBlock() {
            @Override
            public void success(Object value) {
                result[0] = value;
                result[2] = true;
            }

            @Override
            public void failure(Error error) {
                result[1] = error;
                result[2] = true;
            }
        });
        // At most 400 rounds of 25 ms, about 10 seconds, before the assertion fails the test.
        for (int i = 0; result[2] == null; i++) {
            assertTrue(i < 400);
            // Idling runs whatever the call has posted to the main thread, which may include
            // calling the block.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return result;
    }
}
