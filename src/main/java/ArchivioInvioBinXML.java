/*
 * Saves a Cantina as Java serialization to cantina.bin and as XStream XML to cantina.txt, sends
 * each form to a socket on localhost port 8080, then reads the file back and prints the category
 * and wine count. main builds a two-wine sample and runs the binary path before the XML path, and
 * each path opens its own connection.
 */
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.converters.basic.DateConverter;

import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;

public class ArchivioInvioBinXML {
    public static void serializzaBin(Cantina cantina) {
        try {
            try (ObjectOutputStream fileOut = new ObjectOutputStream(new FileOutputStream("cantina.bin"))){
                fileOut.writeObject(cantina);
                try (ObjectOutputStream socketOut = new ObjectOutputStream(new Socket("localhost", 8080).getOutputStream())){
                    socketOut.writeObject(cantina);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            try (ObjectInputStream fileIn = new ObjectInputStream(new FileInputStream("cantina.bin"))) {
                cantina = (Cantina) fileIn.readObject();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // cantina is the read-back copy on success and otherwise still the argument; for main's
        // sample this prints "Rosso: 2".
        System.out.println(cantina.categoria + ": " + cantina.vini.length);
    }

    public static void serializzaXML(Cantina cantina) {
        XStream xstream = new XStream();

        // categoria and valuta become XML attributes instead of child elements, and dates are
        // written as yyyy-MM-dd.
        xstream.useAttributeFor(Cantina.class, "categoria");
        xstream.useAttributeFor(Prezzo.class, "valuta");
        xstream.registerConverter(new DateConverter("yyyy-MM-dd", null));
        xstream.allowTypes(new Class[] {Cantina.class, Vino.class, Produttore.class, Prezzo.class});

        String xml = xstream.toXML(cantina);

        try {
            Files.write(Paths.get("cantina.txt"), xml.getBytes());
            // If writing or reading the file fails, xml keeps the string built in memory, so
            // fromXML still parses it.
            xml = new String(Files.readAllBytes(Paths.get("cantina.txt")));
        } catch (Exception e) {
        }
        cantina = (Cantina) xstream.fromXML(xml);
        System.out.println(cantina.categoria + ": " + cantina.vini.length);
        
        try {
            try (DataOutputStream dataOut = new DataOutputStream(new Socket("localhost", 8080).getOutputStream())) {
                // writeUTF uses a two-byte length prefix, so XML whose modified UTF-8 form exceeds
                // 65535 bytes throws UTFDataFormatException.
                dataOut.writeUTF(xml);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void main(String args[]) throws Exception{
        Cantina cantina = new Cantina("Rosso", new Vino[] {
            new Vino("Chianti Classico", new SimpleDateFormat("yyyy-MM-dd").parse("1998-11-23"),
                    new Produttore("Giorgio", "Rossi"), new Prezzo("EUR", 14.50)),
            new Vino("Lambrusco Frizzante", new SimpleDateFormat("yyyy-MM-dd").parse("2000-04-15"), 
                    new Produttore("Gianni", "Frizzi"), new Prezzo("EUR", 20.11)),
        });

        serializzaBin(cantina);
        serializzaXML(cantina);
    }
}
