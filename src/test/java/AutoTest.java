import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.NoSuchElementException;
import org.junit.Test;

public class AutoTest {
    // Runs in target/, beside the built core.jar: one empty line, then the end of input.
    @Test
    public void emptyLineStartsTheNextServerOnTheNextPort() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        System.setIn(new ByteArrayInputStream(System.lineSeparator().getBytes()));
        System.setOut(new PrintStream(out, true));
        try {
            Auto.main(new String[0]);
        } catch (NoSuchElementException endOfInput) {
        } finally {
            System.setOut(console);
        }
        String printed = out.toString();
        assertTrue(printed, printed.indexOf("25566") >= 0 && printed.indexOf("25567") > printed.indexOf("25566"));

        List<String> properties = Files.readAllLines(Path.of("server.properties"));
        assertEquals(52, properties.size());
        assertEquals(List.of("rcon.port=25575", "server-port=25567", "debug=false"), properties.subList(30, 33));

        long deadline = System.currentTimeMillis() + 30000;
        while (true) {
            try (Socket socket = new Socket("localhost", 25567)) {
                return;
            } catch (java.io.IOException refused) {
                if (System.currentTimeMillis() > deadline) {
                    throw refused;
                }
                Thread.sleep(200);
            }
        }
    }
}
