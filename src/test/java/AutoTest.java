import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.Test;

public class AutoTest {
    // Runs in target/, beside the built core.jar: one empty line, then the end of input.
    @Test
    public void emptyLineStartsTheNextServerOnTheNextPort() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        PipedOutputStream typed = new PipedOutputStream();
        System.setIn(new PipedInputStream(typed));
        System.setOut(new PrintStream(out, true));
        Thread launcher = new Thread(() -> {
            try {
                Auto.main(new String[0]);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        try {
            launcher.start();
            typed.write(System.lineSeparator().getBytes());
            typed.flush();
            connect(30000);
            // The server writes a console line for each connection; it must keep answering once
            // those lines outgrow a pipe's buffer.
            for (int i = 0; i < 3000; i++) {
                connect(0);
            }
            typed.close();
            launcher.join(30000);
        } finally {
            System.setOut(console);
        }
        String printed = out.toString();
        assertTrue(printed, printed.indexOf("25566") >= 0 && printed.indexOf("25567") > printed.indexOf("25566"));
        assertTrue("the launcher ends at the end of its input", !launcher.isAlive());

        List<String> properties = Files.readAllLines(Path.of("server.properties"));
        assertEquals(52, properties.size());
        assertEquals(List.of("rcon.port=25575", "server-port=25567", "debug=false"), properties.subList(30, 33));
    }

    // Connects to the second server, trying again for up to the given time while it starts.
    private static void connect(long patience) throws Exception {
        long deadline = System.currentTimeMillis() + patience;
        while (true) {
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress("localhost", 25567), 5000);
                return;
            } catch (IOException refused) {
                if (System.currentTimeMillis() > deadline) {
                    throw refused;
                }
                Thread.sleep(200);
            }
        }
    }
}
