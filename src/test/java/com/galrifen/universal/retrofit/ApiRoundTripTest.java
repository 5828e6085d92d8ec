/*
 * Runs the link-extract request end to end against a local SiteServer. setUp writes one small
 * picture file into a temp folder, starts the server on it and sets the api.base.url system
 * property to the server's base address. The test fetches a served page with jsoup, sends the
 * address it ended at through Api.getClient().registration, and checks that the returned media
 * address and type match the file. tearDown clears the property and stops the server, so later
 * tests do not inherit either.
 */
package com.galrifen.universal.retrofit;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Response;
import sites.SiteServer;

/** The link-extract call as ProfileActivity's Pinterest flow makes it, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ApiRoundTripTest {

    private SiteServer server;

    @Before
    public void setUp() throws Exception {
        File dir = Files.createTempDirectory("sites").toFile();
        // The file name contains a space, so the page and media addresses must carry it encoded
        // for the comparison below to hold.
        Files.write(new File(dir, "pin 42.jpg").toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        server = new SiteServer(dir, 0);
        System.setProperty("api.base.url", server.getBase());
    }

    @After
    public void tearDown() {
        System.clearProperty("api.base.url");
        server.stop();
    }

    @Test
    public void extractGivesTheMediaAddressOfThePage() throws Exception {
        String page = server.page("www.pinterest.com/pin", "pin 42.jpg");

        // ProfileActivity fetches the pasted page first and sends the address it ended at.
        Document document = Jsoup.connect(page).get();
        // jsoup's baseUri is the address the fetch ended at after any redirects, not necessarily
        // the one passed to connect.
        Response<PinterestRequest> response = Api.getClient().registration(document.baseUri()).execute();

        // The expected address comes from the server itself, so the check does not depend on its
        // port.
        assertEquals(server.media("pin 42.jpg"), response.body().getUrl());
        assertEquals("image", response.body().getMedia());
    }
}
