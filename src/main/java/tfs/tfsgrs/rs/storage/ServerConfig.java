package tfs.tfsgrs.rs.storage;

public class ServerConfig {

    /**
     * Returns the setting "rs.server.host"; unset, the server is this machine.
     */
    public static String getServerHost() {
        String serverHost;
        serverHost = System.getProperty("rs.server.host", "127.0.0.1");
        return serverHost;
    }

    /**
     * Returns the setting "rs.server.port", the matchmaking server's port; 55554 when unset.
     */
    public static int getServerPort() {
        return Integer.parseInt(System.getProperty("rs.server.port", "55554"));
    }

}
