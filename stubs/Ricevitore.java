/*
 * Stand-in for the receiver that ArchivioInvioBinXML sends to: not part of the project. Listens on
 * localhost port 8080 and takes one connection after another until stopped. A stream that begins
 * with the serialization magic 0xACED is reported with its byte count; any other is read with
 * readUTF and its XML printed whole. Start: java stubs/Ricevitore.java
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.net.ServerSocket;
import java.net.Socket;

public class Ricevitore {
    public static void main(String args[]) throws Exception {
        try (ServerSocket server = new ServerSocket(8080)) {
            while (true) {
                try (Socket socket = server.accept()) {
                    byte dati[] = socket.getInputStream().readAllBytes();
                    if (dati.length >= 2 && (dati[0] & 0xFF) == 0xAC && (dati[1] & 0xFF) == 0xED) {
                        System.out.println("Java-serialized object: " + dati.length + " bytes");
                    } else {
                        System.out.println(new DataInputStream(new ByteArrayInputStream(dati)).readUTF());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
