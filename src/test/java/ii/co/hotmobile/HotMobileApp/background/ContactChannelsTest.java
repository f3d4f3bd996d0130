package ii.co.hotmobile.HotMobileApp.background;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import ii.co.hotmobile.HotMobileApp.data.GeneralDeclaration;
import ii.co.hotmobile.HotMobileApp.host.AppRun;
import ii.co.hotmobile.HotMobileApp.host.HostApp;
import ii.co.hotmobile.HotMobileApp.launch.ContactChannel;
import ii.co.hotmobile.HotMobileApp.models.ChannelItem;

/** The start stores the general declaration's contact channels, which the contact lobby lists. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class ContactChannelsTest {

    @Test
    public void theStartStoresTheDeclaredContactChannels() {
        AppRun.termsSeen();
        AppRun.startToLobby();
        List<ContactChannel.ContactArea> areas = GeneralDeclaration.getInstance().getContactChannel().getContactAreaArrayList();
        assertEquals(1, areas.size());
        assertEquals("1", areas.get(0).getId());
        assertEquals("Contact us", areas.get(0).getTitle());
        List<String> channels = new ArrayList<>();
        for (ChannelItem item : areas.get(0).getChannelItemList()) {
            channels.add(item.getTitle() + " -> " + item.getUrl());
        }
        assertEquals(List.of("Write to us -> HotMobileApp://ContactUsByForm", "Call us *100 -> tel:*100",
                "Chat with us -> " + HostApp.server().baseUrl() + "chat"), channels);
    }
}
