/*
 * Builds login data from a small JSON channel tree, stores it in AppCache, and checks what
 * ChannelManager reads from it: the root channels, parent links, path text, the channels that can
 * be posted to, channel sets, and the ids of hidden channels.
 */
package com.daldanix.channels;

import com.daldanix.beem.commons.AppCache;
import com.daldanix.beem.model.darkside.LoginData;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChannelManagerTest {

    /**
     * Builds the JSON for one category: post becomes beem_it_enabled, tab becomes in_tab_bar, and
     * subs, when not null, is placed in subcategories. For example, channel(21, "Sports", true,
     * false, null) gives a leaf that can be posted to.
     */
    static String channel(int id, String name, boolean post, boolean tab, String subs) {
        return "{\"category_id\":" + id + ",\"category_name\":\"" + name + "\",\"image_url\":\"\",\"search_enabled\":true,"
                + "\"beem_it_enabled\":" + post + ",\"core\":false,\"in_tab_bar\":" + tab + ",\"type\":0"
                + (subs == null ? "" : ",\"subcategories\":[" + subs + "]") + "}";
    }

    @Test
    public void parsesTheChannelTreeAndLeavesOutHiddenChannels() throws Exception {
        stubs.keystore.AndroidKeyStoreStub.install();
        // The tree holds Home (1) and News (2), with Sports (21) under News. The one set lists 21,
        // 1 and 99, and no channel has id 99.
        String json = "{\"categories\":[" + channel(1, "Home", false, false, null) + ","
                + channel(2, "News", false, true, channel(21, "Sports", true, false, null)) + "],"
                + "\"channel_sets\":[{\"title\":\"All\",\"channel_ids\":[21,1,99]}]}";
        // With unknown properties allowed, JSON fields that LoginData has no property for do not
        // stop the read.
        AppCache.getInstance().setLoginData(new ObjectMapper()
                .configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false).readValue(json, LoginData.class));
        ChannelManager channels = ChannelManager.getInstance();

        // Only the two top-level categories are roots; Sports sits under News.
        assertEquals(2, channels.getRootChannels().size());
        Channel sports = channels.getChannel("21");
        assertSame(channels.getChannel("2"), sports.getParent());
        // The text is the path from the root, with names joined by "/".
        assertEquals("News/Sports", sports.getText());
        // Only Sports has beem_it_enabled set to true.
        assertEquals(1, channels.getPostChannels().size());
        assertEquals("Sports", channels.getChannelSets().get(0).getChannels().get(0).getCategoryName());
        // The set keeps 21 and 1 in the order listed and drops 99, which matches no channel.
        assertEquals(2, channels.getChannelSets().get(0).getChannels().size());

        // The flag is cleared first, so the assertion below proves that setVisible is what set it.
        ChannelManager.CHANNEL_LIST_DIRTY = false;
        sports.setVisible(false);
        assertTrue(ChannelManager.CHANNEL_LIST_DIRTY);
        assertEquals("[21]", channels.getHiddenChannelIds().toString());
    }
}
