package ub.api;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import net.runelite.api.Client;
import net.runelite.client.game.ItemManager;

import ub.UbRuntime;

/**
 * The scripting API's link to the host: the runtime and item service handed over at start, and
 * the marshalling of reads and writes onto the client thread.
 */
public final class UbApi {

    /** How long {@link #call} waits for the client thread before giving up. */
    public static final long WAIT_MS = 5000;

    private static volatile UbRuntime runtime;
    private static volatile ItemManager items;

    private UbApi() {}

    /** Hands the API its runtime and the host's item service; called once at start. */
    public static void init(UbRuntime runtime, ItemManager items) {
        UbApi.runtime = runtime;
        UbApi.items = items;
    }

    /** The host client, or null before {@link #init}. */
    public static Client client() {
        UbRuntime r = runtime;
        return r == null ? null : r.client();
    }

    public static UbRuntime runtime() { return runtime; }

    public static ItemManager items() { return items; }

    /**
     * Runs {@code read} on the client thread and returns its result: directly when already there
     * (or before {@link #init}), else queued and awaited up to {@link #WAIT_MS}. Null when it
     * times out or throws.
     */
    public static <T> T call(Supplier<T> read) {
        UbRuntime r = runtime;
        if (r == null || r.client().isClientThread()) return read.get();
        CompletableFuture<T> result = new CompletableFuture<>();
        r.clientThread().invoke(() -> {
            try {
                result.complete(read.get());
            } catch (Throwable t) {
                result.completeExceptionally(t);
            }
        });
        try {
            return result.get(WAIT_MS, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            return null;
        }
    }

    /** Queues {@code write} for the client thread (runs at once when already there). */
    public static void invoke(Runnable write) {
        UbRuntime r = runtime;
        if (r == null) write.run();
        else r.clientThread().invoke(write);
    }
}
