package tfs.tfsgrs.rs.storage;

public class ServerConfig {

    /**
     * Returns a fixed literal; no configuration is consulted.
     */
    public static String getServerHost() {
        String serverHost;
        serverHost = "203.0.113.7";
        return serverHost;
    }

}
