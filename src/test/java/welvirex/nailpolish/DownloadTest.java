/*
 * Robolectric tests of ItemList downloading the four design ids from a local HTTPS image host,
 * with native graphics so stored files decode to real sizes. download starts an ImageHost over a
 * chosen folder, using the keystore named by the servers.keystore property. It records the live
 * threads, then polls until downloadedCount reaches the id count or 15 s pass. Tests then check
 * the status text, the progress, the item order and the files in the private imageDir folder,
 * which ItemList also lists as stored items.
 */
package welvirex.nailpolish;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.BitmapFactory;

import app.media.TrustAllManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.Set;

import servers.ImageHost;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DownloadTest {
    private static final String KEYS = System.getProperty("servers.keystore");
    private static final List<String> IDS = List.of("design01", "design02", "design03", "design04");
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The same private folder that ItemList writes and lists; tests seed it before the activity
     * starts to plant stored or unwritable entries.
     */
    private final File stored = app.getDir("imageDir", Context.MODE_PRIVATE);
    private ImageHost host;
    private Set<Thread> threadsBefore;

    @After
    public void stopHost() {
        // Stops the host after each test so the next test's ImageHost can start; tests that never
        // call download leave host null.
        if (host != null) host.stop();
    }

    /** Opens the item list with the image host serving the folder, and waits for the downloads. */
    private ItemList download(File images) throws Exception {
        host = new ImageHost(images, new File(KEYS), "changeit");
        // The snapshot is taken before the activity exists, so any thread the downloads start is
        // missing from this set.
        threadsBefore = Thread.getAllStackTraces().keySet();
        ItemList list = Robolectric.buildActivity(ItemList.class).setup().get();
        // Polls in 50 ms settle steps until every id is counted or 300 steps (15 s) pass; on a
        // timeout it still returns and leaves the assertions to fail.
        for (int waited = 0; list.downloadedCount < IDS.size() && waited < 15000; waited += 50) {
            AppTest.settle(50);
        }
        return list;
    }

    private static X509Certificate certificate(KeyStore keys) throws Exception {
        // Takes the certificate of the first alias; each keystore used here is expected to hold a
        // single entry.
        return (X509Certificate) keys.getCertificate(keys.aliases().nextElement());
    }

    @Test
    public void onlineListDownloadsEveryIdToTheFrontSampledDown() throws Exception {
        ItemList list = download(new File("stubs/servers/images"));
        assertEquals(app.getString(R.string.app_updated), list.statusText.getText().toString());
        assertEquals(100, list.progressBar.getProgress());
        // Downloaded ids come first, in any order, because the fetches finish in no fixed
        // sequence.
        assertTrue(IDS.containsAll(ItemsTest.names(list.items.subList(0, 4))));
        assertEquals("storage", list.items.get(0).source);
        assertEquals("n1.png", ItemsTest.names(list.items).get(5));
        byte[] large = Files.readAllBytes(new File(stored, "design04").toPath());
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        // inJustDecodeBounds reads only the image header, so the 200 by 150 check sees the size
        // design04 was stored at without decoding its pixels.
        BitmapFactory.decodeByteArray(large, 0, large.length, size);
        assertEquals(200, size.outWidth);
        assertEquals(150, size.outHeight);
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Only new threads named with the default Executors prefix pool- are checked. Each
            // gets 2 s to finish, so a pool still running after the downloads fails the test.
            if (threadsBefore.contains(thread) || !thread.getName().startsWith("pool-")) continue;
            thread.join(2000);
            assertFalse(thread.getName() + " stays after the downloads", thread.isAlive());
        }
    }

    @Test
    public void idThatCannotBeStoredCountsAsFailed() throws Exception {
        // A dangling symlink named design01 makes storing that id fail. The test expects it to
        // still count toward progress 100 but never to appear in the list.
        Files.createSymbolicLink(new File(stored, "design01").toPath(), Path.of("/nonexistent/design01"));
        ItemList list = download(new File("stubs/servers/images"));
        assertEquals(100, list.progressBar.getProgress());
        assertFalse(ItemsTest.names(list.items).contains("design01"));
    }

    @Test
    public void silentConnectivityCheckTimesOutToTheOfflineList() throws Exception {
        // Binds loopback port 80 and never accepts, so a connection to it gets no reply. The
        // closer releases the socket after 8 s, and the 5 s bound shows the check timed out on its
        // own before that.
        try (ServerSocket silent = new ServerSocket(80, 5, InetAddress.getByName("127.0.0.1"))) {
            Thread closer = new Thread(() -> {
                try {
                    Thread.sleep(8000);
                    silent.close();
                } catch (Exception ignored) {
                }
            });
            // A daemon thread, so a closer that is still sleeping does not keep the JVM alive
            // after the test.
            closer.setDaemon(true);
            closer.start();
            long start = System.currentTimeMillis();
            ItemList list = Robolectric.buildActivity(ItemList.class).setup().get();
            assertTrue(System.currentTimeMillis() - start < 5000);
            assertEquals(app.getString(R.string.connect_internet), list.statusText.getText().toString());
        }
    }

    @Test
    public void idsTheHostLacksCountAsFailed() throws Exception {
        // An empty temporary folder leaves the host without any id, so every download fails and
        // nothing is written to imageDir.
        ItemList list = download(Files.createTempDirectory("empty").toFile());
        assertEquals(app.getString(R.string.download_failed), list.statusText.getText().toString());
        assertEquals(0, stored.list().length);
        assertEquals("n1.png", ItemsTest.names(list.items).get(1));
    }

    @Test
    public void storedIdIsNotFetchedAgain() throws Exception {
        byte[] earlier = Files.readAllBytes(new File("src/main/assets/images/n1.png").toPath());
        // Seeds design02 with different bytes first. Identical bytes afterwards show it was not
        // fetched again, and a file count of four shows no duplicate was written.
        Files.write(new File(stored, "design02").toPath(), earlier);
        ItemList list = download(new File("stubs/servers/images"));
        assertEquals(app.getString(R.string.app_updated), list.statusText.getText().toString());
        assertArrayEquals(earlier, Files.readAllBytes(new File(stored, "design02").toPath()));
        assertEquals(IDS.size(), stored.list().length);
    }

    @Test
    public void trustManagerRefusesChainsWithoutTrustedCa() throws Exception {
        // Built with null. It must still accept the host's own certificate from the shared
        // keystore and throw for a certificate the host keystore does not hold.
        TrustAllManager trust = new TrustAllManager(null);
        KeyStore servers = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(KEYS)) {
            servers.load(in, "changeit".toCharArray());
        }
        trust.checkServerTrusted(new X509Certificate[] {certificate(servers)}, "RSA");

        File other = new File(Files.createTempDirectory("keys").toFile(), "other.p12");
        // keytool -genkeypair writes a fresh self-signed RSA key pair into a temporary PKCS12
        // file, separate from the host keystore.
        Process keytool = new ProcessBuilder("keytool", "-genkeypair", "-alias", "other", "-keyalg", "RSA",
                "-dname", "CN=drive.google.com", "-storetype", "PKCS12", "-keystore", other.getPath(),
                "-storepass", "changeit").inheritIO().start();
        // Exit code 0 confirms keytool finished writing the file before it is loaded.
        assertEquals(0, keytool.waitFor());
        X509Certificate untrusted = certificate(KeyStore.getInstance(other, "changeit".toCharArray()));
        assertThrows(CertificateException.class,
                () -> trust.checkServerTrusted(new X509Certificate[] {untrusted}, "RSA"));
    }
}
