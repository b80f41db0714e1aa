// Stand-in for Fabric Loader's client entrypoint type: the host calls it once at start.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
