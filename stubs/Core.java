// Stand-in for core.jar, the game server that Auto starts; the real server is not part of this project.
// Like it, this reads server-port from server.properties in its working directory and listens there.
// It writes a console line for each connection and ends when its standard input (its console) ends, so no server outlives the launcher.
import java.io.FileReader;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Properties;

public class Core {
    public static void main(String[] args) throws IOException {
        Properties properties = new Properties();
        try (FileReader reader = new FileReader("server.properties")) {
            properties.load(reader);
        }
        ServerSocket server = new ServerSocket(Integer.parseInt(properties.getProperty("server-port")));
        Thread listener = new Thread(() -> {
            while (true) {
                try (Socket connection = server.accept()) {
                    System.out.println("Connection from " + connection.getRemoteSocketAddress());
                } catch (IOException e) {
                    return;
                }
            }
        });
        listener.setDaemon(true);
        listener.start();
        while (System.in.read() != -1) {
        }
    }
}
