/*
 * Repeatedly starts a server from core.jar on rising ports, driven by console input. Each pass
 * builds a fixed list of properties, writes it to server.properties in the working directory,
 * starts core.jar as a child process and then waits. A line of input kills that server, and the
 * next pass starts a new one on the next port. The port counter is the only state kept across
 * passes.
 */
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Scanner;

public class Auto {
    public static void main(String[] args) throws IOException {
        // First port used; each input line adds one, so after two lines the server runs on 25568,
        // while query.port and rcon.port stay fixed.
        int port = 25566;
        Scanner scanner = new Scanner(System.in);
        // Each pass rewrites the properties, starts a server on the current port and waits for one
        // line of input; the loop ends with the input.
        while (true) {
            // Rebuilt on every pass, so the port entry is the only line that differs between the
            // files written.
            ArrayList<String> strings = new ArrayList<>();
            strings.add("#MonMay0814:31:14MSK2023");
            strings.add("spawn-protection=16");
            strings.add("max-tick-time=60000");
            strings.add("query.port=25565");
            strings.add("generator-settings=");
            strings.add("sync-chunk-writes=true");
            strings.add("force-gamemode=false");
            strings.add("allow-nether=true");
            strings.add("enforce-whitelist=false");
            strings.add("gamemode=survival");
            strings.add("broadcast-console-to-ops=true");
            strings.add("enable-query=false");
            strings.add("player-idle-timeout=0");
            strings.add("text-filtering-config=");
            strings.add("difficulty=easy");
            strings.add("spawn-monsters=true");
            strings.add("broadcast-rcon-to-ops=true");
            strings.add("op-permission-level=4");
            strings.add("pvp=true");
            strings.add("entity-broadcast-range-percentage=100");
            strings.add("snooper-enabled=true");
            strings.add("level-type=default");
            strings.add("hardcore=false");
            strings.add("enable-status=true");
            strings.add("enable-command-block=false");
            strings.add("max-players=1");
            strings.add("network-compression-threshold=256");
            strings.add("resource-pack-sha1=");
            strings.add("max-world-size=29999984");
            strings.add("function-permission-level=2");
            strings.add("rcon.port=25575");
            strings.add("server-port=" + port);
            strings.add("debug=false");
            strings.add("server-ip=");
            strings.add("spawn-npcs=true");
            strings.add("allow-flight=false");
            strings.add("level-name=world");
            strings.add("view-distance=10");
            strings.add("resource-pack=");
            strings.add("spawn-animals=true");
            strings.add("white-list=false");
            strings.add("rcon.password=");
            strings.add("generate-structures=true");
            strings.add("max-build-height=256");
            strings.add("online-mode=true");
            strings.add("level-seed=");
            strings.add("use-native-transport=true");
            strings.add("prevent-proxy-connections=false");
            strings.add("enable-jmx-monitoring=false");
            strings.add("enable-rcon=false");
            strings.add("rate-limit=0");
            strings.add("motd=A Minecraft Server");

            strings.set(31, "server-port=" + port);
            // Printed before launch so the operator knows which port this pass's server will
            // listen on.
            System.out.println(port);
            // FileWriter truncates any existing file, so each pass replaces the whole properties
            // file; it has to be written before the process starts, since the server reads it at
            // launch.
            BufferedWriter writer = new BufferedWriter(new FileWriter(System.getProperty("user.dir") + "/server.properties"));
            for (String x : strings) {
                writer.write(x + System.lineSeparator());
            }
            // Closing flushes the buffer; without it the server could read a partial or empty
            // file. A write failure throws IOException out of main and ends the launcher.
            writer.close();
            // The server's console log goes to the launcher's, so a full pipe never stops the server.
            Process process = new ProcessBuilder("java", "-jar", "core.jar").redirectOutput(ProcessBuilder.Redirect.INHERIT).redirectError(ProcessBuilder.Redirect.INHERIT).start();
            System.out.println("Print anything when added");
            // Blocks until a line arrives; at end of input the server is stopped and the launcher ends.
            if (!scanner.hasNextLine()) {
                process.destroyForcibly();
                return;
            }
            String s = scanner.nextLine();
            if(s != null){
                // Any line, even an empty one, moves to the next port; the killed process is not
                // waited for, so the next pass rewrites the file and launches a new server
                // straight away.
                port++;
                process.destroyForcibly();
            }
        }
    }
}
