/*
 * Each form is received by a listener of the test on localhost port 8080 and read back from its
 * file; the binary form is also saved when nothing listens, and the failed send is reported.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Date;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ArchivioInvioBinXMLTest {
    /**
     * Two wines in category "Bianco"; controlla checks exactly this category and count, printed as
     * "Bianco: 2".
     */
    private final Cantina cantina = new Cantina("Bianco", new Vino[] {
        new Vino("Soave", new Date(0), new Produttore("Anna", "Neri"), new Prezzo("EUR", 9.5)),
        new Vino("Vermentino", new Date(0), new Produttore("Luca", "Verdi"), new Prezzo("EUR", 12.0)),
    });
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * The real streams are kept so pulisci can restore them after each test; otherwise later
     * output would go on filling these buffers.
     */
    private final PrintStream console = System.out;
    private final ByteArrayOutputStream err = new ByteArrayOutputStream();
    private final PrintStream consoleErrori = System.err;

    @Before
    public void catturaOutput() {
        System.setOut(new PrintStream(out));
        System.setErr(new PrintStream(err));
    }

    @After
    public void pulisci() throws Exception {
        System.setOut(console);
        System.setErr(consoleErrori);
        // Both files are removed after each test so no test reads a file written by another.
        Files.deleteIfExists(Paths.get("cantina.bin"));
        Files.deleteIfExists(Paths.get("cantina.txt"));
    }

    /**
     * The listener is bound before invio runs, so the sender finds port 8080 open; accept runs on
     * its own thread because invio blocks this one. The XML form is read as one readUTF string,
     * the binary form as one serialized object.
     */
    private static Object ricevi(Runnable invio, boolean xml) throws Exception {
        try (ServerSocket server = new ServerSocket(8080)) {
            FutureTask<Object> ricevuto = new FutureTask<>(() -> {
                try (InputStream in = server.accept().getInputStream()) {
                    return xml ? new DataInputStream(in).readUTF() : new ObjectInputStream(in).readObject();
                }
            });
            new Thread(ricevuto).start();
            invio.run();
            // A send that never connects leaves get waiting until the 10 seconds run out, and the
            // TimeoutException fails the test.
            return ricevuto.get(10, TimeUnit.SECONDS);
        }
    }

    private void controlla(Cantina letta) throws Exception {
        assertEquals("Bianco", letta.categoria);
        assertEquals(2, letta.vini.length);
        // The send must print exactly one line, category then count, and nothing else.
        assertEquals("Bianco: 2" + System.lineSeparator(), out.toString());
    }

    private static Cantina leggiBin() throws Exception {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream("cantina.bin"))) {
            return (Cantina) in.readObject();
        }
    }

    @Test
    public void binarioInviatoESalvato() throws Exception {
        controlla((Cantina) ricevi(() -> ArchivioInvioBinXML.serializzaBin(cantina), false));
        controlla(leggiBin());
    }

    @Test
    public void binarioSalvatoSenzaRicevitore() throws Exception {
        // Nothing listens on 8080 here, so the connection fails; the file must still be written
        // and the ConnectException printed to System.err.
        ArchivioInvioBinXML.serializzaBin(cantina);
        controlla(leggiBin());
        assertTrue(err.toString().contains("java.net.ConnectException"));
    }

    @Test
    public void xmlInviatoESalvato() throws Exception {
        String xml = (String) ricevi(() -> ArchivioInvioBinXML.serializzaXML(cantina), true);
        assertTrue(xml.contains("<Cantina categoria=\"Bianco\">"));
        assertTrue(xml.contains("<prezzo valuta=\"EUR\">"));
        assertTrue(xml.contains("<data>1970-01-01</data>"));
        // The file must hold the same XML string that was sent.
        assertEquals(xml, new String(Files.readAllBytes(Paths.get("cantina.txt"))));
        assertEquals("Bianco: 2" + System.lineSeparator(), out.toString());
    }
}
