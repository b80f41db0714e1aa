// Stand-in for the game's client connection: commands go to the server stand-in.
package net.minecraft;

import standin.AuctionServer;

public class class_634 {
    public final AuctionServer server;

    public class_634(AuctionServer server) {
        this.server = server;
    }

    public void method_45730(String command) {
        server.command(command);
    }
}
